/* Stand-in for the IronSource SDK, an ad service that is not rebuilt here, under the short names
 * that IronSourceAdapter calls (see README.md). */
package com.ironsource.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.c.e.l;
import com.ironsource.c.f.i;
import com.ironsource.c.f.r;

import java.util.Arrays;

/** The SDK's entry point: set-up, the NGS (interstitial) and the AV (rewarded video). */
public class q {
    /** The ad formats that set-up is asked for. */
    public enum a_2 { INTERSTITIAL, REWARDED_VIDEO }

    private static i ngsListener;
    private static r avListener;
    private static boolean ngsReady = false;
    private static boolean avAvailable = false;

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Keeps the NGS listener. */
    public static void a(i listener) {
        ngsListener = listener;
    }

    /** Keeps the AV listener. */
    public static void a(r listener) {
        avListener = listener;
    }

    /** Set-up with the app key; with the AV asked for, reports the video available. */
    public static void a(Activity activity, String appKey, a_2... formats) {
        if (Arrays.asList(formats).contains(a_2.REWARDED_VIDEO)) {
            post(() -> {
                avAvailable = true;
                avListener.b(true);
            });
        }
    }

    /** NGS request: reports the NGS received and makes it ready. */
    public static void c() {
        post(() -> {
            ngsReady = true;
            ngsListener.c();
        });
    }

    /** Whether an NGS is ready to show. */
    public static boolean e() {
        return ngsReady;
    }

    /** Shows the NGS: the player closes it, it is reported dismissed and is no longer ready. */
    public static void d() {
        post(() -> {
            ngsReady = false;
            ngsListener.e();
        });
    }

    /** Whether an AV is available to show. */
    public static boolean b() {
        return avAvailable;
    }

    /** Shows the AV: the player watches it, its placement is rewarded, then it is dismissed. */
    public static void a() {
        post(() -> {
            avListener.a(new l());
            avListener.i();
        });
    }

    /** The game's Activity paused. */
    public static void b(Activity activity) {
    }

    /** The game's Activity resumed. */
    public static void a(Activity activity) {
    }
}
