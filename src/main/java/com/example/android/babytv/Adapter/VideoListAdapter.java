/*
 * Binds Video items to video_list rows the same way as SearchAdapter: thumbnail, title and channel
 * name, a favourite icon when the video id matches one in the Realm snapshot taken at
 * construction, and a played marker. Tapping an unplayed row resets Test.duration and opens Test
 * with only the row's position under the index extra, not its ids. Tapping a played row shows a
 * toast instead.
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

public class VideoListAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    Context context;
    ArrayList<Video> interestArrayList;
    VideoViewHolder videoViewHolder;
    Realm realm;
    ArrayList<Video> storedVideos;


    public VideoListAdapter(ArrayList<Video> interestArrayList, Context context) {
        this.interestArrayList = interestArrayList;
        this.context = context;
        realm = Realm.getDefaultInstance();
        // Snapshot of stored videos, copied once; Realm changes made after construction do not
        // reach it.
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
        videoViewHolder.setIsRecyclable(false);
        Log.e("reml", storedVideos.size() + "size");
        // A match shows the favourite icon and stops the scan; each earlier non-matching id hides
        // it, and null ids are skipped. If storedVideos is empty the icon is left as the layout
        // sets it.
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
                if (interestArrayList.get(position).isPlayed()) {
                    Toast.makeText(context, "This Video Is Already Played", Toast.LENGTH_LONG).show();
                } else {
                    Test.duration = 0;
                    Intent intent = new Intent(context, Test.class);
                    // Passes the bound position, captured as a final value when the row was bound.
                    intent.putExtra("index", position);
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
