/* Stand-in for Google Play services, a sign-in service that is not rebuilt here (see README.md). */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
