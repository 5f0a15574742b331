package com.braverex.radioonline2016;

import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.repository.RadioRepository;

import javax.inject.Provider;

/**
 * Injects SearchRadioActivity. Base fields come through parentInjector, then radioRepository and
 * adConfig are set.
 */
public final class SearchRadioActivityMembersInjector implements a.a_2<SearchRadioActivity> {
    private final a.a_2<SimpleRadioBaseActivity> parentInjector;
    private final Provider<RadioRepository> radioDaoProvider;
    private final Provider<FeatureConfig> adsExperimentsProvider;

    public SearchRadioActivityMembersInjector(a.a_2<SimpleRadioBaseActivity> parentInjector, Provider<RadioRepository> radioDaoProvider, Provider<FeatureConfig> adsExperimentsProvider) {
        // Enforced only when assertions are enabled. Otherwise a null provider fails on the first
        // injection.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert radioDaoProvider != null;
        this.radioDaoProvider = radioDaoProvider;
        assert adsExperimentsProvider != null;
        this.adsExperimentsProvider = adsExperimentsProvider;
    }

    @Override
    public void injectMembers(SearchRadioActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent goes first, so base-class fields are set before this activity's own fields.
        parentInjector.injectMembers(instance);
        instance.radioRepository = radioDaoProvider.get();
        instance.adConfig = adsExperimentsProvider.get();
    }

    public static a.a_2<SearchRadioActivity> create(a.a_2<SimpleRadioBaseActivity> parentInjector, Provider<RadioRepository> radioDaoProvider, Provider<FeatureConfig> adsExperimentsProvider) {
        return new SearchRadioActivityMembersInjector(parentInjector, radioDaoProvider, adsExperimentsProvider);
    }
}
