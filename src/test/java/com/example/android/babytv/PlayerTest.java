/*
 * Drives the app through a fresh Device in each test and checks what each step should produce: a
 * channel's video list, a video that plays only once, the full-screen player with its resume
 * position and controls, and favourites that are stored, listed, played and deleted. The player's
 * state is read from the stub player view's content description. Shared state is read straight
 * from static fields of the app's classes (Test.videos, FullScreenFragment.videoID and duration,
 * HomePage's toolbars), and stored favourites are counted in the Realm default instance.
 */
package com.example.android.babytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.babytv.Activity.FavoriteFragment;
import com.example.android.babytv.Activity.FullScreenFragment;
import com.example.android.babytv.Activity.HomePage;
import com.example.android.babytv.Model.Video;
import com.family.babytv.R;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The player screen (Test): a channel's videos, playing one, full screen and favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * The cast and the getAdapter call need the named view to be a RecyclerView that already has
     * an adapter set.
     */
    private static int count(Device device, String list) {
        return ((RecyclerView) device.view(list)).getAdapter().getItemCount();
    }

    /**
     * The stub YouTubePlayerView writes "Playing " or "Paused " plus the video id into its content
     * description, so this string tells which video the player holds and whether it runs.
     */
    private static String text(Device device, String id) {
        return device.view(id).getContentDescription().toString();
    }

    @Test
    public void channelOpensItsVideosAndAVideoPlaysOnce() {
        Device device = new Device();
        // Opens the first channel row; the expectations below need that channel to be UCkids01
        // with three videos.
        device.click("RL", 0);
        assertTrue(device.top() instanceof com.example.android.babytv.Activity.Test);
        assertEquals("UCkids01", device.top().getIntent().getStringExtra("channelID"));
        assertEquals(3, count(device, "videosRV"));
        assertEquals("Wheels on the Bus", ((TextView) device.view("videoTitle", 1)).getText().toString());

        // Taps the second video row; vid01x2 and the Played label both belong to that row's video.
        device.click("ll", 1);
        Activity player = device.top();
        assertEquals("Playing vid01x2", text(device, "youtube_view"));
        assertTrue(com.example.android.babytv.Activity.Test.videos.get(1).isPlayed());
        assertEquals("Played", ((TextView) device.view("played")).getText().toString());

        // A second tap on the row that has now been played must show the toast and leave the same
        // player activity on top, rather than start another one.
        device.click("ll", 1);
        assertEquals("This Video Is Already Played", ShadowToast.getTextOfLatestToast());
        assertSame(player, device.top());
    }

    @Test
    public void fullScreenResumesAtThePositionAndItsControlsWork() {
        Device device = new Device();
        device.click("RL", 0);
        device.click("ll", 1);
        // The stub player counts its position as position + uptimeMillis - startedAt, so moving
        // the clock 65.5 s makes it report about 65500 at the full-screen tap.
        ShadowSystemClock.advanceBy(Duration.ofMillis(65500));
        device.click("fullScreen");
        assertTrue(device.top() instanceof FullScreenFragment);
        assertEquals("vid01x2", FullScreenFragment.videoID);
        // The position taken at the tap: 65.5 s, and less than half a second of the looper's frames.
        assertTrue(FullScreenFragment.duration >= 65500 && FullScreenFragment.duration < 66000);
        assertEquals("Playing vid01x2", text(device, "youtube_fragment"));
        device.click("more");
        // Three minutes less 65.5 s and the frames.
        assertEquals("00:01:54", ((TextView) device.view("timeTV")).getText().toString());

        device.click("play");
        assertEquals("Paused vid01x2", text(device, "youtube_fragment"));
        // getCreatedFromResId names the drawable resource the button shows: ic_play while the
        // video is paused, ic_pause while it plays.
        assertEquals(R.drawable.ic_play, shadowOf(((ImageView) device.view("play")).getDrawable()).getCreatedFromResId());
        device.click("play");
        assertEquals("Playing vid01x2", text(device, "youtube_fragment"));
        assertEquals(R.drawable.ic_pause, shadowOf(((ImageView) device.view("play")).getDrawable()).getCreatedFromResId());

        // This id differs from the fullScreen entry button; tapping it leaves full screen, and the
        // channel's player activity is on top again.
        device.click("fullSCreen");
        assertTrue(device.top() instanceof com.example.android.babytv.Activity.Test);
    }

    @Test
    public void fullScreenKeepsItsVideoOverPauseAndStopAndLeavesNothingRunning() {
        // Starts the full-screen activity directly with a video id and a zero start position,
        // without going through a channel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenFragment.class)
                .putExtra("id", "vid01x2").putExtra("duration", 0);
        ActivityController<FullScreenFragment> screen = Robolectric.buildActivity(FullScreenFragment.class, intent).setup();
        // Idling runs the initialisation that the stub view posted, which hands over the player
        // that loads and plays the video.
        shadowOf(Looper.getMainLooper()).idle();
        // The view is captured once, so its later text shows whether the current player still
        // drives this same view.
        View player = screen.get().findViewById(R.id.youtube_fragment);
        // Paused and resumed, as under a dialog: the same video goes on.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Playing vid01x2", player.getContentDescription().toString());
        // Away and back: a new player answers the controls.
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A released stub player has playing set to false, so pause on it would return early and
        // leave the text unchanged; the Paused text therefore shows that a newly initialised
        // player answered.
        screen.get().findViewById(R.id.play).performClick();
        assertEquals("Paused vid01x2", player.getContentDescription().toString());
        // Started again, so that destroy happens while the video plays.
        screen.get().findViewById(R.id.play).performClick();
        // Left while playing: neither the banner reload nor the time display runs on.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // A task that kept rescheduling itself after destroy would still leave a next scheduled
        // time on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void favouritesAreStoredListedPlayedAndDeleted() {
        Device device = new Device();
        device.click("RL", 0);
        device.click("ll", 1);
        // Stores the second video as a favourite; after going back, the first one is stored as
        // well.
        device.click("favourite");
        device.back();
        device.click("ll", 0);
        device.click("favourite");
        device.back();
        device.back();
        assertEquals(2, Realm.getDefaultInstance().where(Video.class).findAll().size());

        device.click("expand_menu");
        device.menu("nav_fav");
        assertTrue(device.fragment() instanceof FavoriteFragment);
        assertEquals(2, count(device, "favRv"));
        // The Realm stub keeps rows in insertion order, so vid01x2 (Wheels on the Bus), stored
        // first, is row 0 and vid01x1 is row 1.
        assertEquals("Wheels on the Bus", ((TextView) device.view("videoTitle", 0)).getText().toString());

        device.click("ll", 1);
        assertEquals("Playing vid01x1", text(device, "youtube_view"));
        device.back();

        // A long press starts a selection with this row, which shows the multi-select toolbar with
        // a count of 1.
        device.longClick("ll", 0);
        assertTrue(HomePage.multiToolBar.isShown());
        assertEquals("1", ((TextView) device.view("number")).getText().toString());
        // Deselecting the only selected row ends the selection.
        device.click("ll", 0);
        assertTrue(HomePage.toolBar.isShown());
        assertFalse(HomePage.multiToolBar.isShown());
        device.longClick("ll", 0);
        // After the selecte tap the count reads 2, which is every row in the list.
        device.click("selecte");
        assertEquals("2", ((TextView) device.view("number")).getText().toString());
        // Delete must empty both the Realm table and the list, and bring back the normal toolbar.
        device.click("delete");
        assertEquals(0, Realm.getDefaultInstance().where(Video.class).findAll().size());
        assertEquals(0, count(device, "favRv"));
        assertTrue(HomePage.toolBar.isShown());
    }
}
