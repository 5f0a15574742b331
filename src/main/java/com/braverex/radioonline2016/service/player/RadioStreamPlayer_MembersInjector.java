/*
 * Fills the four injected fields of RadioStreamPlayer (rating listener, tracker, ad controller,
 * user preferences) from providers. The constructor keeps one provider per field. injectMembers
 * asks each provider for a value on every call and assigns it, so injecting again replaces all
 * four fields. create is a static factory that takes the same providers in the same order as the
 * constructor.
 */
package com.braverex.radioonline2016.service.player;

import javax.inject.Provider;

import com.braverex.radioonline2016.ads.InterstitialAdController;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.notify.AppRateListener;
import com.braverex.radioonline2016.repository.UserPreferences;

import dagger.MembersInjector;

public final class RadioStreamPlayer_MembersInjector implements MembersInjector<RadioStreamPlayer> {
  private final Provider<AppRateListener> appRateListenerProvider;
  private final Provider<AnalyticsTracker> tuneInTrackerProvider;
  private final Provider<InterstitialAdController> adsManagerProvider;
  private final Provider<UserPreferences> userPreferencesProvider;

  public RadioStreamPlayer_MembersInjector(
      Provider<AppRateListener> appRateListenerProvider,
      Provider<AnalyticsTracker> tuneInTrackerProvider,
      Provider<InterstitialAdController> adsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider fails later in
    // injectMembers with a NullPointerException.
    assert appRateListenerProvider != null;
    this.appRateListenerProvider = appRateListenerProvider;
    assert tuneInTrackerProvider != null;
    this.tuneInTrackerProvider = tuneInTrackerProvider;
    assert adsManagerProvider != null;
    this.adsManagerProvider = adsManagerProvider;
    assert userPreferencesProvider != null;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public void injectMembers(RadioStreamPlayer instance) {
    // A null target is rejected with a clear message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appRateListener = appRateListenerProvider.get();
    instance.tuneInTracker = tuneInTrackerProvider.get();
    instance.adsManager = adsManagerProvider.get();
    instance.userPreferences = userPreferencesProvider.get();
  }

  public static MembersInjector<RadioStreamPlayer> create(
      Provider<AppRateListener> appRateListenerProvider,
      Provider<AnalyticsTracker> tuneInTrackerProvider,
      Provider<InterstitialAdController> adsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {  
    return new RadioStreamPlayer_MembersInjector(appRateListenerProvider, tuneInTrackerProvider, adsManagerProvider, userPreferencesProvider);
  }
}
