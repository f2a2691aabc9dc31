/*
 * Holds, in static fields shared by the whole process, the game's Activity and listener set by
 * init, and passes result strings from the library back to the game through that listener.
 */
package com.vector;

import android.app.Activity;

/**
 * The game's bridge to this library. The game hands in its Activity and a listener; the library
 * reads the Activity here and sends its results back to the game through the listener.
 */
public class VectorNative {
    public interface Listener {
        void onMessage(String message);
    }

    private static Activity activity;
    private static Listener listener;

    public static void init(Activity gameActivity, Listener gameListener) {
        activity = gameActivity;
        listener = gameListener;
    }

    public static Activity getActivity() {
        return activity;
    }

    /** Hands a result, such as getScore's JSON, to the game. */
    public static void sendMessage(String message) {
        // Before init, or after init with a null listener, the message is dropped.
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
