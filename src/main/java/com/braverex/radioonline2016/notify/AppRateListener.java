/*
 * Events reported to the app-rating logic: launches, tune-ins, crashes and favorites.
 */
package com.braverex.radioonline2016.notify;

public interface AppRateListener {
  void recordAppLaunch();

  void recordTuneIn(boolean success);

  void recordCrash();

  void recordFavoriteRadio();
}
