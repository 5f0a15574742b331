/*
 * Logs the outcome of an App Indexing call made for a radio station when a view starts. A
 * successful Status gives a debug line with the station name; any other gives an error line with
 * the Status text.
 */
package com.braverex.radioonline2016.service;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.braverex.radioonline2016.database.model.IRadioInfo;

class IndexingStartCallback
implements ResultCallback<Status> {
    final AppIndexer owner;
    /**
     * Station whose name goes into the success message.
     */
    final IRadioInfo info;

    IndexingStartCallback(AppIndexer appIndexer, IRadioInfo radio) {
        this.owner = appIndexer;
        this.info = radio;
    }

    @Override
    public void onResult(Status status) {
        if (status.isSuccess()) {
            Log.d(AppIndexer.TAG, "App Indexing API: Recorded recipe " + this.info.getName() + " view successfully.");
        } else {
            Log.e(AppIndexer.TAG, "App Indexing API: There was an error recording the recipe view." + status.toString());
        }
    }
}
