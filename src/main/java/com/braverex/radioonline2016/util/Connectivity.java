package com.braverex.radioonline2016.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.repository.UserPreferences;
import com.braverex.radioonline2016.service.RadioPlayerService;

import javax.inject.Inject;

/**
 * BroadcastReceiver to handle the network state
 * 
 */
public class Connectivity extends BroadcastReceiver {
	private static String TAG = Connectivity.class.getCanonicalName();

    @Inject UserPreferences settings;
    @Inject AnalyticsTracker analytics;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "Connectivity: connection change");

        // Injection runs on every broadcast, before settings is read; without it settings and
        // analytics are null here.
        SimpleRadioApplication.getAppComponent(context).inject(this);

		// Reconnect is requested only when settings report a player reconnect and a network is up or coming
		// up. Losing the network triggers nothing here.
		if (settings.isPlayerReconnect() && isConnected(context)) {
			Log.d(TAG, "Connectivity: connection change -> reconnect");
			context.startService(RadioPlayerService.createReconnectIntent(context));
		}
	}

	/**
	 * Returns null when no network is active.
	 */
	public static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo();
	}

	/**
	 * @return true if a network connection is present.
	 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Null means no active network; a network that is still connecting counts as connected.
		return info != null && info.isConnectedOrConnecting();
	}

    /**
     * Returns true if a network connection info is present
     * @return true if a network info is present
     */
    public static boolean hasNetworkInfo(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null;
    }
}
