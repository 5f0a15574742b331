// Stand-in for Google Play services' GooglePlayServicesNotAvailableException ("Play services not available").
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
