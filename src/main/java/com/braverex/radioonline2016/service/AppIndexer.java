/*
 * Builds App Indexing ListenActions for a radio from its id and slug, and sends start and end
 * calls through one GoogleApiClient held by the instance. Results go to IndexingStartCallback and
 * IndexingEndCallback, which receive the indexer and the radio. A caller creates the indexer,
 * calls indexStartRadio when playback begins, calls indexStopRadio with the same radio when it
 * ends, and calls disconnect when done.
 */
package com.braverex.radioonline2016.service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.braverex.radioonline2016.database.model.IRadioInfo;
import com.braverex.radioonline2016.util.RadioUtils;

/**
 * Reports the start and end of a schema.org ListenAction for a radio to the App Indexing API. The
 * client connection is requested in the constructor, and each call is skipped while
 * apiClient.isConnected() is false.
 */
public class AppIndexer {

    static final String TAG = AppIndexer.class.getCanonicalName();
    private GoogleApiClient apiClient;

    public AppIndexer(Context ctx) {
        apiClient = new GoogleApiClient.Builder(ctx).addApi(AppIndex.API).build();
        // connect() is asynchronous, so index calls made right after construction may be skipped
        // until the connection completes.
        apiClient.connect();
    }

    public void indexStartRadio(IRadioInfo radio) {
        if (radio == null || !apiClient.isConnected()) {
            return;
        }

        Log.d(TAG, "App Indexing API: indexStartRadio radio: " + radio);
        String name = radio.getName();
        // The app URI is ANDROID_APP_URI with the radio id appended as an extra path segment; for
        // example, id 42 appends "42".
        Uri appUri = RadioUtils.ANDROID_APP_URI.buildUpon()
                .appendPath("" + (radio.getRadioId())).build();
        // Without a slug the web URL is null, and the action carries only the app URI.
        Uri webUrl = radio.getSlug() != null ? RadioUtils.WEB_URL.buildUpon()
                .appendPath("" + radio.getSlug()).build() : null;
        Log.d(TAG, "App Indexing API web url: " + webUrl);

        Action action = Action.newAction("http://schema.org/ListenAction",
                name,
                webUrl,
                appUri);
        AppIndex.AppIndexApi.start(apiClient, action).setResultCallback(new IndexingStartCallback(this, radio));
    }


    public void indexStopRadio(IRadioInfo radio) {
        if (radio == null) {
            return;
        }

        String name = radio.getName();
        // Built the same way as in indexStartRadio, so for the same radio the end action matches
        // the one that was started.
        Uri appUri = RadioUtils.ANDROID_APP_URI.buildUpon()
                .appendPath("" + (radio.getRadioId())).build();
        Uri webUrl = radio.getSlug() != null ? RadioUtils.WEB_URL.buildUpon()
                .appendPath("" + radio.getSlug()).build() : null;

        // The URIs are built before this check, but the action is sent only when
        // apiClient.isConnected() is true.
        if (apiClient.isConnected()) {
            Log.d(TAG, "App Indexing API: indexStopRadio radio: " + radio);
            Action action = Action.newAction("http://schema.org/ListenAction",
                    name,
                    webUrl,
                    appUri);
            AppIndex.AppIndexApi.end(apiClient, action).setResultCallback(new IndexingEndCallback(this, radio));
        }
    }

    /**
     * Does nothing when not connected, so repeated calls have no further effect.
     */
    public void disconnect() {
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

}
