// Stand-in for the Leanplum SDK: events go only to the log, variables are Var's (see Var), handlers are called back once started.
package com.leanplum;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.leanplum.callbacks.VariablesChangedCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Leanplum {
    private static final String TAG = "Leanplum";
    private static final List<VariablesChangedCallback> handlers = new ArrayList<>();
    private static boolean started;

    public static synchronized void start(Context context) {
        started = true;
        for (VariablesChangedCallback handler : handlers) post(handler);
        handlers.clear();
    }

    /**
     * Each handler runs once here; Leanplum keeps it registered and calls it again whenever
     * variables change.
     */
    public static synchronized void addVariablesChangedHandler(VariablesChangedCallback handler) {
        if (started) post(handler);
        else handlers.add(handler);
    }

    private static void post(final VariablesChangedCallback handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.variablesChanged();
            }
        });
    }

    public static void track(String event) {
        Log.d(TAG, "track " + event);
    }

    public static void track(String event, String info) {
        Log.d(TAG, "track " + event + " " + info);
    }

    public static void track(String event, Map<String, ?> params) {
        Log.d(TAG, "track " + event + " " + params);
    }

    public static void advanceTo(String state, String info) {
        Log.d(TAG, "advanceTo " + state + " " + info);
    }

    /**
     * purchaseData and dataSignature go unused; Leanplum sends them to verify the purchase.
     */
    public static void trackGooglePlayPurchase(String item, long priceMicros, String currencyCode,
            String purchaseData, String dataSignature) {
        Log.d(TAG, "trackGooglePlayPurchase " + item + " " + priceMicros + " " + currencyCode);
    }
}
