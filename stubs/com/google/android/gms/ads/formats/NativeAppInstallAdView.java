// Stand-in for Google Play services' NativeAppInstallAdView: a plain frame holding its asset views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAppInstallAdView extends FrameLayout {
    private View headline, callToAction, icon, body;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View v) { headline = v; }
    public View getHeadlineView() { return headline; }
    public void setCallToActionView(View v) { callToAction = v; }
    public View getCallToActionView() { return callToAction; }
    public void setIconView(View v) { icon = v; }
    public View getIconView() { return icon; }
    public void setBodyView(View v) { body = v; }
    public View getBodyView() { return body; }

    /**
     * Does nothing here, unlike the library's view, which registers the ad for its clicks and
     * impressions.
     */
    public void setNativeAd(NativeAd ad) {
    }
}
