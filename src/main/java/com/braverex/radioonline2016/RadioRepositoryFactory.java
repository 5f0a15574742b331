package com.braverex.radioonline2016;

import com.braverex.radioonline2016.repository.EventTracker;
import dagger.internal.Factory;
import com.braverex.radioonline2016.database.ISimpleRadioDatabase;

import javax.inject.Provider;

/**
 * Each get() calls the module again; the factory caches nothing.
 */
public final class RadioRepositoryFactory implements Factory<EventTracker> {
  private final AppModule module;

  private final Provider<ISimpleRadioDatabase> databaseProvider;

  public RadioRepositoryFactory(AppModule paramAppModule, Provider<ISimpleRadioDatabase> paramProvider) {
    assert paramAppModule != null;
    this.module = paramAppModule;
    assert paramProvider != null;
    this.databaseProvider = paramProvider;
  }

  public static Factory<EventTracker> create(AppModule paramAppModule, Provider<ISimpleRadioDatabase> paramProvider) {
    return new RadioRepositoryFactory(paramAppModule, paramProvider);
  }

  @Override
  public EventTracker get() {
    EventTracker value = this.module.provideDataStore(this.databaseProvider.get());
    if (value != null)
      return value;
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
