/* Stand-in for the IronSource SDK, an ad service that is not rebuilt here (see README.md). */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;

/** The SDK's entry point: set-up, the NGS (interstitial) and the AV (rewarded video). */
public class IronSource {
    /** The ad formats that set-up is asked for. */
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static InterstitialListener ngsListener;
    private static RewardedVideoListener avListener;
    private static boolean ngsReady = false;
    private static boolean avAvailable = false;

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        ngsListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        avListener = listener;
    }

    /** Set-up with the app key; with the AV asked for, reports the video available. */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        if (Arrays.asList(adUnits).contains(AD_UNIT.REWARDED_VIDEO)) {
            post(() -> {
                avAvailable = true;
                avListener.onRewardedVideoAvailabilityChanged(true);
            });
        }
    }

    /** NGS request: reports the NGS ready. */
    public static void loadInterstitial() {
        // Never fails here; IronSource can report onInterstitialAdLoadFailed.
        post(() -> {
            ngsReady = true;
            ngsListener.onInterstitialAdReady();
        });
    }

    public static boolean isInterstitialReady() {
        return ngsReady;
    }

    /** Shows the NGS: the player closes it, it is reported closed and is no longer ready. */
    public static void showInterstitial() {
        // Only closed is reported here; IronSource also reports opened and show succeeded.
        post(() -> {
            ngsReady = false;
            ngsListener.onInterstitialAdClosed();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return avAvailable;
    }

    /** Shows the AV: the player watches it, its placement is rewarded, then it is closed. */
    public static void showRewardedVideo() {
        // onRewardedVideoAdOpened is never called here, though IronSource reports it when the
        // video opens.
        post(() -> {
            avListener.onRewardedVideoAdRewarded(new Placement());
            avListener.onRewardedVideoAdClosed();
        });
    }

    /** The game's Activity paused. */
    public static void onPause(Activity activity) {
    }

    /** The game's Activity resumed. */
    public static void onResume(Activity activity) {
    }
}
