/* Stand-in for the AppLovin SDK, an ad service that is not rebuilt here (see README.md). */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    /** Answers adReceived with a new ad for the zone, later on the main looper. */
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        // Never fails here; the AppLovin SDK can report failedToReceiveAd.
        AppLovinAd ad = new AppLovinAd(zoneId);
        new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(ad));
    }
}
