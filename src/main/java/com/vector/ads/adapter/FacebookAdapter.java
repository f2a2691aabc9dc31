/*
 * Adapts the Facebook Audience Network SDK to the AdNetwork contract for a banner shown in a
 * PopupWindow and for an interstitial; rewarded video is not supported. Each request method builds
 * a fresh SDK object and starts its load, and the listeners update the loading and readiness flags
 * and forward each event to the matching callback. Banner readiness is kept in a local flag, while
 * interstitial readiness is asked of the ad object itself. Network errors (code 1000) are counted
 * per format, and once a count passes maxFailures that format stops requesting and reports not
 * ready.
 */
package com.vector.ads.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdSize;
import com.vector.ads.ADlogout;
import com.vector.plugin.BasePlatform;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookAdapter extends AdNetwork {
    String logTag;
    String bannerPlacementId, ngsPlacementId;

    AdView bannerView;
    PopupWindow bannerPopup;
    /**
     * With a value of 2, loads stop after the third counted network error: counts 0, 1 and 2 still
     * allow requests, and 3 does not. This class never resets the counters.
     */
    final int maxFailures = 2;
    int bannerFailCount = 0;
    boolean bannerLoading = false;
    boolean bannerReady = false;

    InterstitialAd ngsAd;
    int ngsFailCount = 0;
    boolean ngsLoading = false;

    @Override
    public String getNetworkName() {
        logTag = "fa";
        return "fa";
    }

    public String getNameVariant1() {
        logTag = "fa1";
        return "fa1";
    }

    public String getNameVariant2() {
        logTag = "fa2";
        return "fa2";
    }

    @Override
    public boolean initialize(AdConfig config, JSONObject adObj) {
        // Besides the base initialization, BasePlatform.isFacebookEnable has to return true, and
        // ids must hold exactly two entries, banner then interstitial.
        if (super.initialize(config, adObj) && BasePlatform.isFacebookEnable(context)) {
            supportsBanner = true;
            supportsNgs = true;
            supportsAv = false;
            JSONArray jsonArray = adObj.optJSONArray("ids");
            if(jsonArray != null && jsonArray.length() == 2) {
                bannerPlacementId = jsonArray.optString(0, "");
                ngsPlacementId = jsonArray.optString(1, "");
                return true;
            }
        }
        return false;
    }

    AdListener bannerListener = new AdListener() {
        @Override
        public void onLoggingImpression(Ad ad) {
            ADlogout.info(logTag + " - FB Banner onLoggingImpression");
        }
        @Override
        public void onError(Ad ad, AdError adError) {
            ADlogout.info(logTag + " - FB Banner Received Failed");
            // Any error leaves the banner not ready, but only code 1000 below also counts toward
            // maxFailures, so other errors never use up the limit.
            bannerReady = false;
            bannerLoading = false;
            // 1000: network error
            if(adError.getErrorCode() == 1000)
                bannerFailCount ++;
            bannerCallback.onBannerFailed(FacebookAdapter.this);
        }
        @Override
        public void onAdLoaded(Ad ad) {
            ADlogout.info(logTag + " - FB Banner Received");
            // bannerReady is the only readiness record for the banner; the loaded view itself is
            // shown later by setBannerHidden.
            bannerReady = true;
            bannerLoading = false;
            bannerCallback.onBannerLoaded(FacebookAdapter.this);
        }
        @Override
        public void onAdClicked(Ad ad) {
            ADlogout.info(logTag + " - FB Banner Click");
            // Clearing ready on click makes setBannerHidden ignore later show calls until a new
            // load.
            bannerReady = false;
            bannerCallback.onBannerClicked(FacebookAdapter.this);
        }
    };

    InterstitialAdListener ngsListener = new InterstitialAdListener() {
        @Override
        public void onLoggingImpression(Ad ad) {
            ADlogout.info(logTag + " - FB NGS onLoggingImpression");
        }
        @Override
        public void onError(Ad ad, AdError adError) {
            ADlogout.info(logTag + " - FB NGS Received Failed");
            ngsLoading = false;
            // The same counting rule as the banner applies: only code 1000 moves toward the limit.
            if(adError.getErrorCode() == 1000)
                ngsFailCount ++;
            ngsCallback.onNgsFailed(FacebookAdapter.this);
        }
        @Override
        public void onAdLoaded(Ad ad) {
            ADlogout.info(logTag + " - FB NGS Received");
            // No ready flag is stored; isNgsReady asks ngsAd directly.
            ngsLoading = false;
            ngsCallback.onNgsLoaded(FacebookAdapter.this);
        }
        @Override
        public void onAdClicked(Ad ad) {
            ADlogout.info(logTag + " - FB NGS Click");
            ngsCallback.onNgsClicked(FacebookAdapter.this);
        }
        @Override
        public void onInterstitialDismissed(Ad ad) {
            ADlogout.info(logTag + " - FB NGS Dismiss");
            // ngsAd is kept after dismissal, and the next requestNgs destroys and replaces it.
            ngsCallback.onNgsDismissed(FacebookAdapter.this);
        }
        @Override
        public void onInterstitialDisplayed(Ad ad) {}
    };

    private void showPopup(final float position) {
        // Exactly 0.0 places the banner at the top; any other value places it at the bottom.
        if(position == 0.0f)
            bannerPopup.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
        else
            bannerPopup.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
    }

    private void createPopup() {
        // The popup height comes from the Google Mobile Ads banner size in pixels, while the view
        // itself is requested at Facebook's 50-height banner size.
        int bannerHeight = AdSize.BANNER.getHeightInPixels(context);
        bannerPopup = new PopupWindow(bannerView,
                WindowManager.LayoutParams.MATCH_PARENT, bannerHeight);

        int flags = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
        // Copies the activity window's system UI flags onto the popup content so that it follows
        // the window's system UI state.
        bannerPopup.getContentView().setSystemUiVisibility(flags);
        setPopupWindowType(bannerPopup, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
    }

    @Override
    public void setBannerHidden(boolean hide, final float position) {
        // Show calls are dropped unless a banner has loaded and has not been clicked since; hide
        // calls always reach the UI thread.
        if(bannerReady == false && !hide) return;

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding only dismisses the popup and keeps both the view and bannerReady, so a
                // later show reuses the same loaded banner.
                if(hide && bannerPopup != null && bannerPopup.isShowing()) {
                    bannerView.setVisibility(View.GONE);
                    bannerPopup.dismiss();
                    ADlogout.info(logTag + " - FB Banner HIDE");
                }
                else if(!hide && bannerPopup != null && !bannerPopup.isShowing()) {
                    // The view was already loaded in requestBanner, so showing only makes the
                    // popup and the view visible, with no render step.
                    showPopup(position);
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.requestLayout();
                    bannerView.requestFocus();
                    ADlogout.info(logTag + " - FB Banner SHOW");
                }
            }
        });
    }

    @Override
    public void requestBanner() {
        // Returns early after too many counted network errors, while a load is pending, or while a
        // loaded banner is held.
        if(bannerFailCount > maxFailures || bannerLoading || bannerReady) return;

        try {
            // Resets the flags and removes the old view before the new one is built. bannerLoading
            // is set afterwards because destroyBanner clears it.
            destroyBanner();
            bannerLoading = true;
            bannerReady = false;
            bannerView = new AdView(context, bannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            bannerView.setAdListener(bannerListener);
            // The load starts before the popup is built, and its result comes through
            // bannerListener.
            bannerView.loadAd();
            createPopup();
            bannerView.setFocusable(true);
            bannerView.setBackgroundColor(0);
            ADlogout.info(logTag + " - FB Banner request");
        }
        catch (Exception e) {
            // Any exception while building or loading leaves no view and no loading flag, so the
            // next requestBanner can retry.
            bannerView = null;
            bannerReady = false;
            bannerLoading = false;
            ADlogout.info(logTag + " - FB Banner request Error");
        }
    }

    @Override
    public boolean isBannerReady() {
        // Readiness also requires the failure count to be within the limit, so a loaded banner
        // reports not ready once counted failures pass 2.
        return (bannerReady && bannerFailCount <= maxFailures);
    }

    @Override
    public void destroyBanner() {
        if(bannerPopup != null)
            bannerPopup.dismiss();

        if(bannerView != null) {
            try {
                // The listener is detached before destroy so that no late callback changes the
                // flags reset below. SDK exceptions here are ignored, and the view is still
                // removed from its parent.
                bannerView.setAdListener(null);
                bannerView.destroy();
            }
            catch (Exception ignored) {}
            ViewParent parentView = bannerView.getParent();
            if (parentView != null && parentView instanceof ViewGroup) {
                ((ViewGroup) parentView).removeView(bannerView);
            }
        }
        bannerLoading = false;
        bannerReady = false;
        bannerView = null;
        bannerPopup = null;
    }

    @Override
    public boolean isNgsReady() {
        try {
            // Combines the local failure limit with the SDK's own loaded and not-invalidated
            // state; any exception reads as not ready.
            return (ngsAd != null && ngsFailCount <= maxFailures &&
                    ngsAd.isAdLoaded() && !ngsAd.isAdInvalidated());
        }
        catch (Exception e) {
            return false;
        }
    }

    @Override
    public void requestNgs() {
        // There is no readiness check, so a call made while a loaded interstitial is held replaces
        // it with a new load.
        if(ngsFailCount > maxFailures || ngsLoading) return;

        ngsLoading = true;
        try {
            if(ngsAd != null) {
                // The previous ad's listener is detached first so that its callbacks no longer
                // reach ngsCallback.
                ngsAd.setAdListener(null);
                ngsAd.destroy();
            }
            ngsAd = new InterstitialAd(context, ngsPlacementId);
            ngsAd.setAdListener(ngsListener);
            ngsAd.loadAd();
            ADlogout.info(logTag + " - FB NGS Requested");
        }
        catch (Exception e) {
            // On failure ngsAd is dropped, so isNgsReady stays false until a later request
            // succeeds.
            ngsAd = null;
            ngsLoading = false;
            ADlogout.info(logTag + " - FB NGS Requested error");
        }
    }

    @Override
    public void showNgs() {
        try {
            // The check sits inside the try so that an SDK exception from either the readiness
            // query or the show is only logged.
            if(!isNgsReady()) return;
            ngsAd.show();
        }
        catch (Exception e) {
            ADlogout.info(logTag + " - FB Show NGS error");
        }
    }

    @Override
    public void onDestroy() {
        // Releases both formats. If an SDK call throws, ngsAd and bannerView are still set to null
        // in the catch.
        try {
            if(bannerPopup != null)
                bannerPopup.dismiss();
            bannerPopup = null;

            if(bannerView != null) {
                bannerView.destroy();
            }
            bannerView = null;

            if(ngsAd != null) {
                ngsAd.destroy();
            }
            ngsAd = null;
        }
        catch (Exception e) {
            ngsAd = null;
            bannerView = null;
        }
    }
}
