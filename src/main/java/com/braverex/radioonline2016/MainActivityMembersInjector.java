/*
 * Dagger members injector for MainActivity. It first runs the SimpleRadioBaseActivity injector for
 * the inherited fields, then fills the radio repository, job repository, feature config and user
 * preferences, each from its own provider. Providers are checked once at construction and read
 * again on every injection.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.repository.JobRepository;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.UserPreferences;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    /**
     * Fills the fields MainActivity inherits, such as mAnalytics and mAdsManager.
     */
    private final MembersInjector<SimpleRadioBaseActivity> parentInjector;
    private final Provider<RadioRepository> radioDaoProvider;
    private final Provider<JobRepository> jobDaoProvider;
    private final Provider<FeatureConfig> adsExperimentsProvider;
    private final Provider<UserPreferences> preferenceProvider;

    public MainActivityMembersInjector(MembersInjector<SimpleRadioBaseActivity> parentInjector, Provider<RadioRepository> radioDaoProvider, Provider<JobRepository> jobDaoProvider, Provider<FeatureConfig> adsExperimentsProvider, Provider<UserPreferences> preferenceProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // and only fails with a NullPointerException at its first get().
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert radioDaoProvider != null;
        this.radioDaoProvider = radioDaoProvider;
        assert jobDaoProvider != null;
        this.jobDaoProvider = jobDaoProvider;
        assert adsExperimentsProvider != null;
        this.adsExperimentsProvider = adsExperimentsProvider;
        assert preferenceProvider != null;
        this.preferenceProvider = preferenceProvider;
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null target is rejected before any field is touched, so no partial injection happens.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Parent fields are filled first, so by the time MainActivity's own fields are set, the
        // base-activity fields are already in place.
        parentInjector.injectMembers(instance);
        // get() is called on every injection, so whether activities share one repository depends
        // on the provider's scope.
        instance.mRadioDao = radioDaoProvider.get();
        instance.mJobDao = jobDaoProvider.get();
        // The FeatureConfig lands in mAdsExperiments. The base injector sets a separate
        // mAdsExperiment field from its own provider.
        instance.mAdsExperiments = adsExperimentsProvider.get();
        // This is the UserPreferences that TooltipDismissCallback uses to record the tooltip
        // dismissal.
        instance.mSimpleRadioPreference = preferenceProvider.get();
    }

    /**
     * Static factory with the same checks as the constructor.
     */
    public static MembersInjector<MainActivity> create(MembersInjector<SimpleRadioBaseActivity> parentInjector, Provider<RadioRepository> radioDaoProvider, Provider<JobRepository> jobDaoProvider, Provider<FeatureConfig> adsExperimentsProvider, Provider<UserPreferences> preferenceProvider) {
        return new MainActivityMembersInjector(parentInjector, radioDaoProvider, jobDaoProvider, adsExperimentsProvider, preferenceProvider);
    }
}
