/* Stand-in for the Vungle SDK, an ad service that is not rebuilt here (see README.md). */
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean clicked);

    void onError(String placementId, Throwable throwable);
}
