/* Stand-in for Facebook Audience Network, an ad service that is not rebuilt here (see README.md). */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial for one placement, shown once; the player closes it at once. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads later on the main looper and reports onAdLoaded to the listener set by then. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        // Fixed false here; Audience Network reports an expired ad invalidated.
        return false;
    }

    /** Reports displayed, then dismissed; the shown ad is used up. */
    public void show() {
        loaded = false;
        // Shows nothing and dismisses at once here; Audience Network keeps the ad up until closed.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onInterstitialDismissed(this);
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
