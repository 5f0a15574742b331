// Stand-in for Google Play services' Cast API: the receiver application launches at once, one volume is kept.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

public final class Cast {
    public static final Api API = new Api();

    public static final class CastApi {
        private static double volume = 1.0d;

        public static String getApplicationStatus(GoogleApiClient client) {
            return "";
        }

        public static double getVolume(GoogleApiClient client) {
            return volume;
        }

        public static void setVolume(GoogleApiClient client, double volume) {
            CastApi.volume = volume;
        }

        public static PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId, boolean relaunch) {
            return new PendingResult<ApplicationConnectionResult>(new ApplicationConnectionResult(applicationId + "-session"));
        }

        public static void stopApplication(GoogleApiClient client, String sessionId) {
        }

        /**
         * Registers nothing, so no message reaches the callbacks; the Cast API delivers the
         * receiver's messages on that namespace.
         */
        public static void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks) throws IOException {
        }

        public static void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) {
        }
    }

    public static final class ApplicationConnectionResult {
        private final String sessionId;

        ApplicationConnectionResult(String sessionId) {
            this.sessionId = sessionId;
        }

        public Status getStatus() {
            return new Status(0);
        }

        public String getSessionId() {
            return sessionId;
        }
    }

    public static final class CastOptions {
        /**
         * Device and listener are dropped, so no Listener method is ever called; Cast reports
         * status and volume changes through it.
         */
        public static Builder builder(CastDevice device, Listener listener) {
            return new Builder();
        }

        public static final class Builder {
            public CastOptions build() {
                return new CastOptions();
            }
        }
    }

    public abstract static class Listener {
        public void onApplicationStatusChanged() {
        }

        public void onVolumeChanged() {
        }

        public void onApplicationDisconnected(int statusCode) {
        }
    }

    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice device, String namespace, String message);
    }
}
