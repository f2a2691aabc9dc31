/* Stand-in for the AppLovin SDK, an ad service that is not rebuilt here (see README.md). */
package com.applovin.sdk;

/** One ad served for a zone. */
public class AppLovinAd {
    final String zoneId;

    AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }
}
