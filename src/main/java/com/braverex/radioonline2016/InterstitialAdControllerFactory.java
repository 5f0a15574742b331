/*
 * Supplies the InterstitialAdController from AppModule.provideInterstitialAdController. A null
 * result throws NullPointerException, so activities that inject it never receive null.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.ads.InterstitialAdController;
import dagger.internal.Factory;


/**
 * Each get() calls the module again; the factory caches nothing.
 */
public final class InterstitialAdControllerFactory implements Factory<InterstitialAdController> {
  private final AppModule module;


  public InterstitialAdControllerFactory(AppModule module) {
    // Checked only when assertions are enabled; without them a null module fails at the first
    // get().
    assert module != null;
    this.module = module;
  }

  public static Factory<InterstitialAdController> create(AppModule module) {
    return new InterstitialAdControllerFactory(module);
  }

  @Override
  public InterstitialAdController get() {
    InterstitialAdController value = this.module.provideInterstitialAdController();
    if (value != null)
      return value;
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
