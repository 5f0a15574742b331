// Stand-in for the Intercom SDK: user updates and events go only to the log.
package io.intercom.android.sdk;

import android.util.Log;

import java.util.Map;

public final class Intercom {
    private static final Intercom client = new Intercom();

    public static Intercom client() {
        return client;
    }

    public void updateUser(Map<String, ?> attributes) {
        Log.d("Intercom", "updateUser " + attributes);
    }

    public void logEvent(String name) {
        Log.d("Intercom", "logEvent " + name);
    }
}
