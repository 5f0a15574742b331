// Stand-in for Google Play services' CastMediaControlIntent.
package com.google.android.gms.cast;

public final class g {
    /** categoryForCast */
    public static String a(String applicationId) {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
    }
}
