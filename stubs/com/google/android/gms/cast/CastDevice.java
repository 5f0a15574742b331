// Stand-in for Google Play services' CastDevice.
package com.google.android.gms.cast;

import android.os.Bundle;

public final class CastDevice {
    /** getFromBundle */
    public static CastDevice b(Bundle extras) {
        return new CastDevice();
    }
}
