/*
 * Stand-in for the YouTube Android Player API's view (see YouTubePlayer): a black panel that
 * names the loaded video and says whether it plays, also as its content description.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView label;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Hands a player to the listener after this call returns, as the real view does once the
     * YouTube service has answered.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new YouTubePlayer(YouTubePlayerView.this), false);
            }
        });
    }

    void show(String videoId, boolean playing) {
        String text = (playing ? "Playing " : "Paused ") + videoId;
        label.setText(text);
        setContentDescription(text);
    }
}
