/*
 * Builds the EventTracker by handing the module a database fetched from its provider. A null
 * result becomes a NullPointerException, so callers never receive null.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.repository.EventTracker;
import dagger.internal.Factory;
import com.braverex.radioonline2016.database.ISimpleRadioDatabase;

import javax.inject.Provider;

/**
 * Each get() calls the module again; the factory caches nothing.
 */
public final class EventTrackerFactory implements Factory<EventTracker> {
  private final AppModule module;

  /**
   * Kept as a provider rather than a database, so whether each get() sees the same database
   * depends on that provider.
   */
  private final Provider<ISimpleRadioDatabase> databaseProvider;

  public EventTrackerFactory(AppModule module, Provider<ISimpleRadioDatabase> databaseProvider) {
    // Both asserts run only when assertions are enabled; a null argument would otherwise surface
    // inside get().
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static Factory<EventTracker> create(AppModule module, Provider<ISimpleRadioDatabase> databaseProvider) {
    return new EventTrackerFactory(module, databaseProvider);
  }

  @Override
  public EventTracker get() {
    // The database is resolved first, then passed to the module, on every call.
    EventTracker value = this.module.provideEventTracker(this.databaseProvider.get());
    if (value != null)
      return value;
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
