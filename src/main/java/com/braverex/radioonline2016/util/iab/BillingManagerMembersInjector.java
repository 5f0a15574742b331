/*
 * Fills the analytics field of a BillingManager2 from a provider during member injection, fetching
 * a new provider value each time.
 */
package com.braverex.radioonline2016.util.iab;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BillingManagerMembersInjector implements MembersInjector {
    private final Provider<AnalyticsTracker> analyticsProvider;

    @Override
    public void injectMembers(Object instance) {
        // Any instance that is not a BillingManager2 fails here with a ClassCastException.
        injectAnalytics((BillingManager2) instance);
    }

    public BillingManagerMembersInjector(Provider<AnalyticsTracker> analyticsProvider) {  
        // This check runs only when assertions are enabled; otherwise a null provider fails later,
        // in injectAnalytics.
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public void injectAnalytics(BillingManager2 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.analytics = analyticsProvider.get();
    }

    public static MembersInjector<BillingManager2> create(Provider<AnalyticsTracker> analyticsProvider) {
        return new BillingManagerMembersInjector(analyticsProvider);
    }
}
