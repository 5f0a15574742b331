/*
 * Assigns the streams and notifier fields of a RadioRepositoryImpl from Dagger providers, taking a
 * fresh get() from each provider on every injectMembers call. The assert checks on the providers
 * only run when assertions are enabled.
 */
package com.braverex.radioonline2016.repository;

import com.braverex.radioonline2016.notify.AppRateListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioRepositoryMembersInjector implements MembersInjector<RadioRepositoryImpl> {
  private final Provider<StreamRepository> streamsProvider;
  private final Provider<AppRateListener> notifierProvider;

  public RadioRepositoryMembersInjector(Provider<StreamRepository> streamsProvider,
      Provider<AppRateListener> notifierProvider) {
    assert streamsProvider != null;
    this.streamsProvider = streamsProvider;
    assert notifierProvider != null;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public void injectMembers(RadioRepositoryImpl instance) {
    if (instance == null) {
      // A null target is rejected before either provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.streams = streamsProvider.get();
    instance.notifier = notifierProvider.get();
  }

  public static MembersInjector<RadioRepositoryImpl> create(
      Provider<StreamRepository> streamsProvider,
      Provider<AppRateListener> notifierProvider) {
    return new RadioRepositoryMembersInjector(streamsProvider, notifierProvider);
  }
}
