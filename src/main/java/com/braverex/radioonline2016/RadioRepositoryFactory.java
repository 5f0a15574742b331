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
public final class RadioRepositoryFactory implements Factory<RadioRepository> {
  private final Provider<ISimpleRadioDatabase> databaseProvider;
  
  private final AppModule module;
  
  private final Provider<AppRateListener> appRateListenerProvider;
  
  private final Provider<StreamRepository> streamRepositoryProvider;
  
  public RadioRepositoryFactory(AppModule module, Provider<ISimpleRadioDatabase> databaseProvider, Provider<AppRateListener> appRateListenerProvider, Provider<StreamRepository> streamRepositoryProvider) {
    // None of these asserts runs unless assertions are enabled; null providers would otherwise
    // fail inside get().
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert appRateListenerProvider != null;
    this.appRateListenerProvider = appRateListenerProvider;
    assert streamRepositoryProvider != null;
    this.streamRepositoryProvider = streamRepositoryProvider;
  }
  
  public static Factory<RadioRepository> create(AppModule module, Provider<ISimpleRadioDatabase> databaseProvider, Provider<AppRateListener> appRateListenerProvider, Provider<StreamRepository> streamRepositoryProvider) {
    return new RadioRepositoryFactory(module, databaseProvider, appRateListenerProvider, streamRepositoryProvider);
  }
  
  @Override
  public RadioRepository get() {
    return provideRadioRepository();
  }
  
  /**
   * The database, AppRateListener and StreamRepository are fetched in that order on each call,
   * then passed to provideRadioRepository. A null RadioRepository throws NullPointerException.
   */
  public RadioRepository provideRadioRepository() {
    RadioRepository radioRepository = this.module.provideRadioRepository(this.databaseProvider.get(), this.appRateListenerProvider.get(), this.streamRepositoryProvider.get());
    if (radioRepository != null)
      return radioRepository; 
    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
  }
}
