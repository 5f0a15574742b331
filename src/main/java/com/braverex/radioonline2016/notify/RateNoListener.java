/*
 * Handles the prompt's negative button by turning the prompt off and reporting the decline.
 */
package com.braverex.radioonline2016.notify;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RateNoListener implements DialogInterface.OnClickListener {

  final RateDialog dialog;
  final SharedPreferences preferences;

  RateNoListener(RateDialog dialog, SharedPreferences preferences) {
    this.dialog = dialog;
    this.preferences = preferences;
  }

  @Override public void onClick(DialogInterface dialogInterface, int i) {
    // With app_rate_show false, AppRateTracker.maybeShowRatePrompt returns before checking
    // anything else.
    preferences.edit().putBoolean("app_rate_show", false).commit();
    dialog.analytics.trackRateDecline();
  }
}
