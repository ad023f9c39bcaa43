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

    public TextView txtTitle, extratxt, played;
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
        // The view with id time holds whatever the adapters set; they put the channel name in it.
        extratxt = (TextView) itemView.findViewById(R.id.time);
        played = (TextView) itemView.findViewById(R.id.played);
        // selected is looked up here, but neither adapter binds it.
        selected = (CheckBox) itemView.findViewById(R.id.selected);


    }
}
