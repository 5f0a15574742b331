// Stand-in for Google Play services' CastDevice.
package com.google.android.gms.cast;

import android.os.Bundle;

public final class CastDevice {
    public static CastDevice getFromBundle(Bundle extras) {
        return new CastDevice();
    }
}
