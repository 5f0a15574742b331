/*
 * Dagger members injector for SimpleRadioApplication. It runs the Application injector, then sets
 * eight fields from their providers in a fixed order: analytics, preferences, event tracker, rate
 * listener, feature config, ad manager, database and radio repository. These are the fields that
 * ActivityCountTimerTask, PushNotificationCustomizer and the Leanplum variables callback later
 * read through their application reference, so injection has to finish before any of them runs.
 */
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

public final class SimpleRadioApplicationMembersInjector implements MembersInjector<SimpleRadioApplication> {
    /**
     * Handles whatever the platform Application type itself needs injected, and runs before this
     * class sets its own fields.
     */
    private final MembersInjector<Application> parentInjector;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<UserPreferences> userPreferencesProvider;
    private final Provider<EventTracker> eventTrackerProvider;
    private final Provider<AppRateListener> appRateListenerProvider;
    private final Provider<FeatureConfig> featureConfigProvider;
    private final Provider<InterstitialAdController> adsManagerProvider;
    private final Provider<ISimpleRadioDatabase> databaseProvider;
    private final Provider<RadioRepository> radioRepositoryProvider;

    public SimpleRadioApplicationMembersInjector(MembersInjector<Application> parentInjector, Provider<AnalyticsTracker> analyticsProvider, Provider<UserPreferences> userPreferencesProvider, Provider<EventTracker> eventTrackerProvider, Provider<AppRateListener> appRateListenerProvider, Provider<FeatureConfig> featureConfigProvider, Provider<InterstitialAdController> adsManagerProvider, Provider<ISimpleRadioDatabase> databaseProvider, Provider<RadioRepository> radioRepositoryProvider) {
        // These asserts are only checked when assertions are enabled. With them off, a null
        // provider is stored and throws at get() during injection.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert userPreferencesProvider != null;
        this.userPreferencesProvider = userPreferencesProvider;
        assert eventTrackerProvider != null;
        this.eventTrackerProvider = eventTrackerProvider;
        assert appRateListenerProvider != null;
        this.appRateListenerProvider = appRateListenerProvider;
        assert featureConfigProvider != null;
        this.featureConfigProvider = featureConfigProvider;
        assert adsManagerProvider != null;
        this.adsManagerProvider = adsManagerProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert radioRepositoryProvider != null;
        this.radioRepositoryProvider = radioRepositoryProvider;
    }

    @Override
    public void injectMembers(SimpleRadioApplication instance) {
        // A null application fails before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        // Analytics used by PushNotificationCustomizer for show events and by the variables
        // callback for experiment variations.
        instance.analytics = analyticsProvider.get();
        // Preferences whose app-launch flag ActivityCountTimerTask sets when the activity count
        // reaches zero.
        instance.appPreferences = userPreferencesProvider.get();
        // Records events against the database, if this provider is backed by AppModule's
        // EventTracker factory.
        instance.eventTracker = eventTrackerProvider.get();
        // Rate listener, a separate instance from anything RadioRepositoryImpl receives, because
        // AppModule does not pass one into that repository.
        instance.appRateListener = appRateListenerProvider.get();
        // Source of the experiment list and tab flags that the variables callback compares against
        // stored preferences.
        instance.featureConfig = featureConfigProvider.get();
        // Interstitial controller held at application level, while each activity gets its own
        // through the base injector.
        instance.adsManager = adsManagerProvider.get();
        // Set after the services above. Any that took a database through their providers got
        // whichever instance those providers supplied.
        instance.database = databaseProvider.get();
        // Repository PushNotificationCustomizer queries before falling back to RequestRadioJob.
        instance.radioRepository = radioRepositoryProvider.get();
    }

    /**
     * Static factory that forwards all nine arguments to the constructor unchanged.
     */
    public static MembersInjector<SimpleRadioApplication> create(MembersInjector<Application> parentInjector, Provider<AnalyticsTracker> analyticsProvider, Provider<UserPreferences> userPreferencesProvider, Provider<EventTracker> eventTrackerProvider, Provider<AppRateListener> appRateListenerProvider, Provider<FeatureConfig> featureConfigProvider, Provider<InterstitialAdController> adsManagerProvider, Provider<ISimpleRadioDatabase> databaseProvider, Provider<RadioRepository> radioRepositoryProvider) {
        return new SimpleRadioApplicationMembersInjector(parentInjector, analyticsProvider, userPreferencesProvider, eventTrackerProvider, appRateListenerProvider, featureConfigProvider, adsManagerProvider, databaseProvider, radioRepositoryProvider);
    }
}
