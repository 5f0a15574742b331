/*
 * Dagger members injector for RadioListFragment. It chains to the TabFragment injector it was
 * built with, then pulls a value from each of its four providers for the fields. The providers are
 * stored once at construction and queried on every injectFields call, so a single injector serves
 * any number of fragment instances. injectMembers is the MembersInjector entry point and only
 * forwards to injectFields.
 */
package com.braverex.radioonline2016.fragment;

import dagger.MembersInjector;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.util.iab.BillingManager;

import javax.inject.Provider;

/**
 * Injects the TabFragment fields, then billingManager, featureConfig, analyticsTracker and
 * favoritesStore.
 */
public final class RadioListFragmentMembersInjector implements MembersInjector<RadioListFragment> {
    private final MembersInjector<TabFragment> parentInjector;
    private final Provider<BillingManager> billingManagerProvider;
    private final Provider<FeatureConfig> featureConfigProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<RadioRepository> radioRepositoryProvider;

    public RadioListFragmentMembersInjector(MembersInjector<TabFragment> parentInjector, Provider<BillingManager> billingManagerProvider, Provider<FeatureConfig> featureConfigProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<RadioRepository> radioRepositoryProvider) {  
        // Asserts are the only argument checks and run only when assertions are enabled, so a null
        // provider may be stored and fail only at the first injection.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert billingManagerProvider != null;
        this.billingManagerProvider = billingManagerProvider;
        assert featureConfigProvider != null;
        this.featureConfigProvider = featureConfigProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert radioRepositoryProvider != null;
        this.radioRepositoryProvider = radioRepositoryProvider;
    }

    @Override  
    public void injectMembers(RadioListFragment instance) {  
        injectFields(instance);
    }

    public void injectFields(RadioListFragment instance) {  
        // A null target throws NullPointerException before the parent injector or any provider is
        // used.
        if (instance == null) {  
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent step comes first, so every field from TabFragment is in place before any of
        // this fragment's own fields are set.
        parentInjector.injectMembers(instance);
        instance.billingManager = billingManagerProvider.get();
        instance.featureConfig = featureConfigProvider.get();
        instance.analyticsTracker = analyticsProvider.get();
        instance.favoritesStore = radioRepositoryProvider.get();
    }

    public static MembersInjector<RadioListFragment> create(MembersInjector<TabFragment> parentInjector, Provider<BillingManager> billingManagerProvider, Provider<FeatureConfig> featureConfigProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<RadioRepository> radioRepositoryProvider) {  
        return new RadioListFragmentMembersInjector(parentInjector, billingManagerProvider, featureConfigProvider, analyticsProvider, radioRepositoryProvider);
    }
}
