/* Stand-in for the Vungle SDK, an ad service that is not rebuilt here (see README.md). */
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
