// Stand-in for the crash reporter: reports go only to the log.
package com.crashes.reporting;

import android.util.Log;

public final class CrashReporter {
    public static void logException(Throwable t) {
        Log.e("CrashReporter", "logException", t);
    }
}
