package com.braverex.radioonline2016;

import com.braverex.radioonline2016.ads.InterstitialAdController;
import dagger.internal.Factory;


/**
 * Each get() calls the module again; the factory caches nothing.
 */
public final class AdsManagerFactory implements Factory<InterstitialAdController> {
  private final AppModule module;


  public AdsManagerFactory(AppModule paramAppModule) {
    assert paramAppModule != null;
    this.module = paramAppModule;
  }

  public static Factory<InterstitialAdController> create(AppModule paramAppModule) {
    return new AdsManagerFactory(paramAppModule);
  }

  @Override
  public InterstitialAdController get() {
    InterstitialAdController value = this.module.provideAdsManager();
    if (value != null)
      return value;
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
