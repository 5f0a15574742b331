package com.braverex.radioonline2016;

import com.braverex.radioonline2016.service.SleepTimer;
import dagger.internal.Factory;

/**
 * Despite the class name, this supplies the module's SleepTimer.
 */
public final class ServiceFactory implements Factory {
  private final AppModule module;
  
  public ServiceFactory(AppModule paramAppModule) {
    // Checked only when assertions are enabled.
    assert paramAppModule != null;
    this.module = paramAppModule;
  }
  
  public static Factory<SleepTimer> create(AppModule paramAppModule) {
    return new ServiceFactory(paramAppModule);
  }
  
  @Override
  public Object get() {
    return provideService();
  }
  
  /**
   * Calls providePlaybackService() every time; null becomes a NullPointerException.
   */
  public SleepTimer provideService() {
    SleepTimer sleepTimer = this.module.providePlaybackService();
    if (sleepTimer != null)
      return sleepTimer; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
