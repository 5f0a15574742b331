/*
 * Forwards get() to provideUserPreferences(), which asks the module on every call and throws
 * NullPointerException on null. The component does not wrap this factory in ScopedProvider, so
 * each injection triggers a fresh module call.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.repository.UserPreferences;
import dagger.internal.Factory;

/**
 * Supplies UserPreferences from provideUserPreferences().
 */
public final class UserPreferencesFactory implements Factory<UserPreferences> {
  private final AppModule module;
  
  public UserPreferencesFactory(AppModule module) {
    // Enforced only when assertions are enabled.
    assert module != null;
    this.module = module;
  }
  
  public static Factory<UserPreferences> create(AppModule module) {
    return new UserPreferencesFactory(module);
  }
  
  @Override
  public UserPreferences get() {
    return provideUserPreferences();
  }
  
  public UserPreferences provideUserPreferences() {
    UserPreferences userPreferences = this.module.provideUserPreferences();
    if (userPreferences != null)
      return userPreferences; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
