/*
 * Adapts the Vungle SDK to AdNetwork for interstitial (NGS) and rewarded (AV) ads, each bound to
 * one placement id from the config. initialize only parses ids; the SDK itself is started lazily
 * by the first requestNgs or requestAv through initVungle, which loads nothing on that call, so a
 * later request does the loading. Load results go through a per-format LoadAdCallback and the end
 * of playback through a per-format PlayAdCallback, both forwarding to ngsCallback or avCallback.
 * Readiness stays false until the SDK reports itself initialized.
 */
package com.vector.ads.adapter;

import com.vector.ads.ADlogout;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import org.json.JSONArray;
import org.json.JSONObject;

public class VungleAdapter extends AdNetwork
{
    String appId;
    String videoPlacementId;
    String rewardedPlacementId;

    /**
     * Used only by requestNgs, so placementId is not checked: every load it reports is for the
     * video placement.
     */
    private final LoadAdCallback interstitialLoadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            ADlogout.info("VG NGS Received");
            ngsCallback.onNgsLoaded(VungleAdapter.this);
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            ADlogout.info("VG NGS Failed "+throwable.getLocalizedMessage());
            ngsCallback.onNgsFailed(VungleAdapter.this);
        }
    };

    private final PlayAdCallback interstitialPlayCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {
        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean clicked) {
            // Filters by placement so only the interstitial's end reaches ngsCallback; completed
            // and clicked are not used for interstitials.
            if (videoPlacementId.equals(placementId)) {
                ADlogout.info("VG NGS Dismiss");
                ngsCallback.onNgsDismissed(VungleAdapter.this);
            }
        }

        // Playback errors are dropped, so no dismissal is reported for them.
        @Override
        public void onError(String placementId, Throwable throwable) {
        }
    };

    private final LoadAdCallback rewardedLoadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            ADlogout.info("VG AV Received");
            avCallback.onAvLoaded(VungleAdapter.this);
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            ADlogout.info("VG AV Failed");
            avCallback.onAvFailed(VungleAdapter.this);
        }
    };

    private final PlayAdCallback rewardedPlayCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {
        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean clicked) {
            // completed is passed on as the reward flag, so a skipped rewarded ad dismisses with
            // false.
            if (rewardedPlacementId.equals(placementId)) {
                if (completed) {
                    ADlogout.info("VG AV Reward");
                }
                ADlogout.info("VG AV Dismiss");
                avCallback.onAvDismissed(VungleAdapter.this, completed);
            }
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
        }
    };

    /**
     * Returns true only when the SDK is already initialized. Otherwise it starts Vungle.init with
     * the application context and returns false at once, before init finishes, so the caller skips
     * its load; a request made after onSuccess finds the SDK ready and loads.
     */
    private boolean initVungle() {
        if (!Vungle.isInitialized())
        {
            Vungle.init(appId, context.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    ADlogout.info("VG Init SUCCESS ");
                }

                @Override
                public void onError(Throwable throwable) {
                    ADlogout.info("VG Init ERROR "+throwable.getLocalizedMessage());
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    // Reports an interstitial load for any auto-cached placement, whatever
                    // placementId holds.
                    ngsCallback.onNgsLoaded(VungleAdapter.this);
                }
            });
            ADlogout.info("VG Init");
            return false;
        }
        return true;
    }

    @Override
    public String getNetworkName() {
        return "vg";
    }

    /**
     * Lifecycle hooks do no work; the SDK is neither paused nor released here.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean initialize(AdConfig config, JSONObject json) {
        if (super.initialize(config, json)) {
            supportsBanner = false;
            supportsNgs = true;
            supportsAv = true;

            JSONArray array = json.optJSONArray("ids");
            // Accepts [appId, placement] or [appId, videoPlacement, rewardedPlacement]; any other
            // length, or a missing array, fails.
            if (array == null ||  (array.length() != 2 && array.length() != 3)) {
                return false;
            }
            appId = array.optString(0, "");
            videoPlacementId = array.optString(1, "");
            // With two ids both formats share one placement: ["app", "P1"] sets videoPlacementId
            // and rewardedPlacementId both to "P1".
            if (array.length() == 2) {
                rewardedPlacementId = array.optString(1, "");
            }
            else {
                rewardedPlacementId = array.optString(2, "");
            }
            return true;
        }
        return false;
    }

	/* NGS */

    @Override
    public boolean isNgsReady() {
        // canPlayAd is consulted only after init, so before it this reports not ready without
        // calling into the SDK's placement check.
        if (Vungle.isInitialized()) {
            return Vungle.canPlayAd(videoPlacementId);
        }
        return false;
    }

    @Override
    public void requestNgs() {
        if (initVungle()) {
            Vungle.loadAd(videoPlacementId, interstitialLoadCallback);
            ADlogout.info("VG NGS LOAD");
        }
    }

    @Override
    public void showNgs() {
        if (isNgsReady()) {
            // No play options are passed; the interstitial play callback receives the end event.
            Vungle.playAd(videoPlacementId, null, interstitialPlayCallback);
        }
    }

	/* AV */

    @Override
    public boolean isAvReady() {
        if (Vungle.isInitialized()) {
            return Vungle.canPlayAd(rewardedPlacementId);
        }
        return false;
    }

    @Override
    public void requestAv() {
        if (initVungle()) {
            Vungle.loadAd(rewardedPlacementId, rewardedLoadCallback);
            ADlogout.info("VG AV LOAD");
        }
    }

    @Override
    public void showAv() {
        if (isAvReady()) {
            Vungle.playAd(rewardedPlacementId, null, rewardedPlayCallback);
        }
    }
}
