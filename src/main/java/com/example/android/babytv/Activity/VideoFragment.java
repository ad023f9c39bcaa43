package com.example.android.babytv.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.android.babytv.Model.SavedVideo;
import com.family.babytv.R;

import java.io.File;

/**
 * Plays a saved video's file, <videoId>.mp4 in the app's "baby_youtube" directory, under its
 * title. The video is static, so a page reopened by HomePage plays the last one chosen.
 */
public class VideoFragment extends Fragment {
    static SavedVideo savedVideo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_fragment, container, false);
        if (savedVideo != null) {
            ((TextView) view.findViewById(R.id.savedTitle)).setText(savedVideo.getTitle());
            VideoView videoView = (VideoView) view.findViewById(R.id.videoView);
            File directory = getActivity().getDir("baby_youtube", Context.MODE_PRIVATE);
            videoView.setVideoPath(new File(directory, savedVideo.getVideoId() + ".mp4").getAbsolutePath());
            videoView.start();
        }
        return view;
    }
}
