/*
 * Fills the four injected fields of CastPlayer from providers. The constructor keeps one provider
 * per field. injectMembers asks each provider for a value on every call and assigns it to the
 * matching field, so whether instances are shared depends on the providers. create is a static
 * factory that takes the same providers in the same order as the constructor.
 */
package com.braverex.radioonline2016.service.player;

import javax.inject.Provider;

import com.braverex.radioonline2016.ads.InterstitialAdController;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.StreamRepository;

import dagger.MembersInjector;

public final class CastPlayer_MembersInjector implements MembersInjector<CastPlayer> {
  private final Provider<StreamRepository> streamRepositoryProvider;
  private final Provider<RadioRepository> radioRepositoryProvider;
  private final Provider<InterstitialAdController> adsManagerProvider;
  private final Provider<AnalyticsTracker> tuneInTrackerProvider;

  public CastPlayer_MembersInjector(
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<RadioRepository> radioRepositoryProvider,
      Provider<InterstitialAdController> adsManagerProvider,
      Provider<AnalyticsTracker> tuneInTrackerProvider) {  
    // Null providers are rejected here only when Java assertions are enabled; otherwise a null
    // shows up later as a NullPointerException inside injectMembers.
    assert streamRepositoryProvider != null;
    this.streamRepositoryProvider = streamRepositoryProvider;
    assert radioRepositoryProvider != null;
    this.radioRepositoryProvider = radioRepositoryProvider;
    assert adsManagerProvider != null;
    this.adsManagerProvider = adsManagerProvider;
    assert tuneInTrackerProvider != null;
    this.tuneInTrackerProvider = tuneInTrackerProvider;
  }

  @Override
  public void injectMembers(CastPlayer instance) {
    // A null target fails at once with a clear message, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.streamRepository = streamRepositoryProvider.get();
    instance.radioRepository = radioRepositoryProvider.get();
    instance.adsManager = adsManagerProvider.get();
    instance.tuneInTracker = tuneInTrackerProvider.get();
  }

  public static MembersInjector<CastPlayer> create(
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<RadioRepository> radioRepositoryProvider,
      Provider<InterstitialAdController> adsManagerProvider,
      Provider<AnalyticsTracker> tuneInTrackerProvider) {  
    return new CastPlayer_MembersInjector(streamRepositoryProvider, radioRepositoryProvider, adsManagerProvider, tuneInTrackerProvider);
  }
}
