/*
 * Checks AppLovinAdapter against three ids, for banner, NGS and AV, and a baRe of 5 seconds. Each
 * format should load and report in order, and a wrong id count should be refused. A no-fill answer
 * should stop a format, and a hidden or expired banner should be replaced by a fresh load.
 */
package com.vector.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLovinAdapterTest extends AdapterTestBase {
    static final String IDS = "{\"ids\":[\"banner\",\"ngs\",\"av\"],\"baRe\":5}";

    AppLovinAdapter initialized() throws Exception {
        AppLovinAdapter adapter = new AppLovinAdapter();
        assertTrue(initialize(adapter, IDS));
        return adapter;
    }

    AppLovinAdapter loadedBanner() throws Exception {
        AppLovinAdapter adapter = initialized();
        adapter.requestBanner();
        idle();
        return adapter;
    }

    @Test
    public void bannerLoadsAndShows() throws Exception {
        AppLovinAdapter adapter = loadedBanner();
        assertEquals(List.of("banner loaded"), heard);
        assertTrue(adapter.isBannerReady());

        adapter.setBannerHidden(false, 1f);
        assertTrue(adapter.bannerPopup.isShowing());
        // A click on the shown banner's view reaches the game as banner clicked.
        adapter.bannerView.performClick();
        assertEquals(List.of("banner loaded", "banner clicked"), heard);
    }

    @Test
    public void ngsLoadsShowsAndIsDismissed() throws Exception {
        AppLovinAdapter adapter = initialized();
        showNgsOnceLoaded(adapter);
        assertEquals(List.of("ngs loaded", "ngs dismissed"), heard);
        // A shown interstitial is used up, so the adapter is no longer ready until another
        // request.
        assertFalse(adapter.isNgsReady());
    }

    @Test
    public void avLoadsShowsAndRewards() throws Exception {
        AppLovinAdapter adapter = initialized();
        showAvOnceLoaded(adapter);
        assertEquals(List.of("av loaded", "av dismissed true"), heard);
    }

    @Test
    public void needsExactlyThreeIds() throws Exception {
        // Two ids, or no ids key at all, make initialize return false.
        assertFalse(initialize(new AppLovinAdapter(), "{\"ids\":[\"banner\",\"ngs\"]}"));
        assertFalse(initialize(new AppLovinAdapter(), "{}"));
    }

    @Test
    public void noFillStopsThatFormat() throws Exception {
        AppLovinAdapter adapter = initialized();
        // 500 is heard as ngs failed, yet the next request still loads. 204, which the test treats
        // as no fill, is also heard as ngs failed, and the request after it brings no callback at
        // all.
        adapter.ngsLoadListener.failedToReceiveAd(500);
        showNgsOnceLoaded(adapter);
        adapter.ngsLoadListener.failedToReceiveAd(204);
        adapter.requestNgs();
        idle();
        assertEquals(List.of("ngs failed", "ngs loaded", "ngs dismissed", "ngs failed"), heard);
    }

    @Test
    public void hiddenBannerIsDiscardedAndRequestedAgain() throws Exception {
        AppLovinAdapter adapter = loadedBanner();
        // Hiding a shown banner discards it: it is no longer ready, and idling brings a second
        // load while the popup stays closed.
        adapter.setBannerHidden(false, 0f);
        adapter.setBannerHidden(true, 0f);
        assertFalse(adapter.isBannerReady());
        idle();
        assertEquals(List.of("banner loaded", "banner loaded"), heard);
        assertFalse(adapter.bannerPopup.isShowing());
    }

    @Test
    public void shownBannerRefreshesAfterBaReSeconds() throws Exception {
        AppLovinAdapter adapter = loadedBanner();
        adapter.setBannerHidden(false, 1f);
        // At 4 of the 5 baRe seconds the banner is still up; the fifth second closes it and a new
        // banner loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(adapter.bannerPopup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(adapter.bannerPopup.isShowing());
        assertEquals(List.of("banner loaded", "banner loaded"), heard);
    }
}
