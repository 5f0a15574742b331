package com.braverex.radioonline2016.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;

import de.greenrobot.event.EventBus;

/**
 * AdMob native ads for one ad unit. The ads stand-in serves no native ad, so every load ends,
 * after the caller's turn of the main thread, in a NativeAdResponseError.
 */
public class AdmobNativeAdsApi {

    private NativeAd mNativeAd;

    public AdmobNativeAdsApi(Context context, String adUnitId) {
    }

    /** The loaded ad, or null while there is none. */
    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    public void loadMultiFormatAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new NativeAdResponseError());
            }
        });
    }

    public void resetNativeAd() {
        mNativeAd = null;
    }

    public static class NativeAdResponseError {
    }
}
