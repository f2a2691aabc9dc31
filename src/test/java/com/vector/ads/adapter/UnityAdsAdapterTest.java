/*
 * Checks UnityAdsAdapter with one game id, clearing UnityAds' static listener before each test so
 * initialization runs as in a new process.
 */
package com.vector.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsAdapterTest extends AdapterTestBase {
    UnityAdsAdapter adapter = new UnityAdsAdapter();

    @Before
    public void initializeInANewProcess() throws Exception {
        setStatic(UnityAds.class, "listener", null);
        assertTrue(initialize(adapter, "{\"ids\":[\"game\"]}"));
        // Initialization alone readies both formats, so every expected list begins with ngs loaded
        // then av loaded.
        idle();
    }

    @Test
    public void ngsIsReadyAfterInitShowsAndIsDismissed() {
        showNgsOnceLoaded(adapter);
        assertEquals(List.of("ngs loaded", "av loaded", "ngs dismissed"), heard);
    }

    @Test
    public void avIsReadyAfterInitAndRewards() {
        showAvOnceLoaded(adapter);
        assertEquals(List.of("ngs loaded", "av loaded", "av dismissed true"), heard);
    }

    @Test
    public void onlyACompletedPlayRewards() {
        // A skipped play on the rewardedVideo placement is heard as av dismissed false; a
        // completed play on a placement the adapter does not know brings no callback.
        adapter.listener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        adapter.listener.onUnityAdsFinish("other", UnityAds.FinishState.COMPLETED);
        assertEquals(List.of("ngs loaded", "av loaded", "av dismissed false"), heard);
    }

    @Test
    public void needsExactlyOneId() throws Exception {
        // An empty ids array is refused.
        assertFalse(initialize(new UnityAdsAdapter(), "{\"ids\":[]}"));
    }
}
