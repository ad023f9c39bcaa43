/*
 * Covers the child lock in front of the settings page, and the saved videos listed there. openLock
 * reads the three number words the lock shows and turns them into digits, so each test can answer
 * the lock. Saved videos are put in with Device.save, which stores a row and its file. The tests
 * then check selection, deletion of each row together with its file, and playback of the file that
 * remains.
 */
package com.example.android.babytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.android.babytv.Activity.ChildLockFragment;
import com.example.android.babytv.Activity.HomePage;
import com.example.android.babytv.Activity.SavedVideoPage;
import com.example.android.babytv.Activity.SettingsFragment;
import com.example.android.babytv.Model.SavedVideo;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The child lock, and the settings page with its saved videos.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A word's index in this list is the digit it stands for, ZERO at 0 through Nine at 9; a word
     * not in the list gives -1.
     */
    private static final List<String> WORDS = Arrays.asList("ZERO", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine");

    /** Opens the lock from the menu and returns the digits of the three words it shows. */
    private static String openLock(Device device) {
        device.click("expand_menu");
        device.menu("nav_setting");
        String[] shown = ((TextView) device.view("text")).getText().toString().split("\\s+");
        StringBuilder digits = new StringBuilder();
        // Only the last three words of the text count: a text ending "Two Seven Four" gives "274".
        for (int i = shown.length - 3; i < shown.length; i++) {
            digits.append(WORDS.indexOf(shown[i]));
        }
        return digits.toString();
    }

    @Test
    public void lockRefusesWrongAndEmptyDigitsAndOpensSettingsOnTheShownOnes() {
        Device device = new Device();
        String digits = openLock(device);
        assertTrue(device.fragment() instanceof ChildLockFragment);

        // The shown digits but the third, and one not drawn: it stays locked.
        String missing = "0123456789".replaceAll("[" + digits + "]", "").substring(0, 1);
        // replace removes every occurrence of the third digit: 274 becomes 27 and the typed answer
        // is 270, while 272 would become just 7.
        device.type("numbers", digits.replace(digits.substring(2), "") + missing);
        device.click("butn");
        assertEquals("You Entered An Incorrect Numbers ", ShadowToast.getTextOfLatestToast());
        assertTrue(device.fragment() instanceof ChildLockFragment);

        // Reset so that this check cannot pass on the toast left by the previous attempt.
        ShadowToast.reset();
        // A lone space must be refused as well.
        device.type("numbers", " ");
        device.click("butn");
        assertEquals("You Entered An Incorrect Numbers ", ShadowToast.getTextOfLatestToast());
        assertTrue(device.fragment() instanceof ChildLockFragment);

        device.type("numbers", digits);
        device.click("butn");
        assertTrue(device.fragment() instanceof SettingsFragment);
        assertEquals("No saved videos", ((TextView) device.view("noVideoText")).getText().toString());
    }

    @Test
    public void savedVideosAreListedDeletedWithTheirFilesAndPlayed() throws IOException {
        Device device = new Device();
        device.save("v1", "First");
        device.save("v2", "Second");
        // Saved files are expected in the app's private baby_youtube directory, named by their id
        // plus .mp4.
        File directory = device.top().getDir("baby_youtube", Context.MODE_PRIVATE);
        device.type("numbers", openLock(device));
        device.click("butn");
        assertEquals(2, ((RecyclerView) device.view("savedRv")).getAdapter().getItemCount());

        // The long press starts the selection with the first row already counted.
        device.longClick("ll", 0);
        assertEquals("1", ((TextView) device.view("number")).getText().toString());
        // A checkbox tap toggles its own row only.
        device.click("selected", 1);
        device.click("selected", 0);
        assertTrue(((CheckBox) device.view("selected", 1)).isChecked());
        assertEquals("1", ((TextView) device.view("number")).getText().toString());
        // The bar's back ends the selection; a new one starts from the pressed row.
        device.click("back");
        assertTrue(HomePage.toolBar.isShown());
        device.longClick("ll", 0);
        // Only the first row is selected at this point, so Second is the row that remains.
        device.click("delete");
        assertEquals(1, ((RecyclerView) device.view("savedRv")).getAdapter().getItemCount());
        assertEquals("Second", ((TextView) device.view("videoTitle", 0)).getText().toString());
        assertEquals(1, Realm.getDefaultInstance().where(SavedVideo.class).findAll().size());
        // Deleting a saved video also removes its file: v1.mp4 goes, while v2.mp4 stays.
        assertFalse(new File(directory, "v1.mp4").exists());
        assertTrue(new File(directory, "v2.mp4").exists());

        device.click("ll", 0);
        assertTrue(device.fragment() instanceof SavedVideoPage);
        assertEquals("Second", ((TextView) device.view("savedTitle")).getText().toString());
        // The video view must be given the remaining file's absolute path and be started.
        ShadowVideoView video = shadowOf((VideoView) device.view("videoView"));
        assertEquals(new File(directory, "v2.mp4").getAbsolutePath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
