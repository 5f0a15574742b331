package com.braverex.radioonline2016;

import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.notify.AppRateListener;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.StreamRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * It keeps providers rather than their values, so each get() resolves all three dependencies anew.
 */
public final class RadioListFactory implements Factory {
  private final Provider<ISimpleRadioDatabase> databaseProvider;
  
  private final AppModule module;
  
  private final Provider<AppRateListener> prefsProvider;
  
  private final Provider<StreamRepository> repositoryProvider;
  
  public RadioListFactory(AppModule paramAppModule, Provider<ISimpleRadioDatabase> paramProvider, Provider<AppRateListener> paramProvider1, Provider<StreamRepository> paramProvider2) {
    // None of these asserts runs unless assertions are enabled; null providers would otherwise
    // fail inside get().
    assert paramAppModule != null;
    this.module = paramAppModule;
    assert paramProvider != null;
    this.databaseProvider = paramProvider;
    assert paramProvider1 != null;
    this.prefsProvider = paramProvider1;
    assert paramProvider2 != null;
    this.repositoryProvider = paramProvider2;
  }
  
  public static Factory<RadioRepository> create(AppModule paramAppModule, Provider<ISimpleRadioDatabase> paramProvider, Provider<AppRateListener> paramProvider1, Provider<StreamRepository> paramProvider2) {
    return new RadioListFactory(paramAppModule, paramProvider, paramProvider1, paramProvider2);
  }
  
  @Override
  public Object get() {
    return provideRadioList();
  }
  
  /**
   * The database, AppRateListener and StreamRepository are fetched in that order on each call,
   * then passed to provideRadioDao. A null RadioRepository throws NullPointerException.
   */
  public RadioRepository provideRadioList() {
    RadioRepository radioRepository = this.module.provideRadioDao(this.databaseProvider.get(), this.prefsProvider.get(), this.repositoryProvider.get());
    if (radioRepository != null)
      return radioRepository; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
