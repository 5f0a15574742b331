/*
 * Callbacks for banner load success, load failure and leaving the app.
 */
package com.braverex.radioonline2016.ads;

public interface BannerAdListener {
  void onAdLoaded();
  void onAdFailedToLoad();

  void onAdLeftApplication();
}
