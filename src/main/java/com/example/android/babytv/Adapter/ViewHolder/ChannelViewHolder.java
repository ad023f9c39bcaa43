/*
 * Holds the views of one channel row, looked up once by id from the inflated item view: the title
 * text, the channel image and the enclosing RelativeLayout.
 */
package com.example.android.babytv.Adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.family.babytv.R;

public class ChannelViewHolder extends RecyclerView.ViewHolder {

    public TextView txtTitle;
    public ImageView imageView;
    public RelativeLayout relativeLayout;

    public ChannelViewHolder(View itemView) {
        super(itemView);
        relativeLayout = (RelativeLayout) itemView.findViewById(R.id.RL);
        txtTitle = (TextView) itemView.findViewById(R.id.channelsTV);
        imageView = (ImageView) itemView.findViewById(R.id.channelsIV);


    }
}
