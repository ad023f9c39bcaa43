/*
 * Binds a list of Channel objects to RecyclerView rows inflated from customchannelslist. Each row
 * shows the channel's image through the shared AppController image loader, along with the
 * channel's name. Tapping a row opens the Test activity and passes that channel's ID in the
 * "channelID" extra.
 */
package com.example.android.babytv.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.android.babytv.Activity.Test;
import com.example.android.babytv.Adapter.ViewHolder.ChannelViewHolder;
import com.example.android.babytv.Model.Channel;
import com.example.android.babytv.Util.AppController;
import com.family.babytv.R;

import java.util.ArrayList;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelViewHolder> {
    //item array
    ArrayList<Channel> interestArrayList;
    Context context;
    ChannelViewHolder channelViewHolder;
    public ChannelListAdapter(ArrayList<Channel> interestArrayList, Context context) {
        this.interestArrayList = interestArrayList;
        this.context = context;
    }
    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.customchannelslist,parent,false);
        channelViewHolder = new ChannelViewHolder(v);
        return channelViewHolder;
    }
    @Override
    public void onBindViewHolder(final ChannelViewHolder viewHolder , final int position) {

        //set image
        channelViewHolder = viewHolder;
        // The holder is marked non-recyclable, so it stays tied to the position its click listener
        // captured and is never reused for another channel.
        channelViewHolder.setIsRecyclable(false);
        AppController.getImageLoaderInstance().displayImage(interestArrayList.get(position).getChannelImage(),channelViewHolder.imageView);
        channelViewHolder.txtTitle.setText(interestArrayList.get(position).getChannelName());

        channelViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Test.class);
                // The position is the one captured when the row was bound, not a position looked
                // up at tap time.
                intent.putExtra("channelID", interestArrayList.get(position).getChannelID());
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list by reference, so the count follows any later change
        // to it once a notify call triggers a rebind.
        return interestArrayList.size();
    }
}
