package com.braverex.radioonline2016.fragment;

import dagger.MembersInjector;

import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.repository.JobRepository;

import javax.inject.Provider;

/**
 * Injects the TabFragment fields, then configStore, analyticsTracker and jobStore.
 */
public final class JobGridFragmentMembersInjector implements MembersInjector<JobGridFragment> {
    private final MembersInjector<TabFragment> parentInjector;
    /**
     * The provider names differ from what they supply: radioDataSourceProvider gives the
     * FeatureConfig for configStore, and jobDataSourceProvider gives the JobRepository.
     */
    private final Provider<FeatureConfig> radioDataSourceProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<JobRepository> jobDataSourceProvider;

    public JobGridFragmentMembersInjector(MembersInjector<TabFragment> parentInjector, Provider<FeatureConfig> radioDataSourceProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<JobRepository> jobDataSourceProvider) {  
        // The asserts run only when assertions are enabled; otherwise a null provider fails later,
        // when get() is called.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert radioDataSourceProvider != null;
        this.radioDataSourceProvider = radioDataSourceProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert jobDataSourceProvider != null;
        this.jobDataSourceProvider = jobDataSourceProvider;
    }

    @Override  
    public void injectMembers(JobGridFragment instance) {  
        injectFields(instance);
    }

    public void injectFields(JobGridFragment instance) {  
        if (instance == null) {  
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent runs first; the three fields below do not depend on each other's order.
        parentInjector.injectMembers(instance);
        instance.configStore = radioDataSourceProvider.get();
        instance.analyticsTracker = analyticsProvider.get();
        instance.jobStore = jobDataSourceProvider.get();
    }

    public static MembersInjector<JobGridFragment> create(MembersInjector<TabFragment> parentInjector, Provider<FeatureConfig> radioDataSourceProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<JobRepository> jobDataSourceProvider) {  
        return new JobGridFragmentMembersInjector(parentInjector, radioDataSourceProvider, analyticsProvider, jobDataSourceProvider);
    }
}
