package com.braverex.radioonline2016;

import com.braverex.radioonline2016.notify.AppRateListener;
import dagger.internal.Factory;


/**
 * Each get() calls the module again; the factory caches nothing.
 */
public final class ThirdPartyServiceFactory implements Factory<AppRateListener> {
  private final AppModule module;


  public ThirdPartyServiceFactory(AppModule paramAppModule) {
    assert paramAppModule != null;
    this.module = paramAppModule;
  }

  public static Factory<AppRateListener> create(AppModule paramAppModule) {
    return new ThirdPartyServiceFactory(paramAppModule);
  }

  @Override
  public AppRateListener get() {
    AppRateListener value = this.module.provideLocalStorage();
    if (value != null)
      return value;
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
