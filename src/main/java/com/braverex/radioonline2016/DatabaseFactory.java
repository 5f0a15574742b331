/*
 * Turns AppModule.provideDatabase() into a Dagger Factory. The component wraps it in
 * ScopedProvider, so one ISimpleRadioDatabase is shared by every factory that takes
 * databaseProvider.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import dagger.internal.Factory;

public final class DatabaseFactory implements Factory<ISimpleRadioDatabase> {
  private final AppModule module;
  
  public DatabaseFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }
  
  public static Factory<ISimpleRadioDatabase> create(AppModule module) {
    return new DatabaseFactory(module);
  }
  
  @Override
  public ISimpleRadioDatabase get() {
    return provideDatabase();
  }
  
  public ISimpleRadioDatabase provideDatabase() {
    ISimpleRadioDatabase iSimpleRadioDatabase = this.module.provideDatabase();
    // A null from the module becomes a NullPointerException instead of a null database passed
    // downstream.
    if (iSimpleRadioDatabase != null)
      return iSimpleRadioDatabase; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
