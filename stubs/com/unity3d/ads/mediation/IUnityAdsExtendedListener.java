/* Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here (see README.md). */
package com.unity3d.ads.mediation;

import com.unity3d.ads.UnityAds;

public interface IUnityAdsExtendedListener {
    void onUnityAdsReady(String placement);

    void onUnityAdsStart(String placement);

    void onUnityAdsFinish(String placement, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);

    void onUnityAdsClick(String placement);

    void onUnityAdsPlacementStateChanged(String placement, UnityAds.PlacementState oldState,
                                         UnityAds.PlacementState newState);
}
