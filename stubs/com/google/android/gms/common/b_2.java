// Stand-in for Google Play services' "Play services not available" exception.
package com.google.android.gms.common;

public class b_2 extends Exception {
}
