package com.braverex.radioonline2016.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Forwards AdView events to the owner's listener, read at each event, so setAdListener can change
 * it after setAdView.
 */
class AdListenerAdapter extends AdListener {

  final BannerAdController owner;

  AdListenerAdapter(BannerAdController owner) {
    this.owner = owner;
  }

  @Override public void onAdLoaded() {
    Log.i(BannerAdController.TAG, "onReceiveAd::onAdLoaded");
    if (owner.listener != null)
      owner.listener.onAdLoaded();
  }

  @Override public void onAdLeftApplication() {
    Log.i(BannerAdController.TAG, "AdManager: onLeaveApplication");
    if (owner.listener != null)
      owner.listener.onAdLeftApplication();
  }

  /**
   * errorCode is only logged, not passed on to the listener.
   */
  @Override public void onAdFailedToLoad(int errorCode) {
    Log.i(BannerAdController.TAG, "AdManager:  onFailedToReceiveAd");
    if (owner.listener != null)
      owner.listener.onAdFailedToLoad();
  }
}
