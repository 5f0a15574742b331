/*
 * Dagger members injector that fills InstallReceiver's three @Inject fields. Superclass members
 * are injected through the delegate first, then each field is set from its own Provider. create
 * builds the injector from the delegate and the three providers.
 */
package com.braverex.radioonline2016.referrer;

import android.content.BroadcastReceiver;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements the raw MembersInjector, so injectMembers accepts any Object and casts it; anything
 * other than an InstallReceiver throws ClassCastException.
 */
public final class InstallReceiverMembersInjector implements MembersInjector {
  private final MembersInjector<BroadcastReceiver> delegate;
  private final Provider<RadioRepository> radioRepositoryProvider;
  private final Provider<UserPreferences> preferencesProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;

  @Override
  public void injectMembers(Object instance) {
    injectFields((InstallReceiver) instance );
  }

  public InstallReceiverMembersInjector(
      MembersInjector<BroadcastReceiver> delegate,
      Provider<RadioRepository> radioRepositoryProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert delegate != null;
    this.delegate = delegate;
    assert radioRepositoryProvider != null;
    this.radioRepositoryProvider = radioRepositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public void injectFields(InstallReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The delegate goes first, so BroadcastReceiver-level members are in place before the
    // receiver's own fields are set.
    delegate.injectMembers(instance);
    // get() is called on every injection, so whether two receivers share an object depends on the
    // provider's scope.
    instance.radioRepository = radioRepositoryProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  public static MembersInjector<InstallReceiver> create(
      MembersInjector<BroadcastReceiver> delegate,
      Provider<RadioRepository> radioRepositoryProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
      return new InstallReceiverMembersInjector(delegate, radioRepositoryProvider, preferencesProvider, analyticsProvider);
  }
}
