package com.example.android.babytv.Activity;

import android.annotation.SuppressLint;

import com.example.android.babytv.Model.SavedVideo;

/**
 * The page of one saved video: the constructor sets the static video that VideoFragment plays.
 */
public class SavedVideoPage extends VideoFragment {

    public SavedVideoPage() {
    }

    @SuppressLint("ValidFragment")
    public SavedVideoPage(SavedVideo savedVideo) {
        VideoFragment.savedVideo = savedVideo;
    }
}
