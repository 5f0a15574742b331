/*
 * Adapts AppModule.provideStreamRepository(database) to a Dagger Factory, taking the database from
 * a separate provider. The component leaves this factory uncached and passes it to the radio
 * repository factory and to the radio repository and cast player injectors. Each of those reads
 * can ask the module again, while the database stays the shared cached one.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.repository.StreamRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class StreamRepositoryFactory implements Factory<StreamRepository> {
  private final Provider<ISimpleRadioDatabase> databaseProvider;
  
  private final AppModule module;
  
  public StreamRepositoryFactory(AppModule module, Provider<ISimpleRadioDatabase> databaseProvider) {
    // Asserts are skipped unless assertions are enabled.
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }
  
  public static Factory<StreamRepository> create(AppModule module, Provider<ISimpleRadioDatabase> databaseProvider) {
    return new StreamRepositoryFactory(module, databaseProvider);
  }
  
  @Override
  public StreamRepository get() {
    return provideStreamRepository();
  }
  
  /**
   * The database is fetched on every call before provideStreamRepository runs. A null
   * StreamRepository throws NullPointerException.
   */
  public StreamRepository provideStreamRepository() {
    StreamRepository streamRepository = this.module.provideStreamRepository(this.databaseProvider.get());
    if (streamRepository != null)
      return streamRepository; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
