// Stand-in for Google Play services' "Play services repairable" exception.
package com.google.android.gms.common;

public class c extends Exception {
}
