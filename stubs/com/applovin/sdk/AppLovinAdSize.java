/* Stand-in for the AppLovin SDK, an ad service that is not rebuilt here (see README.md). */
package com.applovin.sdk;

public class AppLovinAdSize {
    /** A banner 50 dp high. */
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(50);

    private final int height;

    private AppLovinAdSize(int height) {
        this.height = height;
    }

    /** The height in dp. */
    public int getHeight() {
        return height;
    }
}
