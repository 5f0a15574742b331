// Stand-in for Google Play services' RemoteMediaPlayer: the receiver plays what it is given at once.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

public final class r implements com.google.android.gms.cast.a_2.e {
    private e statusListener;
    private b_2 metadataListener;
    private p status;
    private m media;

    /** setOnStatusUpdatedListener */
    public void a(e listener) {
        statusListener = listener;
    }

    /** setOnMetadataUpdatedListener */
    public void a(b_2 listener) {
        metadataListener = listener;
    }

    /** getMediaStatus */
    public p a() {
        return status;
    }

    /** getMediaInfo */
    public m b() {
        return media;
    }

    /** getNamespace */
    public String c() {
        return "urn:x-cast:com.google.cast.media";
    }

    /** requestStatus */
    public PendingResult<a_2> b(GoogleApiClient client) {
        return new PendingResult<a_2>(new a_2());
    }

    /** load */
    public PendingResult<a_2> a(GoogleApiClient client, m media, boolean autoplay) {
        this.media = media;
        if (metadataListener != null) metadataListener.a();
        a(client);
        return new PendingResult<a_2>(new a_2());
    }

    /** play */
    public void a(GoogleApiClient client) {
        status = new p(2);
        if (statusListener != null) statusListener.a();
    }

    /** pause */
    public void d(GoogleApiClient client) {
        status = new p(3);
        if (statusListener != null) statusListener.a();
    }

    @Override
    public void a(CastDevice device, String namespace, String message) {
    }

    /** MediaChannelResult */
    public static final class a_2 {
        /** getStatus */
        public Status a() {
            return new Status(0);
        }
    }

    /** OnMetadataUpdatedListener */
    public interface b_2 {
        void a();
    }

    /** OnStatusUpdatedListener */
    public interface e {
        void a();
    }
}
