/*
 * Supplies a JobRepository by calling AppModule.provideJobRepository with the database read from
 * databaseProvider. get() forwards to provideJobRepository().
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.repository.JobRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class JobRepositoryFactory implements Factory<JobRepository> {
  private final Provider<ISimpleRadioDatabase> databaseProvider;
  
  private final AppModule module;
  
  public JobRepositoryFactory(AppModule module, Provider<ISimpleRadioDatabase> databaseProvider) {
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }
  
  public static Factory<JobRepository> create(AppModule module, Provider<ISimpleRadioDatabase> databaseProvider) {
    return new JobRepositoryFactory(module, databaseProvider);
  }
  
  @Override
  public JobRepository get() {
    return provideJobRepository();
  }
  
  /**
   * Reads the database first, on every call, and then lets the module build the repository. A null
   * repository throws NullPointerException. Because the component caches databaseProvider,
   * repeated calls reuse one database.
   */
  public JobRepository provideJobRepository() {
    JobRepository jobRepository = this.module.provideJobRepository(this.databaseProvider.get());
    if (jobRepository != null)
      return jobRepository; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
