/*
 * Logs the outcome of an App Indexing call made for a radio station when a view ends. On success,
 * a Status check leads to a debug line with the station name; on failure, to an error line
 * carrying the Status text.
 */
package com.braverex.radioonline2016.service;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.braverex.radioonline2016.database.model.IRadioInfo;

class IndexingEndCallback
implements ResultCallback<Status> {
    final AppIndexer owner;
    /**
     * Station whose name goes into the success message.
     */
    final IRadioInfo info;

    IndexingEndCallback(AppIndexer appIndexer, IRadioInfo radio) {
        this.owner = appIndexer;
        this.info = radio;
    }

    @Override
    public void onResult(Status status) {
        if (status.isSuccess()) {
            Log.d(AppIndexer.TAG, "App Indexing API: Recorded recipe " + this.info.getName() + " view end successfully.");
        } else {
            Log.e(AppIndexer.TAG, "App Indexing API: There was an error recording the recipe view." + status.toString());
        }
    }
}
