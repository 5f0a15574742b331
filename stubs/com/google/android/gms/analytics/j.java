// Stand-in for Google Analytics' Tracker: hits go only to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class j {
    private final String trackingId;
    private String screenName;

    j(String trackingId) {
        this.trackingId = trackingId;
    }

    /** enable a tracker option */
    public void a(boolean enabled) {
    }

    /** setScreenName */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** send */
    public void a(Map<String, String> hit) {
        Log.d("GAv4", trackingId + " screen=" + screenName + " " + hit);
    }
}
