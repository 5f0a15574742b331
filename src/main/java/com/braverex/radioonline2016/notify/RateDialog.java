/*
 * Shows the three-button rate prompt, records when it was shown and reports the showing to
 * analytics.
 */
package com.braverex.radioonline2016.notify;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;

import javax.inject.Inject;

public class RateDialog {

  @Inject protected AnalyticsTracker analytics;
  Context context;

  public RateDialog(Context context) {
    SimpleRadioApplication.getAppComponent(context).inject(this);
    this.context = context;
  }

  public void show() {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // Each listener gets this RateDialog to reach its context and analytics, plus the same
    // preferences to update app_rate_show.
    new AlertDialog.Builder(context).setTitle(R.string.app_rate_dialog_title)
        .setMessage(R.string.app_rate_dialog_message)
        .setNegativeButton(R.string.app_rate_dialog_no, new RateNoListener(this, preferences))
        .setNeutralButton(R.string.app_rate_dialog_neutral, new RateRemindListener(this, preferences))
        .setPositiveButton(R.string.app_rate_dialog_yes, new RateYesListener(this, preferences))
        .create().show();
    // The show time is written when the dialog opens, not on a button press. Even a dismissed
    // prompt therefore restarts the 2-day gap checked by AppRateTracker.isNotShownRecently.
    preferences.edit().putLong("app_rate_lasttime_show", System.currentTimeMillis()).commit();
    analytics.trackRatePrompt();
  }
}
