/* Stand-in for Google Play services, a sign-in service that is not rebuilt here (see README.md). */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A result that its callback is handed later on the main looper. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
