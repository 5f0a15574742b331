/*
 * Base of the app's screens. onStart and onStop pair event-bus registration with the activity
 * count, and a delayed timer task follows every stop. onResume and onPause drive the banner
 * adapter a subclass supplies: load once per adapter, then resume or pause. Interstitials move
 * from a bus event, through a load, to a delayed runnable that shows them only while resumed and
 * not premium. Premium status comes from BillingManager and decides banner visibility and
 * interstitial suppression.
 */
package com.braverex.radioonline2016;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.braverex.radioonline2016.ads.BannerAd;
import com.braverex.radioonline2016.ads.BannerAdListener;
import com.braverex.radioonline2016.ads.InterstitialAdController;
import com.braverex.radioonline2016.ads.InterstitialAdManager;
import com.braverex.radioonline2016.analytics.AnalyticsTracker;
import com.braverex.radioonline2016.config.FeatureConfig;
import com.braverex.radioonline2016.notify.AppRateTracker;
import com.braverex.radioonline2016.notify.RateDialog;
import com.braverex.radioonline2016.util.iab.BillingManager;
import com.braverex.radioonline2016.util.iab.BillingManager2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

/**
 * Base of every screen: event bus registration, the banner's life cycle, interstitials, the rate
 * prompt, billing results, the activity count and the launch it records.
 */
public abstract class SimpleRadioBaseActivity extends AppCompatActivity {
    @Inject protected AnalyticsTracker mSimpleRadioAnalytics;
    @Inject protected AnalyticsTracker mAnalytics;
    @Inject protected InterstitialAdController mAdsManager;
    @Inject protected BillingManager mIabService;
    /**
     * Only the interstitial delay is read from it here.
     */
    @Inject protected FeatureConfig mAdsExperiment;

    /**
     * Each subclass provides its banner through createAdView. Null means the screen has no banner,
     * and every ad call guards for that.
     */
    protected BannerAd mAdAdapter;
    protected BannerAdListener adListener = new BannerAdsCallback(this);
    protected boolean mHideAd;

    /**
     * Remembers which adapter has had loadAd, so a new adapter loads once and later resumes only
     * call resume().
     */
    private BannerAd mLoadedAd;
    private InterstitialAd mInterstitial;
    private String mInterstitialUnit;
    /**
     * Lets showInterstitial skip an ad whose delayed runnable fires after onPause.
     */
    private boolean mResumed;

    protected abstract void createAdView();

    protected abstract String getInterstitialExperimentAdUnit();

    protected abstract String getInterstitialCategory();

    @Override
    protected void onStart() {
        super.onStart();
        SimpleRadioApplication app = SimpleRadioApplication.getInstance();
        app.activityCount++;
        // A launch: the first screen, or one after every screen had stopped (ActivityCountTimerTask).
        if (app.appPreferences.isAppLaunch()) {
            app.appPreferences.setAppLaunch(false);
            app.analytics.trackLaunch();
        }
        // Sticky registration also delivers the last posted event of each subscribed type. For
        // example, a premium change posted while stopped still updates the banner.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        if (mAdAdapter != null) {
            // Example: the first resume with adapter A loads A. Later resumes only call resume().
            // If the field is replaced by adapter B, B loads once.
            if (mLoadedAd != mAdAdapter) {
                mLoadedAd = mAdAdapter;
                mAdAdapter.loadAd(this);
            }
            mAdAdapter.resume();
        }
    }

    @Override
    protected void onPause() {
        // Cleared before pausing, so a pending interstitial cannot show while the screen is not in
        // front.
        mResumed = false;
        if (mAdAdapter != null) {
            mAdAdapter.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Pairs with the sticky registration in onStart.
        EventBus.getDefault().unregister(this);
        // Each stop creates a new Timer, whose task runs one second later on the timer's thread,
        // not on the main thread.
        new Timer().schedule(new ActivityCountTimerTask(SimpleRadioApplication.getInstance()), 1000);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mAdAdapter != null) {
            mAdAdapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets the result first. The default handling runs only when it returns false.
        if (!mIabService.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected boolean isPremium() {
        return mIabService.isPremium();
    }

    public void hideBannerAd(boolean hide) {
        mHideAd = hide;
        if (mAdAdapter != null) {
            // Visible only when not hidden and not premium. Example: hide=false and premium gives
            // invisible.
            mAdAdapter.setVisible(!hide && !isPremium());
        }
    }

    public void onEventMainThread(BillingManager2.PremiumStatusEvent event) {
        // Re-applies the last hide request so that only the premium part of the visibility rule
        // changes.
        hideBannerAd(mHideAd);
    }

    public void onEventMainThread(AppRateTracker.ShowRatePromptEvent event) {
        new RateDialog(this).show();
    }

    /**
     * A trigger loads an interstitial for its unit (or this screen's); the event that follows its
     * load shows it after the configured delay. A trigger while one loads waits for that load.
     */
    public void onEventMainThread(InterstitialAdManager.InterstitialEvent event) {
        // Premium users never load or show interstitials.
        if (isPremium()) {
            return;
        }
        if (mInterstitial != null && mInterstitial.isLoaded()) {
            // An ad already loaded is shown after the configured delay, not at once.
            new Handler().postDelayed(new ShowInterstitialRunnable(this), mAdsExperiment.getInterstitialDelayToFireMillis());
            return;
        }
        String unit = event.adUnitId != null ? event.adUnitId : getInterstitialExperimentAdUnit();
        // With no unit nothing loads. While mInterstitial is non-null and not yet loaded, further
        // triggers start no second load.
        if (unit != null && mInterstitial == null) {
            mInterstitialUnit = unit;
            mInterstitial = new InterstitialAd(this);
            mInterstitial.setAdUnitId(unit);
            mInterstitial.setAdListener(new InterstitialAdListener(this, unit));
            mInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    void showInterstitial() {
        if (mResumed && !isPremium() && mInterstitial != null && mInterstitial.isLoaded()) {
            mInterstitial.show();
            // Cleared after showing, so the next trigger loads a fresh ad.
            mInterstitial = null;
            mAdsManager.onInterstitialShown(mInterstitialUnit);
        }
    }

    protected void setBarsColor(int statusBarColor, Integer navigationBarColor) {
        // These window colour calls need API 21 or later. On older versions the method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(statusBarColor);
            if (navigationBarColor != null) {
                getWindow().setNavigationBarColor(navigationBarColor);
            }
        }
    }

    protected void goBack() {
        // When this is the only activity in its task, MainActivity is started first, so finishing
        // does not leave the task empty.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
