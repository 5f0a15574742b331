package com.braverex.radioonline2016;

import android.app.Application;

import com.braverex.radioonline2016.ads.InterstitialAdController;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.notify.AppRateListener;
import com.braverex.radioonline2016.repository.EventTracker;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.UserPreferences;

import javax.inject.Provider;
import dagger.MembersInjector;

/**
 * Injects SimpleRadioApplication's fields after the Application-level parentInjector. Providers
 * are matched to fields by type, not by name.
 */
public final class SimpleRadioApplicationMembersInjector implements MembersInjector<SimpleRadioApplication> {
    private final MembersInjector<Application> parentInjector;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<UserPreferences> simpleRadioPreferenceProvider;
    private final Provider<EventTracker> dataStoreProvider;
    private final Provider<AppRateListener> localStorageProvider;
    private final Provider<FeatureConfig> iabProvider;
    private final Provider<InterstitialAdController> adsManagerProvider;
    private final Provider<ISimpleRadioDatabase> databaseProvider;
    private final Provider<RadioRepository> radioDaoProvider;

    public SimpleRadioApplicationMembersInjector(MembersInjector<Application> parentInjector, Provider<AnalyticsTracker> analyticsProvider, Provider<UserPreferences> simpleRadioPreferenceProvider, Provider<EventTracker> dataStoreProvider, Provider<AppRateListener> localStorageProvider, Provider<FeatureConfig> iabProvider, Provider<InterstitialAdController> adsManagerProvider, Provider<ISimpleRadioDatabase> databaseProvider, Provider<RadioRepository> radioDaoProvider) {
        // Assertions run only when enabled. Otherwise a null provider fails on the first
        // injectMembers call.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert simpleRadioPreferenceProvider != null;
        this.simpleRadioPreferenceProvider = simpleRadioPreferenceProvider;
        assert dataStoreProvider != null;
        this.dataStoreProvider = dataStoreProvider;
        assert localStorageProvider != null;
        this.localStorageProvider = localStorageProvider;
        assert iabProvider != null;
        this.iabProvider = iabProvider;
        assert adsManagerProvider != null;
        this.adsManagerProvider = adsManagerProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert radioDaoProvider != null;
        this.radioDaoProvider = radioDaoProvider;
    }

    @Override
    public void injectMembers(SimpleRadioApplication instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent goes first, then this class's fields.
        parentInjector.injectMembers(instance);
        instance.analytics = analyticsProvider.get();
        instance.appPreferences = simpleRadioPreferenceProvider.get();
        // radioRepository is filled from the EventTracker provider. configuration, below, is
        // filled from the RadioRepository provider.
        instance.radioRepository = dataStoreProvider.get();
        // errorReporter receives the AppRateListener. adsExperiment receives the FeatureConfig
        // from iabProvider.
        instance.errorReporter = localStorageProvider.get();
        instance.adsExperiment = iabProvider.get();
        instance.adsManager = adsManagerProvider.get();
        instance.database = databaseProvider.get();
        instance.configuration = radioDaoProvider.get();
    }

    public static MembersInjector<SimpleRadioApplication> create(MembersInjector<Application> parentInjector, Provider<AnalyticsTracker> analyticsProvider, Provider<UserPreferences> simpleRadioPreferenceProvider, Provider<EventTracker> dataStoreProvider, Provider<AppRateListener> localStorageProvider, Provider<FeatureConfig> iabProvider, Provider<InterstitialAdController> adsManagerProvider, Provider<ISimpleRadioDatabase> databaseProvider, Provider<RadioRepository> radioDaoProvider) {
        return new SimpleRadioApplicationMembersInjector(parentInjector, analyticsProvider, simpleRadioPreferenceProvider, dataStoreProvider, localStorageProvider, iabProvider, adsManagerProvider, databaseProvider, radioDaoProvider);
    }
}
