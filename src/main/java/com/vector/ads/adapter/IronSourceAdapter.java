/*
 * Adapts the IronSource mediation SDK to the AdNetwork contract for interstitials and rewarded
 * video; banners are not supported. The SDK is a process-wide static API. initialize registers the
 * two listeners and starts the SDK once, each readiness check asks the SDK, and the listeners
 * forward SDK events to ngsCallback and avCallback. The SDK loads rewarded video on its own, so
 * only its availability changes are reported as loads or failures. onPause and onResume forward
 * the activity lifecycle to the SDK.
 */
package com.vector.ads.adapter;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.vector.ads.ADlogout;

import org.json.JSONArray;
import org.json.JSONObject;

public class IronSourceAdapter extends AdNetwork {
    String logTag;
    /**
     * Static, so listener registration and IronSource.init run only for the first instance that
     * initializes in the process.
     */
    static boolean sdkInitialized = false;
    String zoneId;

    /**
     * Reset by showAv and set by the rewarded callback; its value at close decides what
     * onAvDismissed reports.
     */
    boolean videoWatched = false;

    @Override
    public String getNetworkName() {
        logTag = "is";
        return "is";
    }

    @Override
    public boolean initialize(AdConfig config, JSONObject adObj) {
        if (super.initialize(config, adObj)) {
            supportsBanner = false;
            supportsNgs = true;
            supportsAv = true;
            JSONArray jsonArray = adObj.optJSONArray("ids");

            // Exactly one id is required, and it is passed to IronSource.init as the app key.
            if(jsonArray != null && jsonArray.length() == 1) {
                zoneId = jsonArray.optString(0, "");

                if(!sdkInitialized) {
                    sdkInitialized = true;
                    // The casts require context to be an Activity. The listener fields are already
                    // set here because instance field initializers run before any method is
                    // called.
                    IntegrationHelper.validateIntegration((Activity) context);
                    IronSource.setInterstitialListener(ngsListener);
                    IronSource.setRewardedVideoListener(avListener);
                    IronSource.init((Activity) context, zoneId, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isNgsReady() {
        return IronSource.isInterstitialReady();
    }

    private final InterstitialListener ngsListener = new InterstitialListener() {

        @Override
        public void onInterstitialAdClosed() {
            ADlogout.info("IS NGS Dismiss");
            ngsCallback.onNgsDismissed(IronSourceAdapter.this);
        }

        @Override
        public void onInterstitialAdClicked() {
            ADlogout.info("IS NGS Click");
            ngsCallback.onNgsClicked(IronSourceAdapter.this);
        }

        // The show-succeeded, show-failed and opened events are ignored, so a failed show produces
        // no callback.
        @Override
        public void onInterstitialAdShowSucceeded() { }

        @Override
        public void onInterstitialAdReady() {
            ADlogout.info("IS NGS Received");
            ngsCallback.onNgsLoaded(IronSourceAdapter.this);
        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            ADlogout.info("IS NGS Received Failed");
            ngsCallback.onNgsFailed(IronSourceAdapter.this);
        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) { }

        @Override
        public void onInterstitialAdOpened() { }
    };

    @Override
    public void requestNgs() {
        // There is no guard against repeated calls: each call asks the SDK to load, and the result
        // comes back through ngsListener.
        IronSource.loadInterstitial();
        ADlogout.info("IS NGS request");
    }

    @Override
    public void showNgs() {
        if(isNgsReady()) {
            IronSource.showInterstitial();
        }
    }

    @Override
    public boolean isAvReady() {
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void requestAv() {
        // Makes no call. AV availability is reported only through avListener's
        // onRewardedVideoAvailabilityChanged.
        ADlogout.info("IS AV Request do nothing");
    }

    @Override
    public void showAv() {
        if(isAvReady()) {
            videoWatched = false;
            IronSource.showRewardedVideo();
        }
    }

    private final RewardedVideoListener avListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            // Only a non-null placement marks the video as watched.
            if(placement != null) {
                videoWatched = true;
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) { }

        @Override
        public void onRewardedVideoAdOpened() { }

        @Override
        public void onRewardedVideoAdClosed() {
            // Reports the reward flag at close time; if the reward callback has not arrived by
            // then, false is reported.
            ADlogout.info("IS AV Dismissed " + videoWatched);
            avCallback.onAvDismissed(IronSourceAdapter.this, videoWatched);
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
            ADlogout.info("IS AV Click");
            avCallback.onAvClicked(IronSourceAdapter.this);
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            // Because requestAv starts nothing, each availability change is what reaches
            // avCallback as a load or a failure.
            if(available) {
                ADlogout.info("IS AV Recieved");
                avCallback.onAvLoaded(IronSourceAdapter.this);
            }
            else {
                ADlogout.info("IS AV Recieved Failed");
                avCallback.onAvFailed(IronSourceAdapter.this);
            }
        }
    };

    @Override
    public void onPause() {
        // Both lifecycle calls need context to be an Activity.
        IronSource.onPause((Activity) context);
    }

    @Override
    public void onResume() {
        IronSource.onResume((Activity) context);
    }
}
