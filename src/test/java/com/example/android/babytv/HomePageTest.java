/*
 * Drives HomePage through Device. It checks the start state (full-screen flag, visible toolbar, a
 * ChannelFragment with 20 channels and a hidden ad banner), paging of the channel grid, the retry
 * view after a failed or unreadable answer, and navigation by menu, home button, back and volume
 * keys. AppStrings.ChannelList_API is static, so tests that point it elsewhere restore it in
 * finally; otherwise the change would carry into later tests.
 */
package com.example.android.babytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.babytv.Activity.ChannelFragment;
import com.example.android.babytv.Activity.FavoriteFragment;
import com.example.android.babytv.Activity.HomePage;
import com.example.android.babytv.Util.AppStrings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start, the channel grid (paging, failure and retry) and navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Counts the adapter's items rather than the shown children, so items scrolled off screen
     * count too.
     */
    private static int count(Device device, String list) {
        return ((RecyclerView) device.view(list)).getAdapter().getItemCount();
    }

    @Test
    public void startShowsToolbarAndFirstPageOfChannels() {
        Device device = new Device();
        assertTrue((device.top().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(HomePage.toolBar.isShown());
        assertTrue(device.fragment() instanceof ChannelFragment);
        // 20 matches maxResults=20 in the channel list address.
        assertEquals(20, count(device, "channelsRV"));
        assertEquals("Nursery Rhymes", ((TextView) device.view("channelsTV", 0)).getText().toString());
        assertNotNull(((ImageView) device.view("channelsIV", 0)).getDrawable());
        // No ad loads here, so the banner hides.
        assertEquals(View.GONE, device.fragment().getView().findViewById(com.family.babytv.R.id.adView).getVisibility());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() {
        Device device = new Device();
        // The original address is kept so that finally can restore it.
        String channels = AppStrings.ChannelList_API;
        try {
            // A failed further page is asked for again on the next scroll.
            AppStrings.ChannelList_API = System.getProperty("youtube.api") + "/missing?part=snippet";
            // Scrolling to the end with an unreadable address leaves the grid at its first 20
            // items.
            device.scroll("channelsRV");
            assertEquals(20, count(device, "channelsRV"));
        } finally {
            AppStrings.ChannelList_API = channels;
        }
        // Moving up one screen height lets the next scroll reach the end again, this time with the
        // restored address.
        device.view("channelsRV").scrollBy(0, -device.view("channelsRV").getHeight());
        device.scroll("channelsRV");
        // 25 is the 20 items of the first page plus 5 from the next, and the static
        // ChannelFragment.channels holds the same 25.
        assertEquals(25, count(device, "channelsRV"));
        assertEquals(25, ChannelFragment.channels.size());
    }

    @Test
    public void failedOrMalformedAnswerShowsRetryAndRetryReloads() {
        // The server must start before AppStrings is first read, so that its static fields pick up
        // the "youtube.api" property.
        Device.startServer();
        String channels = AppStrings.ChannelList_API;
        try {
            // Search items lack snippet.resourceId.
            AppStrings.ChannelList_API = System.getProperty("youtube.api") + "/search?part=snippet";
            // The Device is built after the address is swapped, so the very first load already
            // fails.
            Device device = new Device();
            assertTrue(device.view("retry").isShown());
            assertFalse(device.fragment().getView().findViewById(com.family.babytv.R.id.channelsRV).isShown());

            // A retry that fails again keeps the retry view shown.
            AppStrings.ChannelList_API = System.getProperty("youtube.api") + "/missing?part=snippet";
            device.click("retry");
            assertTrue(device.view("retry").isShown());

            // With the real address back, retry loads the 20 channels and hides the retry view.
            AppStrings.ChannelList_API = channels;
            device.click("retry");
            assertEquals(20, count(device, "channelsRV"));
            assertFalse(device.fragment().getView().findViewById(com.family.babytv.R.id.retry).isShown());
        } finally {
            AppStrings.ChannelList_API = channels;
        }
    }

    @Test
    public void menuHomeButtonAndBackNavigate() {
        Device device = new Device();
        // Back on the first fragment neither finishes the activity nor leaves ChannelFragment.
        device.back();
        assertTrue(device.fragment() instanceof ChannelFragment);
        assertFalse(device.top().isFinishing());

        device.click("expand_menu");
        device.menu("nav_fav");
        assertTrue(device.fragment() instanceof FavoriteFragment);
        assertEquals("No videos", ((TextView) device.view("noVideoText")).getText().toString());
        assertEquals(View.GONE, device.fragment().getView().findViewById(com.family.babytv.R.id.adView).getVisibility());

        // The multi toolbar is forced visible to check that back hides it.
        HomePage.multiToolBar.setVisibility(View.VISIBLE);
        device.back();
        assertTrue(device.fragment() instanceof ChannelFragment);
        assertEquals(View.GONE, HomePage.multiToolBar.getVisibility());

        device.click("expand_menu");
        device.menu("nav_fav");
        // The home button returns from favourites to ChannelFragment.
        device.click("homeBtn");
        assertTrue(device.fragment() instanceof ChannelFragment);
        device.click("expand_menu");
        device.menu("nav_fav");
        device.click("expand_menu");
        device.menu("nav_channel");
        assertTrue(device.fragment() instanceof ChannelFragment);

        // Both volume keys are consumed, so dispatchKeyEvent returns true.
        assertTrue(device.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(device.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));

        device.click("expand_menu");
        // The exit item finishes the activity.
        device.menu("nav_exit");
        assertTrue(device.top().isFinishing());
    }
}
