package com.example.android.babytv.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android.babytv.Adapter.VideoListAdapter;
import com.example.android.babytv.Model.Video;
import com.example.android.babytv.Util.AppController;
import com.example.android.babytv.Util.AppStrings;
import com.family.babytv.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The player screen. By its extras it lists a channel's videos ("channelID"), plays the listed
 * video at "index" and marks it played, plays a search result and lists its channel ("channel",
 * "video"), or plays a favourite ("fromFav", "videoFav").
 */
public class Test extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Static position in milliseconds that playback starts from; the adapters zero it before each
     * start.
     */
    public static int duration = 0;
    /**
     * The listed videos, shared by every instance: the "index" extra is read against this list.
     */
    public static ArrayList<Video> videos = new ArrayList<>();
    YouTubePlayer player;
    RecyclerView videosRV;
    /**
     * The video to play, null while none is chosen.
     */
    String videoID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        videosRV = (RecyclerView) findViewById(R.id.videosRV);
        videosRV.setLayoutManager(new LinearLayoutManager(this));
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("channelID")) {
            getVideoList_API(extras.getString("channelID"));
        } else if (extras.containsKey("index")) {
            Video video = videos.get(extras.getInt("index"));
            video.setPlayed(true);
            videoID = video.getVideoId();
            videosRV.setAdapter(new VideoListAdapter(videos, this));
        } else if (extras.containsKey("channel")) {
            videoID = extras.getString("video");
            getVideoList_API(extras.getString("channel"));
        } else if (extras.getBoolean("fromFav")) {
            videoID = extras.getString("videoFav");
        }
        YouTubePlayerView youtube_view = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youtube_view.initialize("YOUR_YOUTUBE_API_KEY", this);

        findViewById(R.id.fullScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null && videoID != null) {
                    Intent intent = new Intent(Test.this, FullScreenFragment.class);
                    intent.putExtra("id", videoID);
                    intent.putExtra("duration", player.getCurrentTimeMillis());
                    startActivity(intent);
                }
            }
        });
        // Stores the playing video as a favourite row, replacing an earlier copy of it.
        findViewById(R.id.favourite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (Video video : videos) {
                    if (video.getVideoId().equals(videoID)) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(video);
                        realm.commitTransaction();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Requests the channel's videos and shows them. A failed request is only logged.
     */
    private void getVideoList_API(String channelID) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                AppStrings.Search_API + "&channelId=" + channelID,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            videos = parseVideos(response);
                            videosRV.setAdapter(new VideoListAdapter(videos, Test.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
            }
        });
        AppController.getVolleyInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Reads a search API answer: each item's id.videoId and its snippet's title, channelTitle,
     * channelId and thumbnails.high.url. A missing field throws.
     */
    public static ArrayList<Video> parseVideos(JSONObject response) throws JSONException {
        ArrayList<Video> list = new ArrayList<>();
        JSONArray jsonArray = response.getJSONArray("items");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONObject snippet = jsonObject.getJSONObject("snippet");
            Video video = new Video();
            video.setVideoId(jsonObject.getJSONObject("id").getString("videoId"));
            video.setTitle(snippet.getString("title"));
            video.setChannelName(snippet.getString("channelTitle"));
            video.setChannelID(snippet.getString("channelId"));
            video.setThumbnails(snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url"));
            list.add(video);
        }
        return list;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        if (videoID != null) {
            player.loadVideo(videoID, duration);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        Log.e("falied", errorReason.toString());
    }
}
