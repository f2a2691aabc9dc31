/* Stand-in for the IronSource SDK, an ad service that is not rebuilt here (see README.md). */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

/** The AV listener. */
public interface RewardedVideoListener {
    /** True: an AV is available (received); false: none is (received failed). */
    void onRewardedVideoAvailabilityChanged(boolean available);

    /** The placement rewarded: the video was watched. */
    void onRewardedVideoAdRewarded(Placement placement);

    void onRewardedVideoAdClicked(Placement placement);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdShowFailed(IronSourceError error);
}
