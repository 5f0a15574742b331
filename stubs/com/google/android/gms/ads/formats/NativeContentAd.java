// Stand-in for Google Play services' NativeContentAd.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {
    /** headline */
    public abstract CharSequence b();

    /** images */
    public abstract List<NativeAd.Image> c();

    /** body */
    public abstract CharSequence d();

    /** call to action */
    public abstract CharSequence f();
}
