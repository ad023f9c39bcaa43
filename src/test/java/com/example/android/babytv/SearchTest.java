/*
 * Checks the toolbar search. Words padded with spaces still find the two titles containing Bus,
 * and a result that is already stored as a favourite shows its icon. Tapping a result opens its
 * channel's player, while blank words are refused with a toast and no list.
 */
package com.example.android.babytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.android.babytv.Activity.SearchFragment;
import com.example.android.babytv.Model.Video;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Searching videos from the toolbar and playing a result.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void wordsListTheMatchingVideosMarkFavouritesAndATapPlays() {
        Device device = new Device();
        // Stored straight in Realm, inside a transaction as the Realm stub requires, so that the
        // second result shows its favourite icon.
        Video favourite = new Video();
        favourite.setVideoId("vid22x3");
        Realm.getDefaultInstance().beginTransaction();
        Realm.getDefaultInstance().copyToRealmOrUpdate(favourite);
        Realm.getDefaultInstance().commitTransaction();

        device.click("search");
        assertTrue(device.fragment() instanceof SearchFragment);
        // The surrounding spaces check that the words are trimmed before the search runs.
        device.type("searchText", " Bus ");
        device.click("searchBtn");
        assertEquals(2, ((RecyclerView) device.view("searchRV")).getAdapter().getItemCount());
        assertEquals("Wheels on the Bus", ((TextView) device.view("videoTitle", 0)).getText().toString());
        assertEquals("The Bus Stop", ((TextView) device.view("videoTitle", 1)).getText().toString());
        assertFalse(device.view("ll", 0).findViewById(com.family.babytv.R.id.favIV).isShown());
        assertTrue(device.view("ll", 1).findViewById(com.family.babytv.R.id.favIV).isShown());

        // Tapping the first result opens the player screen with that video playing and its
        // channel's three videos listed.
        device.click("ll", 0);
        assertTrue(device.top() instanceof com.example.android.babytv.Activity.Test);
        assertEquals("Playing vid01x2", device.view("youtube_view").getContentDescription().toString());
        assertEquals(3, ((RecyclerView) device.view("videosRV")).getAdapter().getItemCount());
    }

    @Test
    public void blankWordsAreRefused() {
        Device device = new Device();
        device.click("search");
        device.type("searchText", "   ");
        device.click("searchBtn");
        assertEquals("Enter Words To Search", ShadowToast.getTextOfLatestToast());
        // A refused search never sets an adapter, so getAdapter returns null.
        assertNull(((RecyclerView) device.view("searchRV")).getAdapter());
    }
}
