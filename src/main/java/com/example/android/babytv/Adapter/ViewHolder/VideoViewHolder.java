package com.example.android.babytv.Adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.family.babytv.R;

/**
 * Caches the views of one video row so binding does not repeat lookups.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {

    public TextView txtTitle, txtChannel, played;
    public ImageView imageView;
    public ImageView favIV;
    public LinearLayout linearLayout;

    public CheckBox selected;

    public VideoViewHolder(View itemView) {
        super(itemView);
        linearLayout = (LinearLayout) itemView.findViewById(R.id.ll);
        txtTitle = (TextView) itemView.findViewById(R.id.videoTitle);
        imageView = (ImageView) itemView.findViewById(R.id.icon);
        favIV = (ImageView) itemView.findViewById(R.id.favIV);
        // The adapters show the channel name in the view with id time.
        txtChannel = (TextView) itemView.findViewById(R.id.time);
        played = (TextView) itemView.findViewById(R.id.played);
        // The favourite and saved-video adapters show and toggle this checkbox in selection mode.
        selected = (CheckBox) itemView.findViewById(R.id.selected);


    }
}
