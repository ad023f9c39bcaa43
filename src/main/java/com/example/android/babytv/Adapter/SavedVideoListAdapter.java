/*
 * Shows SavedVideo rows in video_list layouts. When built in list mode, it also lets the user
 * select rows and delete them both from Realm and from app-private storage. The handlers keep
 * three pieces of selection state in step: each row's Realm-written selected flag, the deleted ID
 * list and the total shown in HomePage.number. A long-press enters selection mode and rewires
 * HomePage's static back, select-all and delete buttons, while outside selection mode each bind
 * clears all flags and shows the normal toolbar. A plain tap replaces the current fragment with a
 * SavedVideoPage for that row, so the context passed in must be an AppCompatActivity.
 */
package com.example.android.babytv.Adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.android.babytv.Activity.HomePage;
import com.example.android.babytv.Activity.SavedVideoPage;
import com.example.android.babytv.Adapter.ViewHolder.VideoViewHolder;
import com.example.android.babytv.Model.SavedVideo;
import com.example.android.babytv.Util.AppController;
import com.example.android.babytv.Util.Util;
import com.family.babytv.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;

public class SavedVideoListAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    //item array
    ArrayList<SavedVideo> interestArrayList, storedVideos;
    Context context;
    VideoViewHolder videoViewHolder;
    /**
     * Default Realm instance opened in the constructor; all flag writes and row deletes use it.
     */
    Realm realm;
    boolean isList;
    RecyclerView recyclerView;
    public SavedVideoListAdapter(ArrayList<SavedVideo> interestArrayList, Context context, boolean isList, RecyclerView recyclerView) {
        this.interestArrayList = interestArrayList;
        this.context = context;
        realm = Realm.getDefaultInstance();
        storedVideos = new ArrayList<>(realm.where(SavedVideo.class).findAll());
        this.isList = isList;
        this.recyclerView = recyclerView;
        Log.e("intrest", "" + interestArrayList.size());

    }

    /**
     * deleted holds the video IDs of the current selection, and total is its count as shown in
     * HomePage.number.
     */
    ArrayList<String> deleted = new ArrayList<String>();
    int total = 0;
    /**
     * While true, rows show their checkbox and a tap toggles selection instead of opening the
     * saved video.
     */
    boolean selectionMode = false;

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list,parent,false);
        videoViewHolder = new VideoViewHolder(v);
        // Holders are never recycled, so each listener keeps acting on the position it was bound
        // with.
        videoViewHolder.setIsRecyclable(false);

        return videoViewHolder;
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder viewHolder , final int position) {
        videoViewHolder = viewHolder;

        if (selectionMode)
        {
            videoViewHolder.selected.setVisibility(View.VISIBLE);
            // The checkbox reflects the flag stored on the row, so a full rebind redraws the
            // selection from Realm state.
            videoViewHolder.selected.setChecked(interestArrayList.get(position).isSelected());
        }else
        {
            videoViewHolder.selected.setVisibility(View.GONE);
            // While selection mode is off, every bind clears all rows' flags and shows the normal
            // toolbar again.
            clearAllFirst();
        }

        // Only in list mode can a long-press start a selection. Otherwise selectionMode stays false,
        // and a tap always opens the video.
        if (isList) {

            videoViewHolder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // A long-press during selection mode is consumed and changes nothing.
                    if (!selectionMode) {
                        clearAll();
                        // start a fresh selection
                        deleted = new ArrayList<String>();
                        total = 0;
                        // The flag is set inside a Realm transaction, which Realm requires for
                        // writes to a managed object.
                        realm.beginTransaction();
                        interestArrayList.get(position).setSelected(true);
                        realm.commitTransaction();

                        deleted.add(interestArrayList.get(position).getVideoId());
                        videoViewHolder.selected.setVisibility(View.VISIBLE);
                        selectionMode = true;
                        total++;
                        HomePage.number.setText("" + total);
                        notifyDataSetChanged();
                        // Switch to the multi-select toolbar and attach this adapter's handlers to
                        // its buttons, replacing whatever a previous selection attached.
                        HomePage.toolBar.setVisibility(View.GONE);
                        HomePage.multiToolBar.setVisibility(View.VISIBLE);
                        HomePage.back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Back ends selection mode, but deleted and total keep their
                                // values until the next long-press resets them.
                                clearAll();
                                selectionMode = false;
                                HomePage.toolBar.setVisibility(View.VISIBLE);
                                HomePage.multiToolBar.setVisibility(View.GONE);
                            }
                        });
                        HomePage.select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectAll();
                            }
                        });
                        HomePage.delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Every selected ID with a stored SavedVideo row is removed from
                                // Realm in its own transaction, and then its .mp4 file is removed;
                                // IDs without a stored row skip both steps.
                                RealmResults<SavedVideo> rows = realm.where(SavedVideo.class).findAll();
                                for (int i = 0; i < deleted.size(); i++) {
                                    SavedVideo savedVideo = rows.where().equalTo("videoId", deleted.get(i)).findFirst();
                                    if (savedVideo != null) {
                                        realm.beginTransaction();
                                        savedVideo.deleteFromRealm();
                                        realm.commitTransaction();
                                        Log.e("deleted files " , String.valueOf(deleteVideo(deleted.get(i))) + "    :)");
                                    }
                                }

                                notifyDataSetChanged();
                                // The list is reloaded from what remains in Realm; for example, 6
                                // saved videos with 2 deleted leave 4 rows.
                                interestArrayList = new ArrayList<>(realm.where(SavedVideo.class).findAll());
                                Log.e("intrest", "" + interestArrayList.size());
                                deleted = new ArrayList<String>();
                                HomePage.toolBar.setVisibility(View.VISIBLE);
                                HomePage.multiToolBar.setVisibility(View.GONE);
                                // clearAll then clears the flags on the reloaded rows and requests
                                // the rebind that shows them.
                                clearAll();

                            }
                        });
                    }
                    // Returning true consumes the long-press so the click listener does not fire
                    // as well.
                    return true;
                }
            });
        }

        //set image
        AppController.getImageLoaderInstance().displayImage(interestArrayList.get(position).getThumbnails(),videoViewHolder.imageView);
        videoViewHolder.txtTitle.setText(interestArrayList.get(position).getTitle());
        videoViewHolder.txtChannel.setText(interestArrayList.get(position).getChannelName());
        videoViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: a long-press on row 1 gives deleted [id1] and total 1. Tapping row 3
                // gives [id1, id3] and total 2. Tapping row 1 again gives [id3] and total 1, and
                // selection mode stays on because row 3 is still selected.
                if (selectionMode)
                {
                    boolean wasSelected = interestArrayList.get(position).isSelected();
                    videoViewHolder.selected.setChecked(!wasSelected);
                    realm.beginTransaction();
                    interestArrayList.get(position).setSelected(!wasSelected);
                    realm.commitTransaction();

                    if (!wasSelected)
                    {
                        total++;
                        HomePage.number.setText(""+total);
                        realm.beginTransaction();
                        deleted.add(interestArrayList.get(position).getVideoId());
                        realm.commitTransaction();
                        Log.e("deleted" , deleted.toString());
                    }
                    else
                    {
                        total--;
                        HomePage.number.setText(""+total);
                        realm.beginTransaction();
                        deleted.remove(interestArrayList.get(position).getVideoId());
                        realm.commitTransaction();
                        Log.e("remove/deleted" , deleted.toString());
                    }

                    // Only an unselect can leave nothing selected; in that case selection mode
                    // ends and the normal toolbar is restored.
                    if(wasSelected && !checked())
                    {
                        clearAll();
                    }



                    notifyDataSetChanged();

                }else
                {
                    // Outside selection mode, the tap swaps in a SavedVideoPage built from this
                    // row's object; the cast needs the context to be an AppCompatActivity.
                    Util.switchFragment(((AppCompatActivity)context).getSupportFragmentManager(), new SavedVideoPage(interestArrayList.get(position)) , "vedio");
                }

            }
        });
        // Toggles the same state as a row tap, but it sets only this checkbox and requests no full
        // rebind.
        videoViewHolder.selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean wasSelected = interestArrayList.get(position).isSelected();
                realm.beginTransaction();
                interestArrayList.get(position).setSelected(!wasSelected);
                realm.commitTransaction();
                viewHolder.selected.setChecked(!wasSelected);


                if (!wasSelected)
                {
                    total++;
                    HomePage.number.setText(""+total);
                    realm.beginTransaction();
                    deleted.add(interestArrayList.get(position).getVideoId());
                    realm.commitTransaction();
                    Log.e("deleted" , deleted.toString());
                }
                else
                {
                    total--;
                    HomePage.number.setText(""+total);
                    realm.beginTransaction();
                    deleted.remove(interestArrayList.get(position).getVideoId());
                    realm.commitTransaction();
                    Log.e("remove/deleted" , deleted.toString());
                }

                if(wasSelected && !checked())
                {
                    clearAll();
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so a row's ID changes when rows before it are deleted.
        return position;
    }

    /**
     * It requests no rebind, which lets it run inside onBindViewHolder; the toolbar is reset even
     * when the list is empty.
     */
    private void clearAllFirst() {

        for (int i = 0; i < interestArrayList.size(); i++) {

            realm.beginTransaction();
            interestArrayList.get(i).setSelected(false);
            realm.commitTransaction();
            selectionMode = false;
        }

        HomePage.toolBar.setVisibility(View.VISIBLE);
        HomePage.multiToolBar.setVisibility(View.GONE);

    }

    /**
     * Removes the saved copy of a video from the app-private "baby_youtube" directory, where the
     * file name is the video ID plus ".mp4".
     */
    private Boolean deleteVideo(String videID){
        File directory = context.getDir("baby_youtube", Context.MODE_PRIVATE);
        File fileWithinMyDir = new File(directory, videID + ".mp4");
        Log.e("filepath" , fileWithinMyDir.getAbsolutePath());
        // The result is true whenever the file existed beforehand, whatever delete() reports; it
        // is used only in the log line above.
        if(fileWithinMyDir.exists()) {
            fileWithinMyDir.delete();
            return true;
        }else
            return false;
    }


    /**
     * Clears every selected flag, leaves selection mode and restores the normal toolbar. On an
     * empty list, selectionMode is left unchanged and no rebind is requested.
     */
    private void clearAll() {

        // A rebind is requested on each pass of the loop, and deleted and total are not touched
        // here.
        for (int i = 0; i < interestArrayList.size(); i++) {

            realm.beginTransaction();
            interestArrayList.get(i).setSelected(false);
            realm.commitTransaction();
            selectionMode = false;
            notifyDataSetChanged();
        }
        Log.e("intrest", "" + interestArrayList.size());

        HomePage.toolBar.setVisibility(View.VISIBLE);
        HomePage.multiToolBar.setVisibility(View.GONE);

    }

    private  void  selectAll()
    {
        // Every row is flagged, and each ID enters deleted only once. For example, 3 rows with 1
        // already chosen give 3 IDs and total 3.
        for (int i = 0; i < interestArrayList.size(); i++) {

            realm.beginTransaction();
            interestArrayList.get(i).setSelected(true);
            realm.commitTransaction();
            if (!deleted.contains(interestArrayList.get(i).getVideoId())) {
                deleted.add(interestArrayList.get(i).getVideoId());
            }
            notifyDataSetChanged();
        }

        total = interestArrayList.size();
        HomePage.number.setText("" + total);
    }

    /**
     * Returns true at the first flagged row; an empty list returns false.
     */
    private boolean checked () {
        boolean check = false;
        for (int i = 0; i < interestArrayList.size(); i++) {
            if (interestArrayList.get(i).isSelected()) {
                check = true;
                break;
            }
        }
        return check;
    }

    @Override
    public int getItemCount() {
        // The count follows the current list, which the delete handler replaces with a fresh Realm
        // query.
        return interestArrayList.size();
    }
}
