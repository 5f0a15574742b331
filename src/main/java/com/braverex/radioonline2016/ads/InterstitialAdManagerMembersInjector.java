/*
 * Injects a FeatureConfig from a provider into InterstitialAdManager's adConfig field, its only
 * injected member.
 */
package com.braverex.radioonline2016.ads;

import javax.inject.Provider;

import com.braverex.radioonline2016.config.FeatureConfig;
import dagger.MembersInjector;

public final class InterstitialAdManagerMembersInjector implements MembersInjector<InterstitialAdManager> {

  @Override public void injectMembers(InterstitialAdManager instance) {
    this.injectAdConfig(instance);
  }

  private final Provider<FeatureConfig> configProvider;

  public InterstitialAdManagerMembersInjector(Provider<FeatureConfig> configProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails only at
    // injection.
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public void injectAdConfig(InterstitialAdManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on every injection; whether instances are shared depends on the provider.
    instance.adConfig = configProvider.get();
  }

  public static MembersInjector<InterstitialAdManager> create(Provider<FeatureConfig> configProvider) {
    return new InterstitialAdManagerMembersInjector(configProvider);
  }
}
