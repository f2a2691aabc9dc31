/*
 * Bridges the Unity Ads SDK to the AdNetwork interface, serving interstitials (NGS) from the
 * "video" placement and rewarded ads (AV) from the "rewardedVideo" placement. initialize starts
 * the SDK once with a single game id and registers one shared listener. From then on the SDK
 * fetches ads by itself, so the request methods only log, and readiness is both polled through
 * UnityAds.isReady and pushed through the listener. The rewarded flag is cleared in showAv and set
 * by the finish event before it is handed to avCallback.
 */
package com.vector.ads.adapter;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.vector.ads.ADlogout;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnityAdsAdapter extends AdNetwork
{
	String appId;
	boolean rewarded;
	/**
	 * One listener for every SDK event; it routes by placement id, and events for any other
	 * placement are ignored.
	 */
	IUnityAdsExtendedListener listener = new IUnityAdsExtendedListener() {
		@Override
		public void onUnityAdsClick(String placementId) {
			if (placementId.equals("video")) {
				ADlogout.info("UnityAds NGS Clicked");
				ngsCallback.onNgsClicked(UnityAdsAdapter.this);
			}
			else if (placementId.equals("rewardedVideo")) {
				ADlogout.info("UnityAds AV Clicked");
				avCallback.onAvClicked(UnityAdsAdapter.this);
			}
		}

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
			// Errors are only logged; neither ngsCallback nor avCallback is told, so no failed
			// callback comes from this adapter.
			if (unityAdsError == UnityAds.UnityAdsError.VIDEO_PLAYER_ERROR) {
				ADlogout.info("UnityAds Video Received Failed");
			}
			else {
				ADlogout.info("UnityAds Error");
			}
		}

		@Override
		public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
			if (placementId.equals("video")) {
				ADlogout.info("UnityAds NGS Dismissed");
				ngsCallback.onNgsDismissed(UnityAdsAdapter.this);
			}
			else if (placementId.equals("rewardedVideo")) {
				// Only COMPLETED grants the reward; any other finish state dismisses with rewarded
				// false.
				if (finishState == UnityAds.FinishState.COMPLETED) {
					rewarded = true;
					ADlogout.info("UnityAds AV Reward");
				}
				else {
					rewarded = false;
				}
				ADlogout.info("UnityAds AV Dismissed");
				avCallback.onAvDismissed(UnityAdsAdapter.this, rewarded);
			}
		}

		@Override
		public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

		}

		@Override
		public void onUnityAdsReady(String placementId) {
			if (placementId.equals("video")) {
				ADlogout.info("UnityAds NGS Received");
				ngsCallback.onNgsLoaded(UnityAdsAdapter.this);
			}
			else if (placementId.equals("rewardedVideo")) {
				ADlogout.info("UnityAds AV Received");
				avCallback.onAvLoaded(UnityAdsAdapter.this);
			}
		}

		@Override
		public void onUnityAdsStart(String placementId) {
		}
	};

	@Override
	public String getNetworkName() {
		return "ua";
	}

	@Override
	public boolean initialize(AdConfig config, JSONObject json) {
		if (super.initialize(config, json)) {
			supportsBanner = false;
			supportsNgs = true;
			supportsAv = true;

			JSONArray array = json.optJSONArray("ids");
			// Exactly one id, the game id, is expected; a missing, empty or longer array fails
			// initialization.
			if (array == null ||  array.length() != 1) {
				return false;
			}
			if (UnityAds.isSupported()) {
				appId = array.optString(0, "");
				// The SDK is initialized once per process, so only the listener passed on that
				// first call is given to the SDK.
				if (!UnityAds.isInitialized()) {
					UnityAds.initialize((Activity) context, appId, listener);
				}
				return true;
			}
		}
		return false;
	}

	/* NGS */

	@Override
	public boolean isNgsReady() {
		return UnityAds.isReady("video");
	}

	@Override
	public void requestNgs() {
		// UnityAds Video Ad don't need request.
		ADlogout.info("UnityAds NGS request do nothing");
	}

	@Override
	public void showNgs() {
		if (isNgsReady()) {
			UnityAds.show((Activity) context, "video");
		}
	}

	/* AV */

	@Override
	public boolean isAvReady() {
		return UnityAds.isReady("rewardedVideo");
	}

	@Override
	public void requestAv() {
		// UnityAds Video Ad don't need request.
		ADlogout.info("UnityAds AV request do nothing");
	}

	@Override
	public void showAv() {
		if (isAvReady()) {
			// Cleared before each show so the flag starts false for this view.
			rewarded = false;
			UnityAds.show((Activity) context, "rewardedVideo");
		}
	}
}
