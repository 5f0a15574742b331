// Stand-in for Google Analytics' GoogleAnalytics: hits go only to the log.
package com.google.android.gms.analytics;

import android.content.Context;

public final class f {
    private static final f instance = new f();

    /** getInstance */
    public static f a(Context context) {
        return instance;
    }

    /** newTracker */
    public j a(String trackingId) {
        return new j(trackingId);
    }
}
