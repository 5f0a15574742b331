// Stand-in for Google Analytics' StandardExceptionParser.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public final class i {
    public i(Context context, Collection<String> additionalPackages) {
    }

    /** getDescription */
    public String a(String threadName, Throwable t) {
        return t + " {" + threadName + "}";
    }
}
