// Stand-in for Google Play services' NativeAppInstallAd.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends NativeAd {
    /** headline */
    public abstract CharSequence b();

    /** body */
    public abstract CharSequence d();

    /** icon */
    public abstract NativeAd.Image e();

    /** call to action */
    public abstract CharSequence f();
}
