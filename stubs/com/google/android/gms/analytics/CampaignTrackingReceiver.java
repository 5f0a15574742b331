// Stand-in for Google Analytics' CampaignTrackingReceiver: the install referrer goes only to the log.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("GAv4", "campaign " + intent.getStringExtra("referrer"));
    }
}
