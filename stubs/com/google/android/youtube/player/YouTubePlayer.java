/*
 * Stand-in for the YouTube Android Player API's player, which needs the YouTube app: a plain
 * player that keeps the loaded video id and a position, plays, pauses and seeks, and fires its
 * listeners. Every video lasts LENGTH_MILLIS; its view shows the id and whether it plays.
 */
package com.google.android.youtube.player;

import android.os.SystemClock;

public class YouTubePlayer {
    /**
     * Every loaded video lasts three minutes in this stub, unlike the real player, which reports
     * each video's own length.
     */
    static final int LENGTH_MILLIS = 3 * 60 * 1000;
    private final YouTubePlayerView view;
    private PlayerStateChangeListener playerStateChangeListener;
    private PlaybackEventListener playbackEventListener;
    private String videoId;
    private boolean playing;
    private int position;
    private long startedAt;

    YouTubePlayer(YouTubePlayerView view) {
        this.view = view;
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        playerStateChangeListener = listener;
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackEventListener = listener;
    }

    /**
     * The style is ignored in this stub, whereas the real player changes the controls it shows.
     */
    public void setPlayerStyle(PlayerStyle style) {
    }

    public void loadVideo(String videoId) {
        loadVideo(videoId, 0);
    }

    /**
     * Loads the video and plays it from timeMillis.
     */
    public void loadVideo(String videoId, int timeMillis) {
        this.videoId = videoId;
        playing = false;
        position = Math.max(0, Math.min(timeMillis, LENGTH_MILLIS));
        view.show(videoId, false);
        if (playerStateChangeListener != null) {
            playerStateChangeListener.onLoading();
            playerStateChangeListener.onLoaded(videoId);
            playerStateChangeListener.onVideoStarted();
        }
        play();
    }

    public void play() {
        if (videoId == null || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        view.show(videoId, true);
        if (playbackEventListener != null) {
            playbackEventListener.onPlaying();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentTimeMillis();
        playing = false;
        view.show(videoId, false);
        if (playbackEventListener != null) {
            playbackEventListener.onPaused();
        }
    }

    public void seekToMillis(int millis) {
        position = Math.max(0, Math.min(millis, getDurationMillis()));
        startedAt = SystemClock.uptimeMillis();
        if (playbackEventListener != null) {
            playbackEventListener.onSeekTo(position);
        }
    }

    public int getCurrentTimeMillis() {
        if (!playing) {
            return position;
        }
        return (int) Math.min(position + SystemClock.uptimeMillis() - startedAt, getDurationMillis());
    }

    public int getDurationMillis() {
        return videoId == null ? 0 : LENGTH_MILLIS;
    }

    /**
     * This stub only stops playback and drops the listeners, while a real released player throws
     * IllegalStateException on later calls.
     */
    public void release() {
        playing = false;
        playerStateChangeListener = null;
        playbackEventListener = null;
    }

    public enum PlayerStyle {
        CHROMELESS
    }

    public enum ErrorReason {
        UNKNOWN
    }

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    public interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    public interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }
}
