/*
 * Realm model for a saved video: id, title, thumbnail, channel name and id, a uri, a download id
 * and a progress value, plus show and selected flags. Objects are keyed by videoId, so storing a
 * second object with the same id either fails or updates the first, depending on the Realm call
 * used.
 */
package com.example.android.babytv.Model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SavedVideo extends RealmObject {
    @PrimaryKey
    private String videoId;
    private String title;
    private String thumbnails;
    private String channelName, channelID, uri;
    private boolean show, selected;
    private int progress;
    private long downloadID;

    /**
     * Realm needs a public no-argument constructor; this one starts each object unselected with
     * download id 0 and progress 0.
     */
    public SavedVideo() {
        setSelected(false);
        setDownloadID(0);
        setProgress(0);
    }


    public long getDownloadID() {
        return downloadID;
    }

    public void setDownloadID(long downloadID) {
        this.downloadID = downloadID;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

}
