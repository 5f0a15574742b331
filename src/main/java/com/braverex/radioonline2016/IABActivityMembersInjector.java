package com.braverex.radioonline2016;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.util.iab.BillingManager;

import javax.inject.Provider;
import dagger.MembersInjector;

/**
 * Injects the base-activity fields plus billing and analytics into an IABActivity.
 */
public final class IABActivityMembersInjector implements MembersInjector {
  private final MembersInjector<SimpleRadioBaseActivity> baseInjector;
  
  private final Provider<AnalyticsTracker> analyticsProvider;
  
  private final Provider<BillingManager> utilCacheProvider;
  
  @Override
  public void injectMembers(Object paramObject) {
    // The cast is unchecked; any argument that is not an IABActivity throws ClassCastException.
    injectIABActivity((IABActivity)paramObject);
  }
  
  public IABActivityMembersInjector(MembersInjector<SimpleRadioBaseActivity> paramMembersInjector, Provider<BillingManager> paramProvider, Provider<AnalyticsTracker> paramProvider1) {
    assert paramMembersInjector != null;
    this.baseInjector = paramMembersInjector;
    assert paramProvider != null;
    this.utilCacheProvider = paramProvider;
    assert paramProvider1 != null;
    this.analyticsProvider = paramProvider1;
  }
  
  public static MembersInjector<IABActivity> create(MembersInjector<SimpleRadioBaseActivity> paramMembersInjector, Provider<BillingManager> paramProvider, Provider<AnalyticsTracker> paramProvider1) {
    return new IABActivityMembersInjector(paramMembersInjector, paramProvider, paramProvider1);
  }
  
  /**
   * The base injector runs first, then billing, then analytics. Both providers are resolved on
   * every call. A null activity throws NullPointerException before any field is touched.
   */
  public void injectIABActivity(IABActivity paramIABActivity) {
    if (paramIABActivity != null) {
      this.baseInjector.injectMembers(paramIABActivity);
      paramIABActivity.billingManager = this.utilCacheProvider.get();
      paramIABActivity.analyticsTracker = this.analyticsProvider.get();
      return;
    } 
    throw new NullPointerException("Cannot inject members into a null reference");
  }
}
