/*
 * Dagger members injector that fills RateDialog's analytics field from a provider on each
 * injectMembers call, rejecting a null target with NullPointerException.
 */
package com.braverex.radioonline2016.notify;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RateDialogMembersInjector implements MembersInjector<RateDialog> {
  private final Provider<AnalyticsTracker> analyticsProvider;

  public RateDialogMembersInjector(Provider<AnalyticsTracker> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(RateDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment works because analytics is protected and this class shares its package.
    // The provider is queried on every call.
    instance.analytics = analyticsProvider.get();
  }

  public static MembersInjector<RateDialog> create(Provider<AnalyticsTracker> analyticsProvider) {
    return new RateDialogMembersInjector(analyticsProvider);
  }
}
