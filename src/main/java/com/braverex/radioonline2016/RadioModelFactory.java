package com.braverex.radioonline2016;

import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.repository.StreamRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class RadioModelFactory implements Factory {
  private final Provider<ISimpleRadioDatabase> databaseProvider;
  
  private final AppModule module;
  
  /**
   * Both asserts run only when assertions are enabled, so a null argument would otherwise surface
   * at the first get().
   */
  public RadioModelFactory(AppModule paramAppModule, Provider<ISimpleRadioDatabase> paramProvider) {
    assert paramAppModule != null;
    this.module = paramAppModule;
    assert paramProvider != null;
    this.databaseProvider = paramProvider;
  }
  
  public static Factory<StreamRepository> create(AppModule paramAppModule, Provider<ISimpleRadioDatabase> paramProvider) {
    return new RadioModelFactory(paramAppModule, paramProvider);
  }
  
  @Override
  public Object get() {
    return provideRadioModel();
  }
  
  /**
   * The database is fetched on every call before provideRadioInfoRepository runs. A null
   * StreamRepository throws NullPointerException.
   */
  public StreamRepository provideRadioModel() {
    StreamRepository streamRepository = this.module.provideRadioInfoRepository(this.databaseProvider.get());
    if (streamRepository != null)
      return streamRepository; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
