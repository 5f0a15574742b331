// Stand-in for Google Play services' GoogleApiClient (as the app-indexing code calls it): connects at once.
package com.google.android.gms.common.api;

import android.content.Context;

public final class GoogleApiClient {
    private boolean connected;

    /** connect */
    public void c() {
        connected = true;
    }

    /** disconnect */
    public void d() {
        connected = false;
    }

    /** isConnected */
    public boolean e() {
        return connected;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        /** addApi */
        public Builder a(Api api) {
            return this;
        }

        /** build */
        public GoogleApiClient b() {
            return new GoogleApiClient();
        }
    }
}
