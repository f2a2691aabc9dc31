/*
 * Checks IronSourceAdapter with one app id, clearing its static sdkInitialized before each test so
 * every test starts the SDK anew.
 */
package com.vector.ads.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAdapterTest extends AdapterTestBase {
    IronSourceAdapter adapter = new IronSourceAdapter();

    @Before
    public void initializeInANewProcess() throws Exception {
        IronSourceAdapter.sdkInitialized = false;
        assertTrue(initialize(adapter, "{\"ids\":[\"app\"]}"));
        // After this idle the AV has already loaded, which is why every expected list starts with
        // av loaded.
        idle();
    }

    @Test
    public void ngsLoadsShowsAndIsDismissed() {
        showNgsOnceLoaded(adapter);
        assertEquals(List.of("av loaded", "ngs loaded", "ngs dismissed"), heard);
        // A shown NGS is used up until requested again.
        assertFalse(adapter.isNgsReady());
    }

    @Test
    public void avIsAvailableAfterInitAndRewards() {
        showAvOnceLoaded(adapter);
        assertEquals(List.of("av loaded", "av dismissed true"), heard);
    }

    @Test
    public void needsExactlyOneId() throws Exception {
        // A second id is refused; only a single app id is accepted.
        assertFalse(initialize(new IronSourceAdapter(), "{\"ids\":[\"app\",\"other\"]}"));
    }
}
