// Stand-in for Google Play services' RemoteMediaPlayer: the receiver plays what it is given at once.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class RemoteMediaPlayer implements Cast.MessageReceivedCallback {
    private OnStatusUpdatedListener statusListener;
    private OnMetadataUpdatedListener metadataListener;
    private MediaStatus status;
    private MediaInfo media;

    public void setOnStatusUpdatedListener(OnStatusUpdatedListener listener) {
        statusListener = listener;
    }

    public void setOnMetadataUpdatedListener(OnMetadataUpdatedListener listener) {
        metadataListener = listener;
    }

    public MediaStatus getMediaStatus() {
        return status;
    }

    public MediaInfo getMediaInfo() {
        return media;
    }

    public String getNamespace() {
        return "urn:x-cast:com.google.cast.media";
    }

    public PendingResult<MediaChannelResult> requestStatus(GoogleApiClient client) {
        return new PendingResult<MediaChannelResult>(new MediaChannelResult());
    }

    /**
     * autoplay is ignored: play is called on every load, where Cast's player leaves the media
     * paused when autoplay is false.
     */
    public PendingResult<MediaChannelResult> load(GoogleApiClient client, MediaInfo media, boolean autoplay) {
        this.media = media;
        if (metadataListener != null) metadataListener.onMetadataUpdated();
        play(client);
        return new PendingResult<MediaChannelResult>(new MediaChannelResult());
    }

    public void play(GoogleApiClient client) {
        status = new MediaStatus(MediaStatus.PLAYER_STATE_PLAYING);
        if (statusListener != null) statusListener.onStatusUpdated();
    }

    public void pause(GoogleApiClient client) {
        status = new MediaStatus(MediaStatus.PLAYER_STATE_PAUSED);
        if (statusListener != null) statusListener.onStatusUpdated();
    }

    @Override
    public void onMessageReceived(CastDevice device, String namespace, String message) {
    }

    public static final class MediaChannelResult {
        public Status getStatus() {
            return new Status(0);
        }
    }

    public interface OnMetadataUpdatedListener {
        void onMetadataUpdated();
    }

    public interface OnStatusUpdatedListener {
        void onStatusUpdated();
    }
}
