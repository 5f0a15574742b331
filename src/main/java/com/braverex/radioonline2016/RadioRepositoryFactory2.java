package com.braverex.radioonline2016;

import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.repository.JobRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class RadioRepositoryFactory2 implements Factory {
  private final Provider<ISimpleRadioDatabase> databaseProvider;
  
  private final AppModule module;
  
  public RadioRepositoryFactory2(AppModule paramAppModule, Provider<ISimpleRadioDatabase> paramProvider) {
    // Both asserts run only when assertions are enabled, so a null argument would otherwise
    // surface at the first get().
    assert paramAppModule != null;
    this.module = paramAppModule;
    assert paramProvider != null;
    this.databaseProvider = paramProvider;
  }
  
  public static Factory<JobRepository> create(AppModule paramAppModule, Provider<ISimpleRadioDatabase> paramProvider) {
    return new RadioRepositoryFactory2(paramAppModule, paramProvider);
  }
  
  @Override
  public Object get() {
    return provideRadioRepository();
  }
  
  /**
   * The database is pulled from its provider on every call, before the module builds the
   * JobRepository. A null repository throws NullPointerException.
   */
  public JobRepository provideRadioRepository() {
    JobRepository jobRepository = this.module.provideJobDao(this.databaseProvider.get());
    if (jobRepository != null)
      return jobRepository; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
