/*
 * Application entry point. It builds the dependency component, fills its own injected fields,
 * records the launch for rating, wires Leanplum and queues background jobs. Screens reach it
 * through the static instance or getAppComponent(context). The job queue is created lazily and
 * shared by every scheduling call. scheduleBackgroundJobs reads featureConfig and appPreferences,
 * so it only works after component.inject(this).
 */
package com.braverex.radioonline2016;

import android.app.Application;
import android.content.Context;

import com.braverex.radioonline2016.ads.InterstitialAdController;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.api.job.DiscoveryJob;
import com.braverex.radioonline2016.api.job.RecommendedJob;
import com.braverex.radioonline2016.api.job.SendClariceJob;
import com.braverex.radioonline2016.api.job.UpdateRadiosJob;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.database.ISimpleRadioDatabase;
import com.braverex.radioonline2016.notify.AppRateListener;
import com.braverex.radioonline2016.repository.EventTracker;
import com.braverex.radioonline2016.repository.RadioRepository;
import com.braverex.radioonline2016.repository.UserPreferences;
import com.leanplum.Leanplum;
import com.leanplum.LeanplumPushService;
import com.path.android.jobqueue.JobManager;

import javax.inject.Inject;

/**
 * Builds the component, injects itself, and queues the background jobs at launch and when the
 * last activity stops.
 */
public class SimpleRadioApplication extends Application {
    public static final String TAG = "SimpleRadio";

    /**
     * Set in onCreate. getInstance() returns null if called before that.
     */
    private static SimpleRadioApplication instance;

    private AppComponent component;

    private JobManager jobManager;

    /**
     * Raised in SimpleRadioBaseActivity.onStart; it is package-private so that code in this
     * package can change it directly.
     */
    int activityCount;

    @Inject AnalyticsTracker analytics;
    @Inject UserPreferences appPreferences;
    @Inject EventTracker eventTracker;
    @Inject AppRateListener appRateListener;
    @Inject FeatureConfig featureConfig;
    @Inject InterstitialAdController adsManager;
    @Inject ISimpleRadioDatabase database;
    @Inject RadioRepository radioRepository;

    /** Raised when the remote configuration changes which tabs show. */
    public class TabsChangedEvent {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Several injected constructors call back into the component, so it is set first.
        instance = this;
        component = DaggerSimpleRadioComponent.builder().setModule(new AppModule(this)).build();
        component.inject(this);
        appRateListener.recordAppLaunch();
        Leanplum.addVariablesChangedHandler(new LeanplumVariablesCallback(this));
        LeanplumPushService.setCustomizer(new PushNotificationCustomizer(this));
        // The variables handler and the push customizer are registered before start, so they are
        // in place when Leanplum starts.
        Leanplum.start(this);
        scheduleBackgroundJobs(this);
    }

    public static SimpleRadioApplication getInstance() {
        return instance;
    }

    /**
     * Works from any Context of this app because it goes through the application context. It
     * throws ClassCastException if that is not a SimpleRadioApplication, and returns null before
     * onCreate has set the component.
     */
    public static AppComponent getAppComponent(Context context) {
        return ((SimpleRadioApplication) context.getApplicationContext()).component;
    }

    /**
     * Synchronized so that concurrent first callers still end up with a single JobManager.
     */
    public synchronized JobManager getJobManager() {
        if (jobManager == null) {
            jobManager = new JobManager(this);
        }
        return jobManager;
    }

    /**
     * UpdateRadiosJob and SendClariceJob are queued on every call. RecommendedJob needs the
     * recommended tab enabled. DiscoveryJob needs the discovery tab enabled and stale jobs data.
     * Example: recommended on, discovery on but data fresh gives three jobs.
     */
    public static void scheduleBackgroundJobs(Context context) {
        SimpleRadioApplication app = (SimpleRadioApplication) context.getApplicationContext();
        JobManager jobs = app.getJobManager();
        jobs.addJobInBackground(new UpdateRadiosJob(app));
        if (app.featureConfig.isRecommendedTabShow()) {
            jobs.addJobInBackground(new RecommendedJob(app));
        }
        if (app.featureConfig.isDiscoveryTabShow() && app.appPreferences.isJobsDataStale()) {
            jobs.addJobInBackground(new DiscoveryJob(app));
        }
        jobs.addJobInBackground(new SendClariceJob(app));
    }

    /**
     * Queues the same jobs, with the same tab and staleness checks, as at launch.
     */
    void onAllActivitiesStopped() {
        scheduleBackgroundJobs(this);
    }
}
