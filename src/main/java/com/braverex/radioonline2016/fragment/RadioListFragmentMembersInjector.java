package com.braverex.radioonline2016.fragment;

import dagger.MembersInjector;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.util.iab.BillingManager;

import javax.inject.Provider;

/**
 * Injects the TabFragment fields, then adManager, preferences, analyticsTracker and
 * favoritesStore.
 */
public final class RadioListFragmentMembersInjector implements MembersInjector<RadioListFragment> {
    private final MembersInjector<TabFragment> parentInjector;
    /**
     * The provider names do not match their types: settingsProvider gives BillingManager,
     * radioDataSourceProvider gives FeatureConfig, and pageTrackerProvider gives RadioRepository.
     */
    private final Provider<BillingManager> settingsProvider;
    private final Provider<FeatureConfig> radioDataSourceProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<RadioRepository> pageTrackerProvider;

    public RadioListFragmentMembersInjector(MembersInjector<TabFragment> parentInjector, Provider<BillingManager> settingsProvider, Provider<FeatureConfig> radioDataSourceProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<RadioRepository> pageTrackerProvider) {  
        // The asserts run only when assertions are enabled; otherwise a null provider fails at
        // injection time.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert radioDataSourceProvider != null;
        this.radioDataSourceProvider = radioDataSourceProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert pageTrackerProvider != null;
        this.pageTrackerProvider = pageTrackerProvider;
    }

    @Override  
    public void injectMembers(RadioListFragment instance) {  
        injectFields(instance);
    }

    public void injectFields(RadioListFragment instance) {  
        if (instance == null) {  
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Parent first, so the four subclass fields are assigned after the TabFragment members.
        parentInjector.injectMembers(instance);
        instance.adManager = settingsProvider.get();
        instance.preferences = radioDataSourceProvider.get();
        instance.analyticsTracker = analyticsProvider.get();
        instance.favoritesStore = pageTrackerProvider.get();
    }

    /**
     * Each provider has its own type, so passing them in a different order does not compile.
     */
    public static MembersInjector<RadioListFragment> create(MembersInjector<TabFragment> parentInjector, Provider<BillingManager> settingsProvider, Provider<FeatureConfig> radioDataSourceProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<RadioRepository> pageTrackerProvider) {  
        return new RadioListFragmentMembersInjector(parentInjector, settingsProvider, radioDataSourceProvider, analyticsProvider, pageTrackerProvider);
    }
}
