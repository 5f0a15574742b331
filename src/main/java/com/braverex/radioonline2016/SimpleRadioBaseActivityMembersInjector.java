/*
 * Dagger members injector shared by every screen that extends SimpleRadioBaseActivity. It fills
 * analytics, interstitial ads, billing and feature config. Subclass injectors call it first, so
 * these fields are set before their own, and the listeners and callbacks that read mAnalytics rely
 * on it having run.
 */
package com.braverex.radioonline2016;

import android.support.v7.app.AppCompatActivity;

import com.braverex.radioonline2016.ads.InterstitialAdController;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.util.iab.BillingManager;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class SimpleRadioBaseActivityMembersInjector implements MembersInjector<SimpleRadioBaseActivity> {
    /**
     * Handles anything injected into AppCompatActivity itself, and runs before the base fields are
     * set.
     */
    private final MembersInjector<AppCompatActivity> parentInjector;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<InterstitialAdController> adsManagerProvider;
    private final Provider<BillingManager> iabServiceProvider;
    private final Provider<FeatureConfig> adsExperimentsProvider;

    public SimpleRadioBaseActivityMembersInjector(MembersInjector<AppCompatActivity> parentInjector, Provider<AnalyticsTracker> analyticsProvider, Provider<InterstitialAdController> adsManagerProvider, Provider<BillingManager> iabServiceProvider, Provider<FeatureConfig> adsExperimentsProvider) {
        // Active only with assertions on. Otherwise a null provider is kept and fails at get().
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert adsManagerProvider != null;
        this.adsManagerProvider = adsManagerProvider;
        assert iabServiceProvider != null;
        this.iabServiceProvider = iabServiceProvider;
        assert adsExperimentsProvider != null;
        this.adsExperimentsProvider = adsExperimentsProvider;
    }

    @Override
    public void injectMembers(SimpleRadioBaseActivity instance) {
        // A null activity is rejected before the parent injector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        // Analytics is requested twice, here and for mAnalytics. With AppModule's @Singleton
        // analytics both fields hold one tracker; with an unscoped provider they would hold two.
        instance.mSimpleRadioAnalytics = analyticsProvider.get();
        // Interstitial manager later used by showInterstitial, which ShowInterstitialRunnable
        // triggers.
        instance.mAdsManager = adsManagerProvider.get();
        // The mAnalytics field read by the tooltip listeners, InterstitialAdListener and
        // TooltipDismissCallback.
        instance.mAnalytics = analyticsProvider.get();
        instance.mIabService = iabServiceProvider.get();
        // FeatureConfig stored as mAdsExperiment. MainActivity's injector sets a separate
        // mAdsExperiments field.
        instance.mAdsExperiment = adsExperimentsProvider.get();
    }

    /**
     * Static factory matching the constructor.
     */
    public static MembersInjector<SimpleRadioBaseActivity> create(MembersInjector<AppCompatActivity> parentInjector, Provider<AnalyticsTracker> analyticsProvider, Provider<InterstitialAdController> adsManagerProvider, Provider<BillingManager> iabServiceProvider, Provider<FeatureConfig> adsExperimentsProvider) {
        return new SimpleRadioBaseActivityMembersInjector(parentInjector, analyticsProvider, adsManagerProvider, iabServiceProvider, adsExperimentsProvider);
    }
}
