/*
 * Adapts AppModule.provideJobRadioRepository(database) to a Dagger Factory, taking the database
 * from another provider rather than the module. The component passes its cached databaseProvider
 * and leaves this factory uncached. Each get() therefore asks the module for a repository built on
 * the same database.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.repository.JobRadioRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class JobRadioRepositoryFactory implements Factory<JobRadioRepository> {
  private final Provider<ISimpleRadioDatabase> databaseProvider;
  
  private final AppModule module;
  
  public JobRadioRepositoryFactory(AppModule module, Provider<ISimpleRadioDatabase> databaseProvider) {
    // Checked only when assertions are enabled. Otherwise a null module or provider shows up as a
    // NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }
  
  public static Factory<JobRadioRepository> create(AppModule module, Provider<ISimpleRadioDatabase> databaseProvider) {
    return new JobRadioRepositoryFactory(module, databaseProvider);
  }
  
  @Override
  public JobRadioRepository get() {
    return provideJobRadioRepository();
  }
  
  /**
   * Pulls the database afresh on every call and hands it to provideJobRadioRepository. A null
   * JobRadioRepository throws NullPointerException.
   */
  public JobRadioRepository provideJobRadioRepository() {
    JobRadioRepository jobRadioRepository = this.module.provideJobRadioRepository(this.databaseProvider.get());
    if (jobRadioRepository != null)
      return jobRadioRepository; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
