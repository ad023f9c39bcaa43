/*
 * Realm model for a video shown by the adapters, keyed by videoId, with title, thumbnail, channel
 * name and id, and show, played and selected flags. The adapters read played to show the played
 * marker and to block a second play, and match videoId against stored rows to mark favourites.
 */
package com.example.android.babytv.Model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Video extends RealmObject {
    @PrimaryKey
    private String videoId;
    private String title;
    private String thumbnails;
    private String channelName, channelID;
    private boolean show, played, selected;

    /**
     * New objects start unselected and not played, so tapping a row built from a fresh Video opens
     * the player.
     */
    public Video() {
        setSelected(false);
        setPlayed(false);
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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
