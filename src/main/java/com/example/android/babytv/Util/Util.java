package com.example.android.babytv.Util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.family.babytv.R;

/**
 * Helpers shared by the screens.
 */
public class Util {

    /**
     * Replaces the fragment in HomePage's container and adds the change to the back stack under
     * the tag, so back returns to the previous fragment.
     */
    public static void switchFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
