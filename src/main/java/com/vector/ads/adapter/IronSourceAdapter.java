package com.vector.ads.adapter;

import android.app.Activity;

import com.ironsource.c.f.r;
import com.ironsource.c.q;
import com.vector.ads.ADlogout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves NGS and AV only. Load results reach the callbacks only through the listeners registered
 * below.
 */
public class IronSourceAdapter extends AdNetwork {
    String logTag;
    /**
     * Static, so setup and listener registration happen once per process. Later instances return
     * true without registering their own listeners, so callbacks go to the first instance's
     * callbacks.
     */
    static boolean sdkInitialized = false;
    String zoneId;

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

            // Exactly one id is needed.
            if(jsonArray != null && jsonArray.length() == 1) {
                zoneId = jsonArray.optString(0, "");

                if(!sdkInitialized) {
                    sdkInitialized = true;
                    com.ironsource.c.c.a_2.a((Activity) context);
                    q.a(ngsListener);
                    q.a(avListener);
                    q.a((Activity) context, zoneId, q.a_2.INTERSTITIAL, q.a_2.REWARDED_VIDEO);
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isNgsReady() {
        return q.e();
    }

    private final com.ironsource.c.f.i ngsListener = new com.ironsource.c.f.i() {

        @Override
        public void e() {
            // These logs do not use logTag.
            ADlogout.info("IS NGS Dismiss");
            ngsCallback.onNgsDismissed(IronSourceAdapter.this);
        }

        @Override
        public void g() {
            ADlogout.info("IS NGS Click");
            ngsCallback.onNgsClicked(IronSourceAdapter.this);
        }

        @Override
        public void f() { }

        @Override
        public void c() {
            ADlogout.info("IS NGS Received");
            ngsCallback.onNgsLoaded(IronSourceAdapter.this);
        }

        @Override
        public void c(com.ironsource.c.d.b_2 ironSourceError) {
            ADlogout.info("IS NGS Received Failed");
            ngsCallback.onNgsFailed(IronSourceAdapter.this);
        }

        @Override
        public void d(com.ironsource.c.d.b_2 ironSourceError) { }

        @Override
        public void d() { }
    };

    @Override
    public void requestNgs() {
        q.c();
        ADlogout.info("IS NGS request");
    }

    @Override
    public void showNgs() {
        if(isNgsReady()) {
            q.d();
        }
    }

    @Override
    public boolean isAvReady() {
        return q.b();
    }

    @Override
    public void requestAv() {
        // Makes no call. AV availability is reported only through b(boolean) on avListener.
        ADlogout.info("IS AV Request do nothing");
    }

    @Override
    public void showAv() {
        if(isAvReady()) {
            // Reset before each show so the dismissal reports only this show.
            videoWatched = false;
            q.a();
        }
    }

    private final r avListener = new r() {
        @Override
        public void a(com.ironsource.c.e.l placement) {
            // Only a non-null placement marks the video as watched.
            if(placement != null) {
                videoWatched = true;
            }
        }

        @Override
        public void e(com.ironsource.c.d.b_2 ironSourceError) { }

        @Override
        public void h() { }

        @Override
        public void i() {
            ADlogout.info("IS AV Dismissed " + videoWatched);
            avCallback.onAvDismissed(IronSourceAdapter.this, videoWatched);
        }

        @Override
        public void b(com.ironsource.c.e.l placement) {
            ADlogout.info("IS AV Click");
            avCallback.onAvClicked(IronSourceAdapter.this);
        }

        @Override
        public void b(boolean available) {
            // One callback reports both outcomes: true means loaded and false means failed.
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
        q.b((Activity) context);
    }

    @Override
    public void onResume() {
        q.a((Activity) context);
    }
}
