/*
 * Handles the positive button by sending the user to this app's store page and turning the prompt
 * off.
 */
package com.braverex.radioonline2016.notify;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateYesListener implements DialogInterface.OnClickListener {

  final RateDialog dialog;
  final SharedPreferences preferences;

  RateYesListener(RateDialog dialog, SharedPreferences preferences) {
    this.dialog = dialog;
    this.preferences = preferences;
  }

  @Override public void onClick(DialogInterface dialogInterface, int i) {
    Uri uri = Uri.parse("market://details?id=" + dialog.context.getPackageName());
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    // The market URI needs an app that handles it. When none exists, ActivityNotFoundException
    // switches to the web store URL, and the rating attempt is tracked only on the market path.
    try {
      dialog.context.startActivity(goToMarket);
      dialog.analytics.trackRateAttemptedRating();
    } catch (ActivityNotFoundException e) {
      dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
          "http://play.google.com/store/apps/details?id=" + dialog.context.getPackageName())));
    }
    // The flag is cleared after either path, so maybeShowRatePrompt stops offering the prompt.
    preferences.edit().putBoolean("app_rate_show", false).commit();
  }
}
