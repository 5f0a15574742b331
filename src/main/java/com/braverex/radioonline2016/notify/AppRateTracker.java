/*
 * Records app launches, crashes, tune-ins and favorited radios in the default SharedPreferences
 * and decides from them when to ask the user to rate the app. Tune-in and favorite reports update
 * a counter and then call maybeShowRatePrompt. That method posts a ShowRatePromptEvent on the
 * default EventBus when the time conditions hold and a counter is at a milestone. RateDialog and
 * its button listeners write the last-shown time and the app_rate_show flag that this class reads.
 */
package com.braverex.radioonline2016.notify;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import de.greenrobot.event.EventBus;

public class AppRateTracker implements AppRateListener {
  private static final String TAG = AppRateTracker.class.getCanonicalName();
  private SharedPreferences preferences;
  private Context context;

  public AppRateTracker(Application application) {
    context = application.getApplicationContext();
    preferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  @Override public void recordAppLaunch() {
    SharedPreferences.Editor editor = preferences.edit();

    // The first-launch time is written only once, and its key must stay identical to the one read
    // in isFirstLaunchOldEnough.
    if (preferences.getLong("app_rate_firts_launch", 0L) == 0L) {
      editor.putLong("app_rate_firts_launch", System.currentTimeMillis());
    }

    editor.putLong("app_rate_last_launch", System.currentTimeMillis());
    editor.commit();
  }

  @Override public void recordCrash() {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("app_rate_last_crash", System.currentTimeMillis());
    editor.commit();
  }

  @Override public void recordFavoriteRadio() {
    int favRadios = preferences.getInt("app_rate_fav_radios", 0);
    preferences.edit().putInt("app_rate_fav_radios", favRadios + 1).commit();
    maybeShowRatePrompt();
  }

  @Override public void recordTuneIn(boolean success) {
    int tuneIns = 0;
    // A failed tune-in stores 0, so the milestone counts successes since the last failure.
    if(success) {
      tuneIns = preferences.getInt("app_rate_tuneins", 0) + 1;
    }
    Log.d(TAG, "appTuneinRadio tuneIns: " + tuneIns);
    preferences.edit().putInt("app_rate_tuneins", tuneIns).commit();
    maybeShowRatePrompt();
  }

  public void maybeShowRatePrompt() {
    boolean shouldShow = preferences.getBoolean("app_rate_show", true);
    if (!shouldShow) return;

    boolean hasMinimunCrashes = hasNoRecentCrash();
    boolean timeFrameReached = isNotShownRecently();
    boolean hasWaitedLongEnough = isFirstLaunchOldEnough();
    boolean hasFavoriteMilestone = hasFavoriteMilestone();
    boolean hasTuneinMilestone = hasTuneinMilestone();

    // Requires more than 2 days since first launch, more than 2 days since the prompt was last
    // shown and more than 10 days since the last crash. Then a tune-in count of 8, 16, 24 and so
    // on, or an even favorite count, fires the event.
    if (hasWaitedLongEnough && hasMinimunCrashes && timeFrameReached) {
      if (hasFavoriteMilestone || hasTuneinMilestone) {
        EventBus.getDefault().post(new ShowRatePromptEvent());
      }
    }
  }

  private boolean isFirstLaunchOldEnough() {
    long frameLength = 2 * DateUtils.DAY_IN_MILLIS;
    long currentTime = System.currentTimeMillis();
    // With no first launch recorded, the default is the current time, so the difference is 0 and
    // the check fails.
    long abTime = preferences.getLong("app_rate_firts_launch", currentTime);
    return currentTime - abTime > frameLength;
  }

  private boolean isNotShownRecently() {
    long frameLength = 2 * DateUtils.DAY_IN_MILLIS;
    long currentTime = System.currentTimeMillis();
    // A missing timestamp defaults to 0 here and in hasNoRecentCrash, so a never-shown prompt or a
    // never-recorded crash passes its check.
    long lastTimeShown = preferences.getLong("app_rate_lasttime_show", 0L);
    return currentTime - lastTimeShown > frameLength;
  }

  private boolean hasTuneinMilestone() {
    int tuneIns = preferences.getInt("app_rate_tuneins", 0);
    return tuneIns > 0 && tuneIns % 8 == 0;
  }

  private boolean hasFavoriteMilestone() {
    int favRadios = preferences.getInt("app_rate_fav_radios", 0);
    return favRadios > 0 && favRadios % 2 == 0;
  }

  private boolean hasNoRecentCrash() {
    long frameLength = 10 * DateUtils.DAY_IN_MILLIS;
    long currentTime = System.currentTimeMillis();
    long lastCrashTime = preferences.getLong("app_rate_last_crash", 0L);
    return  currentTime - lastCrashTime > frameLength;
  }

  public class ShowRatePromptEvent {
  }
}
