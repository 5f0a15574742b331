// Stand-in for Google Play services' ResultCallback, under the name the cast code calls it.
package com.google.android.gms.common.api;

public interface h<R> {
    void a(R result);
}
