package com.braverex.radioonline2016;

import com.braverex.radioonline2016.repository.UserPreferences;
import dagger.internal.Factory;

/**
 * Despite the class name, this supplies UserPreferences from provideSimpleRadioPreference().
 */
public final class RadioApiFactory implements Factory {
  private final AppModule module;
  
  public RadioApiFactory(AppModule paramAppModule) {
    // Checked only when assertions are enabled.
    assert paramAppModule != null;
    this.module = paramAppModule;
  }
  
  public static Factory<UserPreferences> create(AppModule paramAppModule) {
    return new RadioApiFactory(paramAppModule);
  }
  
  @Override
  public Object get() {
    return provideRadioApi();
  }
  
  /**
   * The module is consulted on every call; null turns into a NullPointerException.
   */
  public UserPreferences provideRadioApi() {
    UserPreferences userPreferences = this.module.provideSimpleRadioPreference();
    if (userPreferences != null)
      return userPreferences; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
