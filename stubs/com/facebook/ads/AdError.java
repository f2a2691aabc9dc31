/* Stand-in for Facebook Audience Network, an ad service that is not rebuilt here (see README.md). */
package com.facebook.ads;

public class AdError {
    private final int errorCode;

    /** errorCode 1000: network error. */
    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
