// Stand-in for Google Play services' GoogleApiClient (as the cast code calls it): connects at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class c {
    private final b_2 callbacks;
    private boolean connected;

    c(b_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** connect */
    public void c() {
        connected = true;
        if (callbacks != null) callbacks.a((Bundle) null);
    }

    /** disconnect */
    public void d() {
        connected = false;
    }

    /** isConnected */
    public boolean e() {
        return connected;
    }

    /** isConnecting */
    public boolean f() {
        return false;
    }

    /** Builder */
    public static final class a_2 {
        private b_2 callbacks;

        public a_2(Context context) {
        }

        /** addApi */
        public a_2 a(Api api, Object options) {
            return this;
        }

        /** addConnectionCallbacks */
        public a_2 a(b_2 callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /** addOnConnectionFailedListener */
        public a_2 a(c_2 listener) {
            return this;
        }

        /** build */
        public c b() {
            return new c(callbacks);
        }
    }

    /** ConnectionCallbacks */
    public interface b_2 {
        void a(Bundle connectionHint);

        void a(int cause);
    }

    /** OnConnectionFailedListener */
    public interface c_2 {
        void onConnectionFailed(ConnectionResult result);
    }
}
