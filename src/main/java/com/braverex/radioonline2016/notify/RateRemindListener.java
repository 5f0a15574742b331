/*
 * Handles the neutral button by keeping the prompt enabled and reporting a remind request.
 */
package com.braverex.radioonline2016.notify;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RateRemindListener implements DialogInterface.OnClickListener {

  final RateDialog dialog;
  final SharedPreferences preferences;

  RateRemindListener(RateDialog dialog, SharedPreferences preferences) {
    this.dialog = dialog;
    this.preferences = preferences;
  }

  @Override public void onClick(DialogInterface dialogInterface, int i) {
    // The prompt can then return once the time windows and a milestone line up again.
    preferences.edit().putBoolean("app_rate_show", true).commit();
    dialog.analytics.trackRateRemind();
  }
}
