/*
 * Contract for deciding when interstitials may show, tracking play, pause and radio state events,
 * recording shown ads, and loading native ads.
 */
package com.braverex.radioonline2016.ads;

import com.google.android.gms.ads.formats.NativeAd;
import com.brideria.radiostreams.core.radio.RadioStreamer;

public interface InterstitialAdController {
  void onPlayClick();

  void onRadioStateChanged(RadioStreamer.RadioState state);

  void onInterstitialShown(String adId);

  NativeAd getNativeAd(String s);

  void onPauseClick();

  boolean canShowInterstitial();

  void resetNativeAd();

  void preloadAds();

  void preloadNativeAds();
}
