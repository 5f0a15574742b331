// Stand-in for Google Play services' GooglePlayServicesRepairableException ("Play services repairable").
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
