/* Stand-in for Facebook Audience Network, an ad service that is not rebuilt here (see README.md). */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner for one placement; a tap on it reports it clicked. */
public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports onAdLoaded later on the main looper, to the listener set by then. */
    public void loadAd() {
        // Always loads here, never calling onError or onLoggingImpression, which Audience Network
        // also reports.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
