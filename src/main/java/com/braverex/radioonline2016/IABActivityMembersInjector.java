/*
 * Injects an IABActivity. injectMembers() forwards to injectIABActivity(), which runs the
 * base-activity injector first and then sets the billing manager and analytics tracker. The
 * component caches both providers, so every IABActivity receives the same two objects.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.util.iab.BillingManager;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class IABActivityMembersInjector implements MembersInjector<IABActivity> {
  private final MembersInjector<SimpleRadioBaseActivity> baseInjector;
  
  private final Provider<AnalyticsTracker> analyticsProvider;
  
  private final Provider<BillingManager> billingManagerProvider;
  
  @Override
  public void injectMembers(IABActivity activity) {
    injectIABActivity(activity);
  }
  
  /**
   * The billing manager comes before analytics in both this constructor and create(). Swapping the
   * two arguments fails to compile because their Provider types differ.
   */
  public IABActivityMembersInjector(MembersInjector<SimpleRadioBaseActivity> baseInjector, Provider<BillingManager> billingManagerProvider, Provider<AnalyticsTracker> analyticsProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }
  
  public static MembersInjector<IABActivity> create(MembersInjector<SimpleRadioBaseActivity> baseInjector, Provider<BillingManager> billingManagerProvider, Provider<AnalyticsTracker> analyticsProvider) {
    return new IABActivityMembersInjector(baseInjector, billingManagerProvider, analyticsProvider);
  }
  
  public void injectIABActivity(IABActivity activity) {
    // A null activity is rejected with NullPointerException before anything is injected.
    if (activity != null) {
      this.baseInjector.injectMembers(activity);
      activity.billingManager = this.billingManagerProvider.get();
      activity.analyticsTracker = this.analyticsProvider.get();
      return;
    } 
    throw new NullPointerException("Cannot inject members into a null reference");
  }
}
