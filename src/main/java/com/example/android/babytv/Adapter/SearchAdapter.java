/*
 * Binds a list of Video items to rows inflated from the video_list layout, showing thumbnail,
 * title and channel name. Each row also shows a favourite icon when its video id matches a video
 * stored in the default Realm, and a played marker when the item is flagged played. The stored
 * videos are read once, in the constructor, and every bind compares against that snapshot. Tapping
 * an unplayed row resets Test.duration and opens the Test activity with the row's channel and
 * video ids; tapping a played row only shows a toast.
 */
package com.example.android.babytv.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.android.babytv.Activity.Test;
import com.example.android.babytv.Adapter.ViewHolder.VideoViewHolder;
import com.example.android.babytv.Model.Video;
import com.example.android.babytv.Util.AppController;
import com.family.babytv.R;

import io.realm.Realm;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    Context context;
    ArrayList<Video> interestArrayList;
    VideoViewHolder videoViewHolder;
    Realm realm;
    ArrayList<Video> storedVideos;


    public SearchAdapter(ArrayList<Video> interestArrayList, Context context) {
        this.interestArrayList = interestArrayList;
        this.context = context;
        realm = Realm.getDefaultInstance();
        // Copies the Realm results into a plain list when the adapter is built, so videos stored
        // later are not seen until a new adapter is made.
        storedVideos = new ArrayList<>(realm.where(Video.class).findAll());


    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list, parent, false);
        videoViewHolder = new VideoViewHolder(v);
        return videoViewHolder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        videoViewHolder = holder;
        // Keeps the holder out of the recycled view pool, so the visibility set below is not
        // carried into a row for another position.
        videoViewHolder.setIsRecyclable(false);
        Log.e("reml", storedVideos.size() + "size");
        // Scans stored videos in order: a matching id shows the favourite icon and ends the scan,
        // each non-matching id hides it, and entries with a null id are skipped. With no stored
        // videos, the icon keeps the visibility the layout gives it.
        for (Video d : storedVideos) {
            Log.e("d", d.getChannelID() + "tt" + d.getVideoId() + "ss");
            if (d.getVideoId() == null) {
                continue;
            }
            if (d.getVideoId().equals(interestArrayList.get(position).getVideoId())) {
                videoViewHolder.favIV.setVisibility(View.VISIBLE);
                break;
            } else {
                videoViewHolder.favIV.setVisibility(View.GONE);
            }

        }
        if (interestArrayList.get(position).isPlayed()) {
            videoViewHolder.played.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.played.setVisibility(View.GONE);
        }
        AppController.getImageLoaderInstance().displayImage(interestArrayList.get(position).getThumbnails(), videoViewHolder.imageView);
        videoViewHolder.txtTitle.setText(interestArrayList.get(position).getTitle());
        videoViewHolder.txtChannel.setText(interestArrayList.get(position).getChannelName());

        videoViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound, not the holder's current
                // adapter position.
                if (interestArrayList.get(position).isPlayed()) {
                    Toast.makeText(context, "This Video Is Already Played", Toast.LENGTH_LONG).show();
                } else {
                    Test.duration = 0;
                    Intent intent = new Intent(context, Test.class);
                    // Test receives the ids under the extra keys channel and video.
                    intent.putExtra("channel", interestArrayList.get(position).getChannelID());
                    intent.putExtra("video", interestArrayList.get(position).getVideoId());
                    context.startActivity(intent);
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return interestArrayList.size();
    }


}
