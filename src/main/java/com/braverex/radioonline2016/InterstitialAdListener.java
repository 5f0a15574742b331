/*
 * Ad listener tied to one interstitial ad id. A load is posted on the default EventBus as an
 * InterstitialEvent carrying that id. Opening the ad and leaving the app through it are reported
 * to the activity's analytics under its current interstitial category.
 */
package com.braverex.radioonline2016;

import com.google.android.gms.ads.AdListener;
import com.braverex.radioonline2016.ads.InterstitialAdManager;
import de.greenrobot.event.EventBus;

class InterstitialAdListener extends AdListener {
    final SimpleRadioBaseActivity activity;
    /**
     * Carried unchanged into the EventBus event and into every analytics call, so subscribers and
     * reports can tell ads apart.
     */
    final String adId;

    InterstitialAdListener(SimpleRadioBaseActivity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Only announces the load to subscribers of InterstitialEvent. Showing the ad is left to
        // them.
        EventBus.getDefault().post(new InterstitialAdManager.InterstitialEvent(adId));
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        activity.mAnalytics.trackInterstitial(activity.getInterstitialCategory(), "ad-tapped", adId);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        activity.mAnalytics.trackInterstitial(activity.getInterstitialCategory(), "ad-presented", adId);
    }
}
