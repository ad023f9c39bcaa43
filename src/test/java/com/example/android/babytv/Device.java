package com.example.android.babytv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.android.babytv.Activity.HomePage;
import com.example.android.babytv.Model.SavedVideo;
import com.example.android.babytv.Util.AppController;
import com.family.babytv.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import youtubeapi.YouTubeApiServer;

/**
 * Plays the device's part for the app under Robolectric: starts HomePage against the stand-in API
 * server, opens each activity that is started on top, returns to the one below when the top one
 * finishes, lets the main looper and the network settle, and finds and describes the shown views by
 * their id names.
 */
public class Device {
    private static String api;
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private int toasts = ShadowToast.shownToastCount();

    public Device() {
        startServer();
        activities.push(Robolectric.buildActivity(HomePage.class).setup());
        settle();
    }

    /** Starts the stand-in API server once and points AppStrings at it (before AppStrings loads). */
    public static void startServer() {
        if (api == null) {
            try {
                api = YouTubeApiServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("youtube.api", api);
        }
    }

    public Activity top() {
        return activities.peek().get();
    }

    public Fragment fragment() {
        return ((FragmentActivity) top()).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper until it and the network have been quiet for a while. */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0, quiet = 0; i < 1000 && quiet < 5; i++) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                activities.peek().pause().stop();
                activities.push(Robolectric.buildActivity(activityClass(started), started).setup());
                quiet = 0;
            } else if (top().isFinishing() && activities.size() > 1) {
                activities.pop().pause().stop().destroy();
                activities.peek().restart().resume();
                quiet = 0;
            } else if (!looper.isIdle()) {
                looper.idle();
                quiet = 0;
            } else {
                quiet = requestsInFlight() == 0 ? quiet + 1 : 0;
            }
            sleep();
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Volley's requests not yet answered, and the image loader's images not yet shown. */
    private static int requestsInFlight() {
        Object queue = ReflectionHelpers.getField(AppController.getVolleyInstance(), "requestQueue");
        Object images = ReflectionHelpers.getField(AppController.getImageLoaderInstance(), "engine");
        return (queue == null ? 0 : ReflectionHelpers.<Collection<?>>getField(queue, "mCurrentRequests").size())
                + (images == null ? 0 : ReflectionHelpers.<Map<?, ?>>getField(images, "cacheKeysForImageAwares").size());
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The n-th shown view (from 0) with this id name in the top activity. */
    public View view(String id, int n) {
        int resId = top().getResources().getIdentifier(id, "id", top().getPackageName());
        int found = 0;
        for (View view : shown()) {
            if (view.getId() == resId && resId != 0 && found++ == n) {
                return view;
            }
        }
        throw new AssertionError("no shown view " + id + " " + n);
    }

    public View view(String id) {
        return view(id, 0);
    }

    public void click(String id, int n) {
        view(id, n).performClick();
        settle();
    }

    public void click(String id) {
        click(id, 0);
    }

    public void longClick(String id, int n) {
        view(id, n).performLongClick();
        settle();
    }

    public void type(String id, String text) {
        ((TextView) view(id)).setText(text);
        settle();
    }

    /** Scrolls the list down until it cannot go further, letting each step settle. */
    public void scroll(String id) {
        View list = view(id);
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight());
            settle();
        }
    }

    /** Taps the item of the shown popup menu that has this id name. */
    public void menu(String id) {
        ListView list = popupList();
        int resId = top().getResources().getIdentifier(id, "id", top().getPackageName());
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (((MenuItem) list.getItemAtPosition(i)).getItemId() == resId) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no shown menu item " + id);
    }

    /** Stores a SavedVideo row and its file, <videoId>.mp4 in the app's "baby_youtube" directory. */
    public void save(String videoId, String title) throws IOException {
        SavedVideo savedVideo = new SavedVideo();
        savedVideo.setVideoId(videoId);
        savedVideo.setTitle(title);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(savedVideo);
        realm.commitTransaction();
        new File(top().getDir("baby_youtube", Context.MODE_PRIVATE), videoId + ".mp4").createNewFile();
    }

    public void back() {
        top().onBackPressed();
        settle();
    }

    private ListView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            for (View view : views(popup.getContentView(), new ArrayList<>())) {
                if (view instanceof ListView) {
                    return (ListView) view;
                }
            }
        }
        return null;
    }

    private List<View> shown() {
        return views(top().findViewById(android.R.id.content), new ArrayList<>());
    }

    private static List<View> views(View view, List<View> into) {
        if (view.isShown()) {
            into.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views(((ViewGroup) view).getChildAt(i), into);
                }
            }
        }
        return into;
    }

    /**
     * The screen as text: the top activity and fragment, "ID: TEXT" for each shown view with an id
     * that shows a text or a content description, "ID" for the others, the items of a shown popup
     * menu, and "toast: TEXT" for a new Toast.
     */
    public String screen() {
        StringBuilder out = new StringBuilder("screen: " + top().getClass().getSimpleName());
        if (top() instanceof FragmentActivity && fragment() != null) {
            out.append(" / ").append(fragment().getClass().getSimpleName());
        }
        out.append(top().isFinishing() ? " (finished)\n" : "\n");
        for (View view : shown()) {
            if (view.getId() == View.NO_ID || !top().getResources().getResourcePackageName(view.getId()).equals(top().getPackageName())) {
                continue;
            }
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
            out.append(top().getResources().getResourceEntryName(view.getId()))
                    .append(text == null || text.length() == 0 ? "" : ": " + text.toString().replace('\n', ' ')).append('\n');
        }
        ListView menu = popupList();
        for (int i = 0; menu != null && i < menu.getCount(); i++) {
            MenuItem item = (MenuItem) menu.getItemAtPosition(i);
            out.append("menu ").append(top().getResources().getResourceEntryName(item.getItemId())).append(": ").append(item.getTitle()).append('\n');
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    /** Draws the top activity's window into a PNG file. */
    public void saveScreen(String path) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
