/*
 * Decides when an interstitial may show and announces it on the default EventBus, keeping all
 * counters and timestamps in the default SharedPreferences so they outlive the process. Play and
 * pause clicks bump a counter and then check their rule, radio state changes add up playing time,
 * and onInterstitialShown resets the counters. The injected FeatureConfig supplies every
 * threshold. Native ads go through one lazily created AdmobNativeAdsApi.
 */
package com.braverex.radioonline2016.ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.android.gms.ads.formats.NativeAd;
import com.brideria.radiostreams.core.radio.RadioStreamer;
import com.braverex.radioonline2016.R;
import com.braverex.radioonline2016.SimpleRadioApplication;
import com.braverex.radioonline2016.api.AdmobNativeAdsApi;
import com.braverex.radioonline2016.config.FeatureConfig;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class InterstitialAdManager implements InterstitialAdController {

  /**
   * Posted to request an interstitial; the tune-in path leaves adUnitId null, while the stops path
   * names its own unit.
   */
  public static class InterstitialEvent {

    public String adUnitId;

    public InterstitialEvent() {
    }

    public InterstitialEvent(String adUnitId) {
      this.adUnitId = adUnitId;
    }
  }

  private static final String TAG = InterstitialAdManager.class.getCanonicalName();

  private Context context;
  private SharedPreferences prefs;

  @Inject FeatureConfig adConfig;
  private AdmobNativeAdsApi nativeAdsApi;

  public InterstitialAdManager(Application app) {

    context = app.getApplicationContext();
    // Fills adConfig; every check below dereferences it.
    SimpleRadioApplication.getAppComponent(context).inject(this);
    prefs = PreferenceManager.getDefaultSharedPreferences(context);
  }

  @Override public void onPlayClick() {

    // The tune-in is counted before the check, as a stop is in onPauseClick.
    prefs.edit().putInt("pref_ads_interstitial_tuneins", prefs.getInt("pref_ads_interstitial_tuneins", 0) + 1).commit();

    // Reads the already incremented count, so in count mode with a threshold of 3 the third play
    // click is the first that can show.
    if (canShowAfterTuneIns()) {
      Log.d(TAG, "radioPlayClick -> Event:ShowInterstitialAd");
      EventBus.getDefault().post(new InterstitialEvent());
    }
  }

  @Override public void onPauseClick() {

    // The stop is counted first, so with stops-to-fire 2 the second pause can show.
    prefs.edit().putInt("pref_ads_interstitial_stops_count", prefs.getInt("pref_ads_interstitial_stops_count", 0) + 1).commit();

    if (canShowAfterStops()) {
      Log.d(TAG, "radioPauseClick -> Event:ShowInterstitialAd");
      EventBus.getDefault().post(new InterstitialEvent(context.getString(R.string.interstitial_ad_unit_id_stops)));
    }
  }

  @Override public void onInterstitialShown(String adUnitId) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("pref_ads_interstitial_last_showed", System.currentTimeMillis());
    // Only the stop counter is cleared; the tune-in counter keeps growing, so in count mode the
    // hourly interval alone limits later ads.
    editor.putInt("pref_ads_interstitial_stops_count", 0);
    // Ends the first-tune-in grace that lets canShowOnDuration return true before any ad was
    // shown.
    editor.putBoolean("pref_ads_interstitial_first_tunein", false);
    // This commit also writes the edits above; the count feeds the daily cap.
    editor.putInt("pref_ads_interstitial_count", prefs.getInt("pref_ads_interstitial_count", 0) + 1).commit();
    editor.putLong("pref_ads_interstitial_tunein_duration", 0);
    editor.commit();
  }

  @Override public boolean canShowInterstitial() {
    // Either trigger may allow a show; the duration check can reset the daily count as a side
    // effect.
    return canShowAfterTuneIns() || canShowAfterStops();
  }

  public boolean canShowAfterTuneIns() {
    // Either the duration based strategy or the tune-in count with an hourly interval.
    boolean show = false;
    if (adConfig.isMarastrategyEnabled()) {
      show = canShowOnDuration();
    } else {
      int tuneins = prefs.getInt("pref_ads_interstitial_tuneins", 0);
      if (tuneins >= adConfig.getTuneinsToShowInterstitial()) {

        // Example: interval 2 and last ad 3 hours ago gives 10,800,000 > 7,200,000 ms, so it
        // shows; a never-shown ad reads 0, so the difference is the whole current time and passes.
        long lastShowed = prefs.getLong("pref_ads_interstitial_last_showed", 0);
        // interval is given in hours
        if ((System.currentTimeMillis() - lastShowed) > adConfig.getInterstitialInterval() * DateUtils.HOUR_IN_MILLIS) {
          show = true;
        }
      }
    }

    return show;
  }

  public boolean canShowAfterStops() {
    // When user Stops the Radio after  N times show interstitial if Conditions are met
    boolean show = false;

    int stopCount = prefs.getInt("pref_ads_interstitial_stops_count", 0);
    long lastAdShowed = timeSinceLastAd();
    int adCount = prefs.getInt("pref_ads_interstitial_count", 0);

    // All four must hold; the stop rule and threshold come from static FeatureConfig members, the
    // wait and daily cap from the injected instance.
    if (FeatureConfig.isInterstitialFireOnStop()
        && stopCount >= FeatureConfig.getInterstitialStopsToFire()
        && lastAdShowed >= adConfig.getMarastrategyShortWaitTimeMillis()
        && adCount < adConfig.getMarastrategyMaxDailyImpressionsCount()) {

      show = true;
    }

    return show;
  }

  //use total tune in duration in session heuristic to show on Tune Ins.
  public boolean canShowOnDuration() {
    boolean show = false;
    // reset the interstitial counter once the daily limit renewal time has passed since the last ad
    if (timeSinceLastAd() > adConfig.getMarastrategyDailyLimitRenewalTimeMillis()) {
      prefs.edit().putInt("pref_ads_interstitial_count", 0).commit();
    }

    long duration = prefs.getLong("pref_ads_interstitial_tunein_duration", 0);
    long lastAdShowed = timeSinceLastAd();
    int adCount = prefs.getInt("pref_ads_interstitial_count", 0);

    // The first-tune-in flag stays true until an ad is shown, so checks succeed until then;
    // afterwards all three limits must hold. Example: 20 min to fire, 25 min played, 5 min wait,
    // 40 min since last ad and 2 of 3 daily gives true.
    if (prefs.getBoolean("pref_ads_interstitial_first_tunein", true)
        || (duration >= adConfig.getMarastrategyTuneinPlayingTimeToFireMillis()
        && lastAdShowed >= adConfig.getMarastrategyShortWaitTimeMillis()
        && adCount < adConfig.getMarastrategyMaxDailyImpressionsCount())) {

      show = true;
    }

    Log.d(TAG, "canShowInterstitialExperiment -> show: " + show
        + " duration: " + duration
        + " lastAdShowed: " + lastAdShowed
        + " count: " + adCount);

    return show;
  }

  /**
   * Synchronized so two state changes cannot read the same duration and lose one addition.
   */
  @Override public synchronized void onRadioStateChanged(RadioStreamer.RadioState state) {
    // errors do not change the tune-in duration
    if (state == RadioStreamer.RadioState.RADIO_STATE_ERROR) return;

    final SharedPreferences.Editor editor = prefs.edit();
    long duration = this.prefs.getLong("pref_ads_interstitial_tunein_duration", 0);
    // add the time played since the last tune-in
    if (prefs.getLong("pref_ads_interstitial_last_tunein", 0) > 0) {
      // Runs only while a start time is stored; zero means nothing was playing.
      duration += System.currentTimeMillis() - prefs.getLong("pref_ads_interstitial_last_tunein", 0);
    }

    // Playing stores now as the new start; other states clear it. Example: PLAYING at 1,000 then a
    // non-playing state at 61,000 adds 60,000 ms.
    editor.putLong("pref_ads_interstitial_last_tunein", state == RadioStreamer.RadioState.RADIO_STATE_PLAYING ? System.currentTimeMillis() : 0);
    editor.putLong("pref_ads_interstitial_tunein_duration", duration);
    editor.commit();

    Log.d(TAG, "updateTuneInDuration -> duration: " + duration);
  }

  /**
   * Long.MAX_VALUE for a never-shown ad makes the wait and renewal comparisons pass.
   */
  private long timeSinceLastAd() {
    long lastAdShowed = prefs.getLong("pref_ads_interstitial_last_showed", 0);

    if (lastAdShowed == 0) return Long.MAX_VALUE;
    else return System.currentTimeMillis() - lastAdShowed;
  }

  /**
   * The API object is made on the first call and kept, so later adId values are not used to build
   * it; a null result triggers loadMultiFormatAd and is still returned.
   */
  @Override public NativeAd getNativeAd(String adId) {
    if (nativeAdsApi == null) {
      nativeAdsApi = new AdmobNativeAdsApi(context, adId);
    }

    NativeAd nativeAd = nativeAdsApi.getNativeAd();

    if (nativeAd == null) {
      nativeAdsApi.loadMultiFormatAd();
    }

    return nativeAd;
  }

  /**
   * Starts loading the favorites native ad, so the main screen can show it sooner.
   */
  @Override public void preloadAds() {
    if (adConfig.isFavoritesNativeAdsShow() && "Admob".equals(adConfig.getFavoritesNativeAdsSource())) {
      getNativeAd(adConfig.getFavoritesNativeAdsId());
    }
  }

  @Override public void preloadNativeAds() {
    // Whichever preload runs first fixes the ad id the shared API was built with.
    if (adConfig.isSearchNativeAdsShow() && "Admob".equals(adConfig.getSearchNativeAdsSource())) {
      getNativeAd(adConfig.getSearchNativeAdsId());
    }
  }

  @Override public void resetNativeAd() {
    if (nativeAdsApi != null) {
      nativeAdsApi.resetNativeAd();
    }
  }
}
