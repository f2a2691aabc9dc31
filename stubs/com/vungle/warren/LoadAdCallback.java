/* Stand-in for the Vungle SDK, an ad service that is not rebuilt here (see README.md). */
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
