/*
 * Stand-in for the YouTube Android Player API's support fragment (see YouTubePlayer).
 */
package com.google.android.youtube.player;

import android.support.v4.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment {
}
