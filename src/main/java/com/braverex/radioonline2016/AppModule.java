/*
 * Builds the app's services, each from the Application passed in. Each provide method constructs a
 * fresh implementation, and some take the database or other services as parameters. Five methods
 * are marked @Singleton: database, analytics, billing, feature config and sleep timer. The other
 * methods build a new object on every call, though they can share one database instance when they
 * are handed it.
 */
package com.braverex.radioonline2016;

import android.app.Application;

import com.braverex.radioonline2016.ads.InterstitialAdController;
import com.braverex.radioonline2016.ads.InterstitialAdManager;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.analytics.MultiServiceTracker;
import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.database.SimpleRadioDatabaseHelper;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.notify.AppRateListener;
import com.braverex.radioonline2016.notify.AppRateTracker;
import com.braverex.radioonline2016.repository.AppPreferences;
import com.braverex.radioonline2016.repository.EventTracker;
import com.braverex.radioonline2016.repository.ClariceEventRecorder;
import com.braverex.radioonline2016.repository.JobRadioRepository;
import com.braverex.radioonline2016.repository.JobRadioRepositoryImpl;
import com.braverex.radioonline2016.repository.JobRepository;
import com.braverex.radioonline2016.repository.JobRepositoryImpl;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.RadioRepositoryImpl;
import com.braverex.radioonline2016.repository.StreamRepository;
import com.braverex.radioonline2016.repository.StreamRepositoryImpl;
import com.braverex.radioonline2016.repository.UserPreferences;
import com.braverex.radioonline2016.service.SleepTimer;
import com.braverex.radioonline2016.util.iab.BillingManager;
import com.braverex.radioonline2016.util.iab.BillingManager2;

import javax.inject.Singleton;

/**
 * Factory of service implementations. It holds no state other than the Application given at
 * construction.
 */
final class AppModule {
    /**
     * Context handed to every implementation that needs one. Only the stream and job-radio
     * repositories are built without it.
     */
    Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Singleton
    ISimpleRadioDatabase provideDatabase() {
        return new SimpleRadioDatabaseHelper(application);
    }

    /**
     * Not scoped, so each call returns a new repository that wraps whatever database it is given.
     */
    JobRepository provideJobRepository(ISimpleRadioDatabase database) {
        return new JobRepositoryImpl(application, database);
    }

    RadioRepository provideRadioRepository(ISimpleRadioDatabase database, AppRateListener appRateListener, StreamRepository streamRepository) {
        return new RadioRepositoryImpl(application, database);
    }

    InterstitialAdController provideInterstitialAdController() {
        return new InterstitialAdManager(application);
    }

    /**
     * A new recorder on each call. Events are recorded against the supplied database.
     */
    EventTracker provideEventTracker(ISimpleRadioDatabase database) {
        return new ClariceEventRecorder(application, database);
    }

    UserPreferences provideUserPreferences() {
        return new AppPreferences(application);
    }

    /**
     * Built from the database alone, with no Context.
     */
    StreamRepository provideStreamRepository(ISimpleRadioDatabase database) {
        return new StreamRepositoryImpl(database);
    }

    AppRateListener provideAppRateListener() {
        return new AppRateTracker(application);
    }

    /**
     * Like the stream repository, this depends only on the database and gets a new instance per
     * call.
     */
    JobRadioRepository provideJobRadioRepository(ISimpleRadioDatabase database) {
        return new JobRadioRepositoryImpl(database);
    }

    /**
     * Scoped, so the base activity's two analytics fields and the application's analytics field
     * can all receive this one tracker.
     */
    @Singleton
    AnalyticsTracker provideAnalytics() {
        return new MultiServiceTracker(application);
    }

    /**
     * Scoped billing manager, which is injected into activities as mIabService.
     */
    @Singleton
    BillingManager provideBillingManager() {
        return new BillingManager2(application);
    }

    /**
     * Scoped, so the application and each activity read the same feature and experiment
     * configuration.
     */
    @Singleton
    FeatureConfig provideFeatureConfig() {
        return new FeatureConfig(application);
    }

    /**
     * Scoped sleep timer, which can keep one shared timer state across its users.
     */
    @Singleton
    SleepTimer provideSleepTimer() {
        return new SleepTimer(application);
    }

}
