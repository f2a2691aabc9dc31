/* Stand-in for the AppLovin SDK, an ad service that is not rebuilt here (see README.md). */
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

/** Shows an interstitial ad; the player closes it at once. */
public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    /** Reports the ad displayed, then hidden, later on the main looper. */
    public void showAndRender(AppLovinAd ad) {
        // Shows nothing and reports hidden at once here; the AppLovin SDK keeps the ad up until
        // the player closes it.
        new Handler(Looper.getMainLooper()).post(() -> {
            displayListener.adDisplayed(ad);
            displayListener.adHidden(ad);
        });
    }
}
