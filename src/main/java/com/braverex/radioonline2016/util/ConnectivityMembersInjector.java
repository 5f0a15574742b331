/*
 * Dagger members injector that fills the two injected fields of Connectivity. It holds an injector
 * for the BroadcastReceiver supertype and one Provider per field. injectMembers runs the supertype
 * injector first, then takes a value from each provider for analytics and settings. create is the
 * static factory that builds it from the same three arguments.
 */
package com.braverex.radioonline2016.util;

import android.content.BroadcastReceiver;

import javax.inject.Provider;

import dagger.MembersInjector;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.repository.UserPreferences;

public final class ConnectivityMembersInjector implements MembersInjector<Connectivity> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<UserPreferences> settingsProvider;

  public ConnectivityMembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<UserPreferences> settingsProvider) {
    // These null checks run only when Java assertions are enabled; otherwise the arguments are
    // stored unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(Connectivity instance) {
    // A null target fails at once with a clear message instead of inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.analytics = analyticsProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static MembersInjector<Connectivity> create(
      MembersInjector<BroadcastReceiver> supertypeInjector,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<UserPreferences> settingsProvider) {
    return new ConnectivityMembersInjector(
        supertypeInjector, analyticsProvider, settingsProvider);
  }
}
