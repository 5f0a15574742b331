/*
 * Supplies FeatureConfig from AppModule.provideFeatureConfig, rejecting null with a
 * NullPointerException so injected config fields never hold null.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.config.FeatureConfig;
import dagger.internal.Factory;


/**
 * Each get() calls the module again; the factory caches nothing.
 */
public final class FeatureConfigFactory implements Factory<FeatureConfig> {
  private final AppModule module;


  public FeatureConfigFactory(AppModule module) {
    // Checked only when assertions are enabled. Otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  public static Factory<FeatureConfig> create(AppModule module) {
    return new FeatureConfigFactory(module);
  }

  @Override
  public FeatureConfig get() {
    FeatureConfig value = this.module.provideFeatureConfig();
    if (value != null)
      return value;
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
