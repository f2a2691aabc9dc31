/* Stand-in for the AppLovin SDK, an ad service that is not rebuilt here (see README.md). */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    /** errorCode 204: no fill. */
    void failedToReceiveAd(int errorCode);
}
