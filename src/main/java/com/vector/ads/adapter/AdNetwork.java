/*
 * Defines the contract between the game and each ad adapter: three callback interfaces that the
 * game implements, flags for the banner, NGS and AV formats, and default no-op request, show and
 * lifecycle methods. Adapters override only what their network serves. A caller checks a supports
 * flag before requesting a format and the matching is...Ready method before showing it. Loads,
 * failures, clicks and dismissals come back through the callback fields, always with the adapter
 * itself as the argument.
 */
package com.vector.ads.adapter;

import android.content.Context;
import android.widget.PopupWindow;

import org.json.JSONObject;

/**
 * Base of every ad-network adapter. The game creates an adapter, hands it its callbacks, calls
 * initialize with an AdConfig and the network's JSON object, then requests, checks and shows the
 * formats that the supports flags name. A format the network does not serve does nothing here and
 * is never ready.
 */
public abstract class AdNetwork {
    public interface BannerCallback {
        void onBannerLoaded(AdNetwork network);
        void onBannerFailed(AdNetwork network);
        void onBannerClicked(AdNetwork network);
    }

    public interface NgsCallback {
        void onNgsLoaded(AdNetwork network);
        void onNgsFailed(AdNetwork network);
        void onNgsClicked(AdNetwork network);
        void onNgsDismissed(AdNetwork network);
    }

    public interface AvCallback {
        void onAvLoaded(AdNetwork network);
        void onAvFailed(AdNetwork network);
        void onAvClicked(AdNetwork network);
        void onAvDismissed(AdNetwork network, boolean rewarded);
    }

    /** The Activity the ads show in, taken from the AdConfig. */
    protected Context context;

    /**
     * False unless a subclass sets them; the game requests a format only when its flag is true.
     */
    public boolean supportsBanner = false;
    public boolean supportsNgs = false;
    public boolean supportsAv = false;

    /**
     * Public and never set by the base class; the game assigns all three before calling
     * initialize.
     */
    public BannerCallback bannerCallback;
    public NgsCallback ngsCallback;
    public AvCallback avCallback;

    public abstract String getNetworkName();

    /** Keeps the config's Activity; each adapter then reads its ids from adObj. */
    public boolean initialize(AdConfig config, JSONObject adObj) {
        context = config.activity;
        return true;
    }

    /* Banner */

    public void setBannerHidden(boolean hide, float position) {}

    public void requestBanner() {}

    public boolean isBannerReady() {
        return false;
    }

    public void destroyBanner() {}

    /* NGS */

    public void requestNgs() {}

    public boolean isNgsReady() {
        return false;
    }

    public void showNgs() {}

    /* AV */

    public void requestAv() {}

    public boolean isAvReady() {
        return false;
    }

    public void showAv() {}

    /* Lifecycle, forwarded by the game */

    public void onPause() {}

    public void onResume() {}

    public void onDestroy() {}

    /**
     * Passes the window type straight to PopupWindow.setWindowLayoutType, for subclasses that show
     * a banner in a popup.
     */
    protected void setPopupWindowType(PopupWindow popup, int type) {
        popup.setWindowLayoutType(type);
    }
}
