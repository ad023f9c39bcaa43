package com.example.android.babytv.Util;

/**
 * YouTube Data API v3 addresses. The base address is the system property "youtube.api", which
 * defaults to the real API; the key and the curated account are placeholders.
 */
public class AppStrings {
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    private static final String API = System.getProperty("youtube.api", "https://www.googleapis.com/youtube/v3");
    /**
     * The channels that the curated account subscribes to. It carries a query string, so a page
     * token is appended with "&pageToken=".
     */
    public static String ChannelList_API = API + "/subscriptions?part=snippet&channelId=YOUR_CHANNEL_ID&maxResults=20&key=" + API_KEY;
    /**
     * Videos, narrowed by appending "&channelId=" or "&q=".
     */
    public static String Search_API = API + "/search?part=snippet&type=video&maxResults=50&key=" + API_KEY;
}
