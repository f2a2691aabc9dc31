/*
 * Gives each adapter test a freshly started Robolectric Activity and makes the test class itself
 * the game's three callbacks. Each callback appends a fixed string to heard, so a test can assert
 * the whole order of events. The helpers wire and initialize an adapter as the game would, run the
 * main looper so queued SDK answers arrive, and reset SDK statics between tests.
 */
package com.vector.ads.adapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** A started Activity, and the game's callbacks, which record what they hear in order. */
abstract class AdapterTestBase implements AdNetwork.BannerCallback, AdNetwork.NgsCallback, AdNetwork.AvCallback {
    Activity activity;
    final List<String> heard = new ArrayList<>();

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Hands the adapter these callbacks and initializes it as the game does. */
    boolean initialize(AdNetwork adapter, String json) throws JSONException {
        // Set before initialize, so any load the adapter reports during or soon after
        // initialization has a listener.
        adapter.bannerCallback = this;
        adapter.ngsCallback = this;
        adapter.avCallback = this;
        return adapter.initialize(new AdConfig(activity), new JSONObject(json));
    }

    /** Lets the SDKs' posted answers run. */
    static void idle() {
        // Runs every task queued on the main looper that is due now; without it no posted SDK
        // answer, and so no callback, would reach heard.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Requests the NGS, lets it load, checks it is ready, shows it and lets it close. */
    static void showNgsOnceLoaded(AdNetwork adapter) {
        adapter.requestNgs();
        idle();
        // Fails the test if the format has not loaded by the time the looper is idle.
        assertTrue(adapter.isNgsReady());
        adapter.showNgs();
        idle();
    }

    /** The same for the AV. */
    static void showAvOnceLoaded(AdNetwork adapter) {
        adapter.requestAv();
        idle();
        assertTrue(adapter.isAvReady());
        adapter.showAv();
        idle();
    }

    /** Sets a static field of an SDK, as a new process would find it. */
    static void setStatic(Class<?> sdk, String field, Object value) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on that class itself, and set with a null
        // receiver writes the static value.
        java.lang.reflect.Field f = sdk.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Override public void onBannerLoaded(AdNetwork network) { heard.add("banner loaded"); }
    @Override public void onBannerFailed(AdNetwork network) { heard.add("banner failed"); }
    @Override public void onBannerClicked(AdNetwork network) { heard.add("banner clicked"); }
    @Override public void onNgsLoaded(AdNetwork network) { heard.add("ngs loaded"); }
    @Override public void onNgsFailed(AdNetwork network) { heard.add("ngs failed"); }
    @Override public void onNgsClicked(AdNetwork network) { heard.add("ngs clicked"); }
    @Override public void onNgsDismissed(AdNetwork network) { heard.add("ngs dismissed"); }
    @Override public void onAvLoaded(AdNetwork network) { heard.add("av loaded"); }
    @Override public void onAvFailed(AdNetwork network) { heard.add("av failed"); }
    @Override public void onAvClicked(AdNetwork network) { heard.add("av clicked"); }
    /**
     * Records the reward flag in the text, such as av dismissed true.
     */
    @Override public void onAvDismissed(AdNetwork network, boolean rewarded) { heard.add("av dismissed " + rewarded); }
}
