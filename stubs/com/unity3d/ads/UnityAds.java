/* Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here (see README.md). */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsError { VIDEO_PLAYER_ERROR }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    /** The adapter names no placement state. */
    public enum PlacementState { }

    /** The placements that the game set up for its game id. */
    private static final String[] PLACEMENTS = { "video", "rewardedVideo" };

    private static IUnityAdsExtendedListener listener;
    private static final Set<String> ready = new HashSet<>();

    public static boolean isSupported() {
        // Fixed true here; Unity Ads checks whether the device is supported.
        return true;
    }

    public static boolean isInitialized() {
        return listener != null;
    }

    /** Initializes once per process and reports each placement ready, later on the main looper. */
    public static void initialize(Activity activity, String gameId, IUnityAdsExtendedListener adsListener) {
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String placement : PLACEMENTS) {
                ready.add(placement);
                listener.onUnityAdsReady(placement);
            }
        });
    }

    public static boolean isReady(String placement) {
        return ready.contains(placement);
    }

    /** Plays the placement to its end: reports start, then finish COMPLETED. */
    public static void show(Activity activity, String placement) {
        // Always finishes COMPLETED here; Unity Ads can also report SKIPPED or ERROR.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onUnityAdsStart(placement);
            listener.onUnityAdsFinish(placement, FinishState.COMPLETED);
        });
    }
}
