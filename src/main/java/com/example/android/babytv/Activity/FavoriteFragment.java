/*
 * Lists the Video objects stored in Realm's default instance in a vertical list. It shows an
 * empty-state text instead when none are stored, and shows a native express ad that is hidden if
 * it fails to load.
 */
package com.example.android.babytv.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.android.babytv.Adapter.FavVideoListAdapter;
import com.example.android.babytv.Model.Video;
import com.family.babytv.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

import io.realm.Realm;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {
     /**
      * Static; it is replaced on each view creation with a list of all stored Video rows, and the
      * adapter below reads from it.
      */
     static public ArrayList<Video>videos=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_fragment,container,false);
        // When the fragment is not attached, the bare inflated view is returned with no query or
        // ad.
        if(isAdded()) {
            HomePage.toolBar.setVisibility(View.VISIBLE);
            TextView noVideos = (TextView) view.findViewById(R.id.noVideoText);
            RecyclerView favRv = (RecyclerView) view.findViewById(R.id.favRv);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            favRv.setLayoutManager(linearLayoutManager);
            Realm realm = Realm.getDefaultInstance();
            // findAll returns every stored Video, and new ArrayList copies those references into a
            // plain list.
            videos = new ArrayList<>(realm.where(Video.class).findAll());
            Log.e("FAAAAAAAAAAAAAAAV", videos.size() + " size");
            // An empty result hides the list and shows the "no videos" text, and the reverse when
            // there is at least one video.
            if (videos.size() != 0) {
                favRv.setVisibility(View.VISIBLE);
                noVideos.setVisibility(View.GONE);
            } else {
                favRv.setVisibility(View.GONE);
                noVideos.setVisibility(View.VISIBLE);
            }

            // The SDK is initialised with the app ID resource before the ad request is loaded.
            MobileAds.initialize(getActivity().getApplicationContext(), getString(R.string.appID));
            final NativeExpressAdView mAdView = (NativeExpressAdView) view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);
            // The ad view is hidden on failure and shown only once an ad has loaded.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    mAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);

                }
            });
            // The adapter is set even when the list is empty and hidden.
            FavVideoListAdapter videoListAdapter = new FavVideoListAdapter(videos, getActivity());
            favRv.setAdapter(videoListAdapter);
        }
        return view;

    }


}
