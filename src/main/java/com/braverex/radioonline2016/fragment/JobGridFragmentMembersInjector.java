/*
 * Injects a JobGridFragment. The TabFragment injector given at construction runs first, then
 * configStore, analyticsTracker and jobStore are set in that order from their providers. Each
 * provider is asked for a value on every injection, so whether fragments share instances depends
 * on how the providers are bound, not on this class. create is a static factory that takes the
 * same four arguments as the constructor.
 */
package com.braverex.radioonline2016.fragment;

import dagger.MembersInjector;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.repository.JobRepository;

import javax.inject.Provider;

public final class JobGridFragmentMembersInjector implements MembersInjector<JobGridFragment> {
    private final MembersInjector<TabFragment> parentInjector;
    private final Provider<FeatureConfig> featureConfigProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<JobRepository> jobRepositoryProvider;

    public JobGridFragmentMembersInjector(MembersInjector<TabFragment> parentInjector, Provider<FeatureConfig> featureConfigProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<JobRepository> jobRepositoryProvider) {  
        // Each null check is an assert, so it runs only with assertions enabled; the constructor
        // throws nothing on its own.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert featureConfigProvider != null;
        this.featureConfigProvider = featureConfigProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert jobRepositoryProvider != null;
        this.jobRepositoryProvider = jobRepositoryProvider;
    }

    @Override  
    public void injectMembers(JobGridFragment instance) {  
        injectFields(instance);
    }

    public void injectFields(JobGridFragment instance) {  
        // A null target fails fast here with NullPointerException, before any provider is called.
        if (instance == null) {  
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        instance.configStore = featureConfigProvider.get();
        instance.analyticsTracker = analyticsProvider.get();
        instance.jobStore = jobRepositoryProvider.get();
    }

    public static MembersInjector<JobGridFragment> create(MembersInjector<TabFragment> parentInjector, Provider<FeatureConfig> featureConfigProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<JobRepository> jobRepositoryProvider) {  
        return new JobGridFragmentMembersInjector(parentInjector, featureConfigProvider, analyticsProvider, jobRepositoryProvider);
    }
}
