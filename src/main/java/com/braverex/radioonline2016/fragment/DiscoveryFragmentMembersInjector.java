/*
 * Fills a DiscoveryFragment's injected fields for Dagger. The JobGridFragment injector it holds
 * runs first, then analyticsTracker2 is set from the provider. Callers build it through the static
 * create method, and injectMembers only forwards to injectFields.
 */
package com.braverex.radioonline2016.fragment;

import dagger.MembersInjector;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;

import javax.inject.Provider;

public final class DiscoveryFragmentMembersInjector implements MembersInjector<DiscoveryFragment> {
    private final MembersInjector<JobGridFragment> parentInjector;
    private final Provider<AnalyticsTracker> analyticsProvider;

    public DiscoveryFragmentMembersInjector(MembersInjector<JobGridFragment> parentInjector, Provider<AnalyticsTracker> analyticsProvider) {  
        // These asserts run only when the JVM has assertions enabled, so with them off a null
        // argument is stored without any check.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    @Override  
    public void injectMembers(DiscoveryFragment instance) {  
        injectFields(instance);
    }

    public void injectFields(DiscoveryFragment instance) {  
        if (instance == null) {  
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        instance.analyticsTracker2 = analyticsProvider.get();
    }

    public static MembersInjector<DiscoveryFragment> create(MembersInjector<JobGridFragment> parentInjector, Provider<AnalyticsTracker> analyticsProvider) {  
        return new DiscoveryFragmentMembersInjector(parentInjector, analyticsProvider);
    }
}
