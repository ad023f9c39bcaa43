/*
 * Holds one channel's id, name and image as plain strings with getters and setters. Nothing is
 * checked, and each value stays null until it is set.
 */
package com.example.android.babytv.Model;

/**
 * A channel of the curated account, as the channel grid shows it.
 */
public class Channel {
    private String channelID, channelName, channelImage;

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

    public String getChannelImage() {
        return channelImage;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }
}
