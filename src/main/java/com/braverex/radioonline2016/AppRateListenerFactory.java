/*
 * Supplies the AppRateListener from AppModule.provideAppRateListener and turns a null result into
 * a NullPointerException, so consumers never receive null.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.notify.AppRateListener;
import dagger.internal.Factory;


/**
 * Each get() calls the module again; the factory caches nothing.
 */
public final class AppRateListenerFactory implements Factory<AppRateListener> {
  private final AppModule module;


  public AppRateListenerFactory(AppModule module) {
    // Checked only when assertions are enabled. Otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  public static Factory<AppRateListener> create(AppModule module) {
    return new AppRateListenerFactory(module);
  }

  @Override
  public AppRateListener get() {
    AppRateListener value = this.module.provideAppRateListener();
    if (value != null)
      return value;
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
