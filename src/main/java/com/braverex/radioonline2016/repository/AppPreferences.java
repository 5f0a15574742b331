/*
 * Persists small app-wide flags and timestamps in the default SharedPreferences, one key per
 * setting, and derives decisions from them: first start and its date cohort, staleness of jobs
 * data, whether an experiment assignment changed, and whether a tooltip is still inside its
 * display window. Every write uses commit(), which writes synchronously and whose boolean result
 * is ignored. Each getter supplies its own default, so a missing key has a defined meaning.
 */
package com.braverex.radioonline2016.repository;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.Date;

public class AppPreferences implements UserPreferences {

  private static final String TAG = AppPreferences.class.getCanonicalName();

  private Context context;
  private SharedPreferences prefs;

  /**
   * The application context and the default preferences file mean every instance reads and writes
   * the same store.
   */
  public AppPreferences(Application application) {
    context = application.getApplicationContext();
    prefs = PreferenceManager.getDefaultSharedPreferences(context);
  }

  public long getFirstStartTime() {
    return prefs.getLong("pref_first_start_time", 0);
  }

  @Override public boolean isFirstStart() {
    // The first call records the current time and returns true; every later call sees a nonzero
    // value and returns false, so this check is also what sets the date getCohort formats.
    boolean first = (getFirstStartTime() == 0);
    if (first) {
      prefs.edit().putLong("pref_first_start_time", new Date().getTime()).commit();
    }
    return first;
  }

  @Override public String getCohort() {
    // Before isFirstStart has run once, this formats time 0.
    return DateFormat.format("yyyyMMdd", getFirstStartTime()).toString();
  }

  @Override public void setAppLaunch(boolean launch) {
    prefs.edit().putBoolean("pref_app_launch", launch).commit();
  }

  /**
   * Defaults to true until setAppLaunch stores a value.
   */
  @Override public boolean isAppLaunch() {
    return prefs.getBoolean("pref_app_launch", true);
  }

  @Override public void setOnboarding(String screen, String param) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("pref_onboarding_screen", screen);
    editor.putString("pref_onboarding_param", param);
    editor.commit();
  }

  @Override public String getOnboardingScreen() {
    return prefs.getString("pref_onboarding_screen", null);
  }

  @Override public String getOnboardingParam() {
    return prefs.getString("pref_onboarding_param", null);
  }

  /**
   * True when the last setJobsDataTimestamp is at least one hour (3,600,000 ms) old. A timestamp
   * that was never set counts as stale.
   */
  @Override
  public boolean isJobsDataStale() {
    long timestamp = prefs.getLong("pref_jobs_data_timestamp", 0L);
    long difference = System.currentTimeMillis() - timestamp;
    // A stored timestamp later than the current clock gives a negative difference and counts as
    // fresh.
    return difference >= 3600000L;
  }

  @Override public void setJobsDataTimestamp(long timestamp) {
    prefs.edit().putLong("pref_jobs_data_timestamp", timestamp).commit();
  }

  @Override public void setSelectedTab(int tab) {
    prefs.edit().putInt("pref_selected_tab", tab).commit();
  }

  @Override public int getSelectedTab() {
    // -1 means no tab was ever saved.
    return prefs.getInt("pref_selected_tab", -1);
  }

  @Override public boolean updateTabsExperiment(boolean discoveryTabShow, boolean recommendedTabShow) {
    // Encodes the two flags as decimal digits: discovery alone gives 1, recommended alone 10, both
    // 11, neither 0.
    int flag = 0;
    if (discoveryTabShow)
      flag += 1;
    if (recommendedTabShow)
      flag += 10;
    // The -1 default matches no encoding, so the very first call always stores its value and
    // returns true.
    boolean updated = flag != prefs.getInt("pref_tabs_experiment", -1);
    if (updated) {
      prefs.edit().putInt("pref_tabs_experiment", flag).commit();
    }
    return updated;
  }

  @Override public boolean updateExperiments(String group) {
    String currentGroup = prefs.getString("pref_experiments", null);
    // Null-aware comparison: null to null is unchanged, while null to a group, a group to null, or
    // one group to a different one counts as a change.
    boolean changed =
        ((currentGroup != null && !currentGroup.equals(group)) || (currentGroup == null && group != null));
    if (changed) {
      prefs.edit().putString("pref_experiments", group).commit();
    }
    Log.d(TAG, "Leanplum: experimentChanged " + changed + " current " + currentGroup + " experiment " + group);
    return changed;
  }

  @Override public synchronized void setPlayerReconnect(boolean active) {
    Log.d(TAG, "Connectivity: reconnect -> " + active);
    prefs.edit().putBoolean("pref_player_reconnect", active).commit();
  }

  /**
   * Both reconnect accessors lock on this instance, so a read waits for a setter's commit in
   * progress.
   */
  @Override public synchronized boolean isPlayerReconnect() {
    return prefs.getBoolean("pref_player_reconnect", false);
  }

  @Override public boolean isExploreTooltipActive() {
    boolean running = true;
    boolean dismissed = prefs.getBoolean("pref_explore_tooltip_dismissed", false);
    if (dismissed) {
      running = false;
    } else {
      long now = System.currentTimeMillis();
      // A tooltip never displayed defaults to now, a zero difference, so it stays active until
      // dismissed or until 86,400,000 ms (one day) have passed since its first recorded display.
      long timestamp = prefs.getLong("pref_explore_tooltip_displayed", now);
      if (now - timestamp >= 86400000L) {
        running = false;
      }
    }
    return running;
  }

  @Override public void setExploreTooltipDisplayed() {
    long timestamp = prefs.getLong("pref_explore_tooltip_displayed", 0);
    // Only the first display is stored, so the one-day window runs from then and not from the
    // latest display.
    if (timestamp == 0) {
      long now = System.currentTimeMillis();
      prefs.edit().putLong("pref_explore_tooltip_displayed", now).commit();
    }
  }

  @Override public void setExploreTooltipDismissed() {
    prefs.edit().putBoolean("pref_explore_tooltip_dismissed", true).commit();
  }
}
