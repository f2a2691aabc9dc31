/* Stand-in for Google Mobile Ads' AdSize, part of an ad service not rebuilt here (see README.md). */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** A banner 320 by 50 dp. */
    public static final AdSize BANNER = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
