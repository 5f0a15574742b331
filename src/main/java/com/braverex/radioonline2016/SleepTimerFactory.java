/*
 * Wraps AppModule.provideSleepTimer() as a Dagger Factory, with get() deferring to
 * provideSleepTimer(). The component wraps it in ScopedProvider, so the module is asked once and
 * every reader shares that timer.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.service.SleepTimer;
import dagger.internal.Factory;

/**
 * Supplies the module's SleepTimer.
 */
public final class SleepTimerFactory implements Factory<SleepTimer> {
  private final AppModule module;
  
  public SleepTimerFactory(AppModule module) {
    // Enforced only when assertions are enabled, so a null module otherwise fails at the first
    // get().
    assert module != null;
    this.module = module;
  }
  
  public static Factory<SleepTimer> create(AppModule module) {
    return new SleepTimerFactory(module);
  }
  
  @Override
  public SleepTimer get() {
    return provideSleepTimer();
  }
  
  /**
   * Calls provideSleepTimer() every time; null becomes a NullPointerException.
   */
  public SleepTimer provideSleepTimer() {
    SleepTimer sleepTimer = this.module.provideSleepTimer();
    if (sleepTimer != null)
      return sleepTimer; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
