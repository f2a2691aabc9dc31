/*
 * Adapts the AppLovin SDK to the AdNetwork contract for three formats: a banner shown in a
 * PopupWindow over the activity, an interstitial, and a rewarded video. Each format follows the
 * same cycle. A request method sets a loading flag and asks the ad service for the next ad of its
 * zone. A load listener then stores the ad, or clears it, and reports to the matching callback,
 * and each isReady method only checks whether an ad is stored. Showing, clicking or dismissing
 * clears the stored ad so the next request can load again, and a 204 load error switches that
 * format off for the life of the instance.
 */
package com.vector.ads.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.vector.ads.ADlogout;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppLovinAdapter extends AdNetwork {
    /**
     * Static, so AppLovinSdk.initializeSdk runs once per process no matter how many adapter
     * instances initialize.
     */
    static boolean sdkInitialized = false;
    AppLovinSdk sdk;

    /**
     * Zone ids are taken in order from the three-entry ids array in initialize, and each defaults
     * to an empty string when its entry is missing.
     */
    String bannerZoneId, ngsZoneId, rewardedZoneId;
    String logTag;

    AppLovinAdView bannerView;
    PopupWindow bannerPopup;
    Handler handler;
    /**
     * Delay before a shown banner is destroyed and reloaded. It is overridden by the baRe config
     * key, and the default of 30 becomes 30000 ms in postDelayed.
     */
    int bannerRefreshSeconds = 30;
    /**
     * bannerLoading and bannerAd together gate requestBanner: a new load starts only when no load
     * is pending and no ad is held.
     */
    boolean bannerLoading = false;
    AppLovinAd bannerAd = null;

    AppLovinInterstitialAdDialog interstitialDialog;
    boolean ngsLoading = false;
    AppLovinAd ngsAd = null;

    AppLovinIncentivizedInterstitial incentivizedAd;
    boolean avLoading = false;
    AppLovinAd avAd = null;
    /**
     * Set by avPlaybackListener when playback ends and passed to onAvDismissed. showAv resets it,
     * so a video that never reports an end counts as not watched.
     */
    boolean videoFullyWatched = false;

    /**
     * Cleared by a 204 load error for its format and never set back to true in this class, which
     * stops all further requests for that format.
     */
    boolean bannerEnabled = true;
    boolean ngsEnabled = true;
    boolean avEnabled = true;

    @Override
    public String getNetworkName() {
        // logTag is assigned only by the three name methods, so log lines carry the name returned
        // last. Before any of them runs, the tag prints as null.
        logTag = "alZone";
        return "alZone";
    }

    public String getNameVariant1() {
        logTag = "alZone1";
        return "alZone1";
    }

    public String getNameVariant2() {
        logTag = "alZone2";
        return "alZone2";
    }

    @Override
    public boolean initialize(AdConfig config, JSONObject adObj) {
        if (super.initialize(config, adObj)) {
            supportsBanner = true;
            supportsNgs = true;
            supportsAv = true;
            JSONArray jsonArray = adObj.optJSONArray("ids");
            // Read before the ids check, so the refresh delay is set even when initialize goes on
            // to return false.
            bannerRefreshSeconds = adObj.optInt("baRe", 30);
            // Exactly three ids are required, in the order banner, interstitial, rewarded. Any
            // other length makes initialize return false and leaves the zone ids unset.
            if(jsonArray != null && jsonArray.length() == 3) {
                bannerZoneId = jsonArray.optString(0, "");
                ngsZoneId = jsonArray.optString(1, "");
                rewardedZoneId = jsonArray.optString(2, "");

                if(!sdkInitialized) {
                    sdkInitialized = true;
                    AppLovinSdk.initializeSdk(context);
                }

                // Each instance keeps its own SDK reference even though the SDK itself is
                // initialized only once through the static flag.
                if (sdk == null) {
                    sdk = AppLovinSdk.getInstance(context);
                }
                return true;
            }
        }
        return false;
    }

    AppLovinAdLoadListener bannerLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            ADlogout.info(logTag + " - AppLovin Banner Received");
            bannerLoading = false;
            bannerAd = ad;
            bannerCallback.onBannerLoaded(AppLovinAdapter.this);
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            ADlogout.info(logTag + " - AppLovin Banner Received Failed" + errorCode);
            // 204: no fill, stop requesting banners
            if(errorCode == 204) {
                bannerEnabled = false;
            }
            // Clearing both fields means the next requestBanner passes its guard and tries again,
            // unless the 204 case has disabled banners.
            bannerLoading = false;
            bannerAd = null;
            bannerCallback.onBannerFailed(AppLovinAdapter.this);
        }
    };

    AppLovinAdClickListener bannerClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd ad) {
            ADlogout.info(logTag + " - AppLovin Banner Click");
            // Clearing the ad makes isBannerReady false and lets requestBanner load again. Until
            // then setBannerHidden ignores show.
            bannerAd = null;
            bannerCallback.onBannerClicked(AppLovinAdapter.this);
        }
    };

    Runnable bannerRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Destroying first clears bannerAd and bannerLoading; without that, requestBanner's
            // guard would return early because an ad is still held. The popup is dismissed as part
            // of this, so the new banner appears only after another setBannerHidden(false) once it
            // has loaded.
            destroyBanner();
            requestBanner();
        }
    };

    private void showPopup(final float position) {
        if(bannerPopup == null) return;
        // A position of exactly 0.0 pins the banner to the top of the window; any other value,
        // such as 1.0, pins it to the bottom.
        if(position == 0.0f)
            bannerPopup.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
        else
            bannerPopup.showAtLocation(((Activity) context).getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
    }

    private void createPopup() {
        // The height is the SDK banner height in dp converted to pixels for this context, and the
        // width fills the parent.
        bannerPopup = new PopupWindow(bannerView,
                        WindowManager.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(context, AppLovinAdSize.BANNER.getHeight()));

        int flags = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
        // Copies the activity window's system UI flags onto the popup content so it follows the
        // window's system UI state.
        bannerPopup.getContentView().setSystemUiVisibility(flags);
        setPopupWindowType(bannerPopup, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
    }

    @Override
    public void setBannerHidden(boolean hide, final float position) {
        // Show requests are dropped when no ad is held, while hide requests always go through. The
        // ad check is repeated on the UI thread because bannerAd can change before the runnable
        // runs.
        if(bannerAd == null && !hide) return;

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding does not keep the current banner. It is destroyed and a fresh load starts
                // at once, so the next show uses a new ad.
                if(hide && bannerPopup != null && bannerPopup.isShowing()) {
                    bannerView.setVisibility(View.GONE);
                    bannerPopup.dismiss();
                    ADlogout.info(logTag + " - AppLovin Banner HIDE");
                    destroyBanner();
                    requestBanner();
                }
                else if(!hide && bannerPopup != null && !bannerPopup.isShowing() && bannerAd != null) {
                    showPopup(position);
                    bannerView.setVisibility(View.VISIBLE);
                    // The loaded ad is rendered only at show time; loading through the ad service
                    // leaves the view empty until this call.
                    bannerView.renderAd(bannerAd);
                    bannerView.requestLayout();
                    bannerView.requestFocus();
                    ADlogout.info(logTag + " - AppLovin Banner SHOW");
                    // Schedules bannerRefreshTask after bannerRefreshSeconds, for example 30 s
                    // with the default, to destroy and reload the banner.
                    handler.postDelayed(bannerRefreshTask, bannerRefreshSeconds * 1000);
                }
            }
        });
    }

    @Override
    public void requestBanner() {
        // A held ad, a pending load or a 204 shutdown each return early, so repeated calls start
        // at most one load.
        if(bannerEnabled == false || bannerLoading || bannerAd != null) return;

        // Clears any old view, popup and pending refresh before new ones are built. It also resets
        // bannerLoading, which is why the flag is set after this call.
        destroyBanner();
        bannerLoading = true;
        bannerAd = null;
        bannerView = new AppLovinAdView(AppLovinAdSize.BANNER, context);
        bannerView.setAdClickListener(bannerClickListener);
        createPopup();
        // The result arrives through bannerLoadListener, which stores the ad for later rendering
        // in setBannerHidden.
        sdk.getAdService().loadNextAdForZoneId(bannerZoneId, bannerLoadListener);
        bannerView.setFocusable(true);
        bannerView.setBackgroundColor(0);

        if(handler != null)
            handler.removeCallbacks(bannerRefreshTask);

        // new Handler() binds to the calling thread's Looper, so requestBanner has to run on a
        // thread that has one, and the refresh task later runs on that thread.
        handler = new Handler();

        ADlogout.info(logTag + " - AppLovin Banner request");
    }

    @Override
    public boolean isBannerReady() {
        return (bannerAd != null);
    }

    @Override
    public void destroyBanner() {
        // Removing the pending refresh keeps a scheduled task from destroying a banner built after
        // this call.
        if(handler != null)
            handler.removeCallbacks(bannerRefreshTask);

        if(bannerPopup != null)
            bannerPopup.dismiss();

        // The view is destroyed and then removed from any ViewGroup it still sits in.
        if(bannerView != null) {
            bannerView.destroy();
            ViewParent parentView = bannerView.getParent();
            if (parentView != null && parentView instanceof ViewGroup) {
                ((ViewGroup) parentView).removeView(bannerView);
            }
        }
        // All banner state is reset, so after this call isBannerReady is false and requestBanner
        // may load again.
        bannerLoading = false;
        bannerAd = null;
        bannerView = null;
        bannerPopup = null;
    }

    AppLovinAdLoadListener ngsLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            ADlogout.info(logTag + " - AppLovin NGS Received");
            ngsLoading = false;
            ngsAd = ad;
            ngsCallback.onNgsLoaded(AppLovinAdapter.this);
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            ADlogout.info(logTag + " - AppLovin NGS Received Failed " + errorCode);
            // A 204 disables interstitials in the same way the banner listener disables banners.
            if(errorCode == 204) {
                ngsEnabled = false;
            }
            ngsLoading = false;
            ngsAd = null;
            ngsCallback.onNgsFailed(AppLovinAdapter.this);
        }
    };

    AppLovinAdClickListener ngsClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd ad) {
            ADlogout.info(logTag + " - AppLovin NGS Click");
            ngsCallback.onNgsClicked(AppLovinAdapter.this);
        }
    };

    AppLovinAdDisplayListener ngsDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd ad) {
        }

        @Override
        public void adHidden(AppLovinAd ad) {
            ADlogout.info(logTag + " - AppLovin NGS Dismiss");
            // Clearing the ad after the interstitial closes lets requestNgs load the next one.
            ngsAd = null;
            ngsCallback.onNgsDismissed(AppLovinAdapter.this);
        }
    };

    @Override
    public boolean isNgsReady() {
        return (ngsAd != null);
    }

    @Override
    public void requestNgs() {
        // The dialog is created once and reused. It is built before the guard below, so it exists
        // even when interstitials are disabled.
        if(interstitialDialog == null) {
            interstitialDialog = AppLovinInterstitialAd.create(sdk, context);
            interstitialDialog.setAdDisplayListener(ngsDisplayListener);
            interstitialDialog.setAdClickListener(ngsClickListener);
        }

        if(ngsEnabled == false || ngsLoading || ngsAd != null) return;

        ngsLoading = true;
        ngsAd = null;
        ADlogout.info(logTag + " - AppLovin NGS Request");
        sdk.getAdService().loadNextAdForZoneId(ngsZoneId, ngsLoadListener);
    }

    @Override
    public void showNgs() {
        if(this.isNgsReady() == false) return;

        // ngsAd is non-null only after requestNgs has run, so interstitialDialog is already set
        // when showAndRender is reached.
        interstitialDialog.showAndRender(ngsAd);
    }

    AppLovinAdLoadListener avLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(AppLovinAd ad) {
            ADlogout.info(logTag + " - AppLovin AV Received");
            avLoading = false;
            avAd = ad;
            avCallback.onAvLoaded(AppLovinAdapter.this);
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            ADlogout.info(logTag + " - AppLovin AV Received Failed" + errorCode);
            if(errorCode == 204) {
                avEnabled = false;
            }
            avLoading = false;
            avAd = null;
            avCallback.onAvFailed(AppLovinAdapter.this);
        }
    };

    AppLovinAdClickListener avClickListener = new AppLovinAdClickListener() {
        @Override
        public void adClicked(AppLovinAd ad) {
            ADlogout.info(logTag + " - AppLovin AV Click");
            avCallback.onAvClicked(AppLovinAdapter.this);
        }
    };

    AppLovinAdDisplayListener avDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd ad) {
        }

        @Override
        public void adHidden(AppLovinAd ad) {
            ADlogout.info(logTag + " - AppLovin AV Dismiss");
            // The reported outcome is videoFullyWatched as last set by avPlaybackListener; the
            // reward listener does not affect it.
            avAd = null;
            avCallback.onAvDismissed(AppLovinAdapter.this, videoFullyWatched);
        }
    };

    AppLovinAdVideoPlaybackListener avPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd ad) {}

        @Override
        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
            // Records the SDK's fully-watched flag; percentViewed is not used.
            videoFullyWatched = fullyWatched;
        }
    };

    /**
     * Every reward validation callback is empty, so whether a reward is due is decided only from
     * the playback flag.
     */
    AppLovinAdRewardListener avRewardListener = new AppLovinAdRewardListener() {
        @Override
        public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {}

        @Override
        public void userOverQuota(AppLovinAd ad, Map<String, String> response) {}

        @Override
        public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {}

        @Override
        public void validationRequestFailed(AppLovinAd ad, int responseCode) {}

        @Override
        public void userDeclinedToViewAd(AppLovinAd ad) {}
    };

    @Override
    public boolean isAvReady() {
        return (avAd != null);
    }

    @Override
    public void requestAv() {
        if(incentivizedAd == null) {
            // Created once with the shared SDK and reused for every show.
            incentivizedAd = AppLovinIncentivizedInterstitial.create(sdk);
        }

        if(avEnabled == false || avLoading || avAd != null) return;

        avLoading = true;
        avAd = null;
        sdk.getAdService().loadNextAdForZoneId(rewardedZoneId, avLoadListener);
        ADlogout.info(logTag + " - Applovin AV Requested");
    }

    @Override
    public void showAv() {
        if(this.isAvReady() == false) return;

        // Reset before each show so that a value left from the previous video is not reported for
        // this one.
        videoFullyWatched = false;
        // The ad stays stored until avDisplayListener.adHidden clears it, so isAvReady remains
        // true while the video is on screen.
        incentivizedAd.show(avAd, context, avRewardListener, avPlaybackListener, avDisplayListener, avClickListener);
    }

    /**
     * Pause and resume need no work here; only onDestroy tears down state, and only for the
     * banner.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Only the banner holds views and a scheduled task, so the interstitial dialog and the
        // rewarded object are left as they are.
        destroyBanner();
    }
}
