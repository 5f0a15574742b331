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

    public void a(View v) { headline = v; }
    public View a() { return headline; }
    public void b(View v) { callToAction = v; }
    public View b() { return callToAction; }
    public void c(View v) { icon = v; }
    public View c() { return icon; }
    public void d(View v) { body = v; }
    public View d() { return body; }

    public void setNativeAd(NativeAd ad) {
    }
}
