/*
 * Checks FacebookAdapter with a banner id and an NGS id, after installing the Facebook app's
 * package in the shadow PackageManager. It covers a banner that stays loaded when hidden, a full
 * NGS cycle, and an NGS request whose old ad throws on destroy. It also covers error counting that
 * stops requests.
 */
package com.vector.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdapterTest extends AdapterTestBase {
    static final String IDS = "{\"ids\":[\"banner\",\"ngs\"]}";

    FacebookAdapter initialized() throws Exception {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Without this package initialize returns false, as
        // initializesOnlyWithTheFacebookAppAndTwoIds checks first.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        FacebookAdapter adapter = new FacebookAdapter();
        assertTrue(initialize(adapter, IDS));
        return adapter;
    }

    @Test
    public void bannerLoadsShowsAndHidesKeepingIt() throws Exception {
        FacebookAdapter adapter = initialized();
        adapter.requestBanner();
        idle();
        assertEquals(List.of("banner loaded"), heard);
        adapter.setBannerHidden(false, 1f);
        assertTrue(adapter.bannerPopup.isShowing());
        adapter.setBannerHidden(true, 1f);
        assertFalse(adapter.bannerPopup.isShowing());
        // Unlike AppLovinAdapter, hiding keeps the banner ready to show again.
        assertTrue(adapter.isBannerReady());
    }

    @Test
    public void ngsLoadsShowsAndIsDismissed() throws Exception {
        FacebookAdapter adapter = initialized();
        showNgsOnceLoaded(adapter);
        assertEquals(List.of("ngs loaded", "ngs dismissed"), heard);
    }

    @Test
    public void ngsRequestThatThrowsLetsTheNextOneLoad() throws Exception {
        FacebookAdapter adapter = initialized();
        // An ad whose destroy throws; neither request may let that escape, and the test hears a
        // single load from the two.
        adapter.ngsAd = new InterstitialAd(activity, "ngs") {
            @Override public void destroy() { throw new IllegalStateException(); }
        };
        adapter.requestNgs();
        adapter.requestNgs();
        idle();
        assertEquals(List.of("ngs loaded"), heard);
    }

    @Test
    public void initializesOnlyWithTheFacebookAppAndTwoIds() throws Exception {
        // Runs before the package is installed, so this call fails; the one-id call after
        // installing fails for its count.
        assertFalse(initialize(new FacebookAdapter(), IDS));
        initialized();
        assertFalse(initialize(new FacebookAdapter(), "{\"ids\":[\"banner\"]}"));
    }

    @Test
    public void thirdNetworkErrorStopsRequests() throws Exception {
        FacebookAdapter adapter = initialized();
        // Error 1000 twice and 2000 once leave requests working. A third 1000 makes the NGS not
        // ready, and the next request then brings no callback.
        AdError network = new AdError(1000);
        adapter.ngsListener.onError(null, network);
        adapter.ngsListener.onError(null, network);
        adapter.ngsListener.onError(null, new AdError(2000));
        adapter.requestNgs();
        idle();
        assertTrue(adapter.isNgsReady());

        adapter.ngsListener.onError(null, network);
        assertFalse(adapter.isNgsReady());
        heard.clear();
        adapter.requestNgs();
        idle();
        assertEquals(List.of(), heard);
    }
}
