/* Stand-in for the Vungle SDK, an ad service that is not rebuilt here (see README.md). */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static boolean initialized = false;
    private static final Set<String> loaded = new HashSet<>();

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Initializes later on the main looper and reports success. */
    public static void init(String appId, Context context, InitCallback callback) {
        post(() -> {
            initialized = true;
            callback.onSuccess();
        });
    }

    /** Loads the placement and reports it loaded. */
    public static void loadAd(String placementId, LoadAdCallback callback) {
        // Never fails here; the Vungle SDK can call onError.
        post(() -> {
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * Plays a loaded placement to its end, reports start, then end completed, and unloads it.
     * settings: per-play settings, of which the adapter passes none.
     */
    public static void playAd(String placementId, Object settings, PlayAdCallback callback) {
        // Always ends completed and unclicked here; the Vungle SDK reports what the player
        // actually did.
        post(() -> {
            loaded.remove(placementId);
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }
}
