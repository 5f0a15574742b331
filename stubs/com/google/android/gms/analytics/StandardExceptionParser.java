// Stand-in for Google Analytics' StandardExceptionParser.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public final class StandardExceptionParser {
    /**
     * Both arguments are ignored here, unlike Google Analytics, which uses the packages to pick
     * the stack frame it describes.
     */
    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable t) {
        return t + " {" + threadName + "}";
    }
}
