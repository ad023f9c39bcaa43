/*
 * Shows the saved videos. When its view is made, it reads every SavedVideo row from the default
 * Realm into a list and shows either the list or the no-videos text depending on the list's size.
 * It then hands the list and the RecyclerView to SavedVideoListAdapter.
 */
package com.example.android.babytv.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.android.babytv.Adapter.SavedVideoListAdapter;
import com.example.android.babytv.Model.SavedVideo;
import com.family.babytv.R;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Lists the saved videos stored in Realm; SavedVideoListAdapter selects and deletes them.
 */
public class SettingsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        HomePage.toolBar.setVisibility(View.VISIBLE);
        TextView noVideos = (TextView) view.findViewById(R.id.noVideoText);
        RecyclerView savedRv = (RecyclerView) view.findViewById(R.id.savedRv);
        savedRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Copying the results into an ArrayList gives a fixed snapshot, so rows saved later appear
        // only when the view is made again.
        ArrayList<SavedVideo> savedVideos = new ArrayList<>(Realm.getDefaultInstance().where(SavedVideo.class).findAll());
        // An empty result shows the no-videos text in place of the list.
        if (savedVideos.size() != 0) {
            savedRv.setVisibility(View.VISIBLE);
            noVideos.setVisibility(View.GONE);
        } else {
            savedRv.setVisibility(View.GONE);
            noVideos.setVisibility(View.VISIBLE);
        }
        // The adapter is set even when the list is empty.
        savedRv.setAdapter(new SavedVideoListAdapter(savedVideos, getActivity(), true, savedRv));
        return view;
    }
}
