/* Stand-in for the AppLovin SDK, an ad service that is not rebuilt here (see README.md). */
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdSize;

/** Shows the banner ad it is given; a tap on it reports that ad clicked. */
public class AppLovinAdView extends View {
    private AppLovinAdClickListener clickListener;
    private AppLovinAd ad;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        setOnClickListener(v -> {
            if (clickListener != null && ad != null) {
                clickListener.adClicked(ad);
            }
        });
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    /**
     * Stores the ad and draws nothing here, unlike the AppLovin SDK, which displays the ad.
     */
    public void renderAd(AppLovinAd ad) {
        this.ad = ad;
        invalidate();
    }

    public void destroy() {
        clickListener = null;
        ad = null;
    }
}
