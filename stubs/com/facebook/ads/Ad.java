/* Stand-in for Facebook Audience Network, an ad service that is not rebuilt here (see README.md). */
package com.facebook.ads;

/** A banner or interstitial, as its listener sees it. */
public interface Ad {
}
