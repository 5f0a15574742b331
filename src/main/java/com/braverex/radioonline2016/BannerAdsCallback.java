/*
 * Banner ad listener that reapplies the activity's mHideAd flag through hideBannerAd whenever an
 * ad loads. Leaving the app and failing to load do nothing.
 */
package com.braverex.radioonline2016;

import com.braverex.radioonline2016.ads.BannerAdListener;

class BannerAdsCallback implements BannerAdListener {
    final SimpleRadioBaseActivity activity;

    BannerAdsCallback(SimpleRadioBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.hideBannerAd(activity.mHideAd);
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdFailedToLoad() {

    }
}
