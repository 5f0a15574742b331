package com.braverex.radioonline2016;

import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.repository.JobRadioRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class FavoriteRepositoryFactory implements Factory {
  private final Provider<ISimpleRadioDatabase> databaseProvider;
  
  private final AppModule module;
  
  public FavoriteRepositoryFactory(AppModule paramAppModule, Provider<ISimpleRadioDatabase> paramProvider) {
    // Both asserts run only when assertions are enabled, so a null argument would otherwise
    // surface at the first get().
    assert paramAppModule != null;
    this.module = paramAppModule;
    assert paramProvider != null;
    this.databaseProvider = paramProvider;
  }
  
  public static Factory<JobRadioRepository> create(AppModule paramAppModule, Provider<ISimpleRadioDatabase> paramProvider) {
    return new FavoriteRepositoryFactory(paramAppModule, paramProvider);
  }
  
  @Override
  public Object get() {
    return provideFavoriteRepository();
  }
  
  /**
   * Pulls the database afresh on every call and hands it to provideAdsExperimentRepository. A null
   * JobRadioRepository throws NullPointerException.
   */
  public JobRadioRepository provideFavoriteRepository() {
    JobRadioRepository jobRadioRepository = this.module.provideAdsExperimentRepository(this.databaseProvider.get());
    if (jobRadioRepository != null)
      return jobRadioRepository; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
