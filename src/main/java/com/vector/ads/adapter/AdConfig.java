/*
 * Carries the Activity that AdNetwork.initialize keeps as each adapter's context.
 */
package com.vector.ads.adapter;

import android.app.Activity;

/** What the game hands every adapter's initialize: the Activity that the ads show in. */
public class AdConfig {
    public final Activity activity;

    public AdConfig(Activity activity) {
        this.activity = activity;
    }
}
