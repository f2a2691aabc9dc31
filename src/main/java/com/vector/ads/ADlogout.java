/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.vector.ads;

import android.util.Log;

/** The ad adapters' log. */
public class ADlogout {
    private static final String TAG = "ADlogout";

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
