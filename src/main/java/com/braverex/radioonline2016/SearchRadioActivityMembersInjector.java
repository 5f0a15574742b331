/*
 * Dagger members injector for SearchRadioActivity. It runs the base-activity injector first, then
 * fills the radio repository and the feature config from their providers. The providers are
 * checked at construction and read on every injection.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.repository.RadioRepository;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class SearchRadioActivityMembersInjector implements MembersInjector<SearchRadioActivity> {
    private final MembersInjector<SimpleRadioBaseActivity> parentInjector;
    private final Provider<RadioRepository> radioDaoProvider;
    private final Provider<FeatureConfig> adsExperimentsProvider;

    public SearchRadioActivityMembersInjector(MembersInjector<SimpleRadioBaseActivity> parentInjector, Provider<RadioRepository> radioDaoProvider, Provider<FeatureConfig> adsExperimentsProvider) {
        // These asserts apply only when assertions are enabled. Otherwise nulls are accepted and
        // fail at the first get().
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert radioDaoProvider != null;
        this.radioDaoProvider = radioDaoProvider;
        assert adsExperimentsProvider != null;
        this.adsExperimentsProvider = adsExperimentsProvider;
    }

    @Override
    public void injectMembers(SearchRadioActivity instance) {
        // A null target fails immediately, before the parent injector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited fields first, so the base-activity fields are set before the search screen's
        // own ones.
        parentInjector.injectMembers(instance);
        instance.radioRepository = radioDaoProvider.get();
        // The search screen reads FeatureConfig as adConfig. The base injector also sets
        // mAdsExperiment from its own provider, which gives two fields that may hold one object if
        // that provider is scoped.
        instance.adConfig = adsExperimentsProvider.get();
    }

    /**
     * Static factory with the same behaviour as the constructor.
     */
    public static MembersInjector<SearchRadioActivity> create(MembersInjector<SimpleRadioBaseActivity> parentInjector, Provider<RadioRepository> radioDaoProvider, Provider<FeatureConfig> adsExperimentsProvider) {
        return new SearchRadioActivityMembersInjector(parentInjector, radioDaoProvider, adsExperimentsProvider);
    }
}
