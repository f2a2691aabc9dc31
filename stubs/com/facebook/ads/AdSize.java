/* Stand-in for Facebook Audience Network, an ad service that is not rebuilt here (see README.md). */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
