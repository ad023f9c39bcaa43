/*
 * Hosts the app's fragment screens and switches between them through Util.switchFragment with
 * string tags. Switches come from the search button, the home button and a popup menu. On creation
 * it reopens a fragment chosen by the name of the last back-stack entry, or the channel screen
 * when the back stack is empty. Volume keys are consumed here, and back navigation never pops the
 * last remaining fragment.
 */
package com.example.android.babytv.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.babytv.Util.Util;
import com.family.babytv.R;

public class HomePage extends AppCompatActivity {
    /**
     * Static, so these hold the toolbar views of the most recent onCreate and can be reached
     * without a reference to the activity.
     */
    public static RelativeLayout toolBar,multiToolBar;
    public static ImageView back;
    public static TextView number, delete,select;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.e("dispatchKeyEvent",  event+"   ");
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        boolean handled=true;
        // Volume keys are logged and reported as handled without reaching super, so default
        // dispatch never sees them. Every other key goes through super and returns its result.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    Log.e("KEYCODE_VOLUME_DOWN", "KEYCODE_VOLUME_DOWN");
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    Log.e("KEYCODE_VOLUME_UP", "KEYCODE_VOLUME_UP");
                }
                break;
            default:

        handled=super.dispatchKeyEvent(event);
    break;}


        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        toolBar=(RelativeLayout)findViewById(R.id.toolBar);
        multiToolBar=(RelativeLayout)findViewById(R.id.multiToolBar);
        back=(ImageView)findViewById(R.id.back);
        number=(TextView)findViewById(R.id.number);
        select=(TextView)findViewById(R.id.selecte);
        delete=(TextView)findViewById(R.id.delete);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        ImageView menu = (ImageView) findViewById(R.id.expand_menu);
        ImageView search = (ImageView) findViewById(R.id.search);
        TextView homeBtn = (TextView) findViewById(R.id.homeBtn);

       search.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Util.switchFragment(getSupportFragmentManager(), new SearchFragment(), "search");

       }
       });

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.switchFragment(getSupportFragmentManager(), new ChannelFragment(), "channel");
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(HomePage.this, view);

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.activity_home_page_drawer, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        Log.e("clicked", "clicked");
                        if (id == R.id.nav_channel) {
                            Util.switchFragment(getSupportFragmentManager(), new ChannelFragment(), "channel");
                            return true;
                        } else if (id == R.id.nav_fav) {
                            Util.switchFragment(getSupportFragmentManager(), new FavoriteFragment(), "fav");
                            return true;
                        } else if (id == R.id.nav_setting) {
                            Util.switchFragment(getSupportFragmentManager(), new ChildLockFragment(), "lock");
                            return true;
                        } else if (id == R.id.nav_exit) {
                            finish();
                            return true;
                        } else {
                            // Unknown menu items are still reported as handled, so the event stops
                            // here.
                            return true;
                        }
                    }
                });
                popup.show();
            }
        });
        // The count comes from the support manager, but the name is read from the framework
        // manager. pop stays empty unless that manager has an entry at lastIndex. An empty or
        // unmatched name switches no fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            int lastIndex = getSupportFragmentManager().getBackStackEntryCount() - 1;
            String pop = "";
            if (lastIndex >= 0 && getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > lastIndex && getFragmentManager().getBackStackEntryAt(lastIndex) != null) {
                pop = getFragmentManager().getBackStackEntryAt(lastIndex).getName();
            }
            Log.e("rahma", pop);
            switch (pop) {
                case "channel":
                    Log.e("rahma", pop);
                    Util.switchFragment(getSupportFragmentManager(), new ChannelFragment(), "channel");
                    break;
                case "fav":
                    Log.e("rahma", pop);
                    Util.switchFragment(getSupportFragmentManager(), new FavoriteFragment(), "fav");
                    break;
                case "setting":
                    Log.e("rahma", pop);
                    Util.switchFragment(getSupportFragmentManager(), new SettingsFragment(), "setting");
                    break;
                case "vedio":
                    Log.e("rahma", pop);
                    Util.switchFragment(getSupportFragmentManager(), new VideoFragment(), "vedio");
                    break;
                case "search":
                    Util.switchFragment(getSupportFragmentManager(), new SearchFragment(), "search");
                    break;

            }
        } else {
            Log.e("rahma", "rahma");
            Util.switchFragment(getSupportFragmentManager(), new ChannelFragment(), "channel");
        }
    }
    @Override
    public void onBackPressed() {
        // Pops only when more than one entry remains, so the last fragment stays and back does not
        // leave the activity by this path. The multi-select toolbar is hidden on every back press.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        }
        multiToolBar.setVisibility(View.GONE);
    }
}
