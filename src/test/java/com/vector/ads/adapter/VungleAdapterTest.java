/*
 * Checks VungleAdapter after clearing Vungle's static initialized flag, so each test starts the
 * SDK from nothing.
 */
package com.vector.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vungle.warren.Vungle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VungleAdapterTest extends AdapterTestBase {
    VungleAdapter adapter = new VungleAdapter();

    @Before
    public void newProcess() throws Exception {
        setStatic(Vungle.class, "initialized", false);
    }

    @Test
    public void firstNgsRequestOnlyStartsTheSdkThenNgsLoadsShowsAndIsDismissed() throws Exception {
        assertTrue(initialize(adapter, "{\"ids\":[\"app\",\"placement\"]}"));
        // This first request only starts the SDK: nothing loads and nothing is heard. The next
        // request, made by showNgsOnceLoaded, is the one that loads.
        adapter.requestNgs();
        idle();
        assertFalse(adapter.isNgsReady());
        assertEquals(List.of(), heard);

        showNgsOnceLoaded(adapter);
        assertEquals(List.of("ngs loaded", "ngs dismissed"), heard);
        assertFalse(adapter.isNgsReady());
    }

    @Test
    public void avLoadsShowsAndRewards() throws Exception {
        // The requestAv before showAvOnceLoaded absorbs the first request, which only starts the
        // SDK.
        assertTrue(initialize(adapter, "{\"ids\":[\"app\",\"ngs\",\"av\"]}"));
        adapter.requestAv();
        idle();
        showAvOnceLoaded(adapter);
        assertEquals(List.of("av loaded", "av dismissed true"), heard);
    }

    @Test
    public void needsTwoOrThreeIds() throws Exception {
        // One id or four are refused; two or three are accepted.
        assertFalse(initialize(new VungleAdapter(), "{\"ids\":[\"app\"]}"));
        assertFalse(initialize(new VungleAdapter(), "{\"ids\":[\"app\",\"a\",\"b\",\"c\"]}"));
    }
}
