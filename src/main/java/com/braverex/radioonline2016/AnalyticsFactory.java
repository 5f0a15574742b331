/*
 * Adapts AppModule.provideAnalytics() to Dagger's Factory interface so the component can wrap it
 * in a provider. get() forwards to provideAnalytics(), which rejects a null result.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import dagger.internal.Factory;

public final class AnalyticsFactory implements Factory<AnalyticsTracker> {
  private final AppModule module;
  
  public AnalyticsFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }
  
  public static Factory<AnalyticsTracker> create(AppModule module) {
    return new AnalyticsFactory(module);
  }
  
  @Override
  public AnalyticsTracker get() {
    return provideAnalytics();
  }
  
  public AnalyticsTracker provideAnalytics() {
    AnalyticsTracker analyticsTracker = this.module.provideAnalytics();
    // A null from the module becomes a NullPointerException here instead of reaching an injected
    // field.
    if (analyticsTracker != null)
      return analyticsTracker; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
