// Stand-in for Google Play services' PendingResult: the result is ready at once.
package com.google.android.gms.common.api;

public final class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void a(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }

    public void a(h<? super R> callback) {
        callback.a(result);
    }
}
