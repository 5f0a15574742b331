// Stand-in for Google Play services' NativeContentAdView: a plain frame holding its asset views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeContentAdView extends FrameLayout {
    private View headline, body, callToAction, logo;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(View v) { headline = v; }
    public View a() { return headline; }
    public void b(View v) { body = v; }
    public View b() { return body; }
    public void c(View v) { callToAction = v; }
    public View c() { return callToAction; }
    public void d(View v) { logo = v; }
    public View d() { return logo; }

    public void setNativeAd(NativeAd ad) {
    }
}
