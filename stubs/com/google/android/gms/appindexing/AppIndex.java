// Stand-in for Google Play services' App Indexing API: records nothing, every call succeeds.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class AppIndex {
    public static final Api API = new Api();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {
        public PendingResult<Status> start(GoogleApiClient client, Action action) {
            Log.d("AppIndex", "start " + action);
            return new PendingResult<Status>(new Status(0));
        }

        public PendingResult<Status> end(GoogleApiClient client, Action action) {
            Log.d("AppIndex", "end " + action);
            return new PendingResult<Status>(new Status(0));
        }
    }
}
