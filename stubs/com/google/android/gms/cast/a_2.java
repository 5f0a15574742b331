// Stand-in for Google Play services' Cast API: the receiver application launches at once, one volume is kept.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public final class a_2 {
    /** API */
    public static final Api a = new Api();

    /** CastApi */
    public static final class b {
        private static double volume = 1.0d;

        /** getApplicationStatus */
        public static String b(GoogleApiClient client) {
            return "";
        }

        /** getVolume */
        public static double a(GoogleApiClient client) {
            return volume;
        }

        /** setVolume */
        public static void a(GoogleApiClient client, double volume) {
            b.volume = volume;
        }

        /** launchApplication */
        public static PendingResult<a_3> a(GoogleApiClient client, String applicationId, boolean relaunch) {
            return new PendingResult<a_3>(new a_3(applicationId + "-session"));
        }

        /** stopApplication */
        public static void a(GoogleApiClient client, String sessionId) {
        }

        /** setMessageReceivedCallbacks */
        public static void a(GoogleApiClient client, String namespace, e callbacks) throws IOException {
        }

        /** removeMessageReceivedCallbacks */
        public static void b(GoogleApiClient client, String namespace) {
        }
    }

    /** ApplicationConnectionResult */
    public static final class a_3 {
        private final String sessionId;

        a_3(String sessionId) {
            this.sessionId = sessionId;
        }

        /** getStatus */
        public Status a() {
            return new Status(0);
        }

        /** getApplicationMetadata */
        public Object b() {
            return null;
        }

        /** getApplicationStatus */
        public String c() {
            return "";
        }

        /** getSessionId */
        public String d() {
            return sessionId;
        }

        /** getWasLaunched */
        public boolean e() {
            return true;
        }
    }

    /** CastOptions */
    public static final class c {
        /** builder */
        public static a_3 a(CastDevice device, d listener) {
            return new a_3();
        }

        /** CastOptions.Builder */
        public static final class a_3 {
            /** build */
            public c a() {
                return new c();
            }
        }
    }

    /** Cast.Listener: onApplicationStatusChanged, onVolumeChanged, onApplicationDisconnected */
    public abstract static class d {
        public void a() {
        }

        public void b() {
        }

        public void a(int statusCode) {
        }
    }

    /** MessageReceivedCallback */
    public interface e {
        void a(CastDevice device, String namespace, String message);
    }
}
