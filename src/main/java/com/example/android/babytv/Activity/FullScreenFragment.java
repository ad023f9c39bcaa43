/*
 * Plays one YouTube video in landscape with a chromeless player, its own play button, seek bar and
 * remaining-time label, plus a banner ad that reloads every ten seconds. The static videoID and
 * duration are the shared state: they come from the second constructor or from the intent extras,
 * and duration is the start offset in milliseconds. onCreate starts player initialization,
 * onInitializationSuccess loads the video, and onVideoStarted seeks to duration and plays.
 * onPlaying then starts a 100 ms ticker that refreshes the seek bar and label. The current
 * position is written back into duration while playing and on back.
 */
package com.example.android.babytv.Activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.family.babytv.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.YouTubePlayerView;

public class FullScreenFragment extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {
    YouTubePlayer player;
    YouTubePlayerView youtube_fragment;
    YouTubePlayerSupportFragment youTubePlayerFragment;
    /**
     * Static, so the id and offset outlive this instance and are shared with any code that sets or
     * reads them before the next launch.
     */
    public static String videoID;
    ImageView fullScreen,play,next,previous,more;
    RelativeLayout contentPanel,content_main;
    LinearLayout seekLL;
    TextView timeTV;
    SeekBar seekVideo;
    /**
     * Decides what the next play-button tap does: true means the tap resumes, false means it
     * pauses.
     */
    boolean isPaused=false;
    String channelID;
    int isChannel;
    boolean isHide=false;
    private Handler mHandler=null;
    public static int duration=0;
    final Handler handler = new Handler();
    private GoogleApiClient client;

    public FullScreenFragment(){

    }

    /**
     * A framework-created instance goes through the no-argument constructor; this one only fills
     * the shared statics.
     */
    @SuppressLint("ValidFragment")
    public FullScreenFragment(String videoId,int progress){
        videoID=videoId;
        duration=progress;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_video);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        youtube_fragment = (YouTubePlayerView) findViewById(R.id.youtube_fragment);
        // player is null on a fresh instance, so this line starts initialization, which ends in
        // onInitializationSuccess or onInitializationFailure.
        if (player==null)
            youtube_fragment.initialize("YOUR_YOUTUBE_API_KEY", this);
         content_main=(RelativeLayout)findViewById(R.id.content_main);
         seekLL=(LinearLayout)findViewById(R.id.seekLL);
         contentPanel=(RelativeLayout)findViewById(R.id.contentPanel);
         previous=(ImageView)findViewById(R.id.prevouse);
         next=(ImageView)findViewById(R.id.next);
         fullScreen=(ImageView)findViewById(R.id.fullSCreen);
         play=(ImageView)findViewById(R.id.play);
        more=(ImageView)findViewById(R.id.more);
        seekVideo=(SeekBar)findViewById(R.id.seekVideo);

        // The Handler used to post the seekbar and time label updates
        mHandler = new Handler();
        timeTV=(TextView)findViewById(R.id.timeTV);


        MobileAds.initialize(getApplicationContext(), getString(R.string.appID));
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Extras override the statics only when a duration key is present; without it, whatever
        // videoID and duration already hold are used.
        if(getIntent()!=null&&getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("duration")) {
            videoID=getIntent().getExtras().getString("id");
            duration=getIntent().getExtras().getInt("duration");
        }
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        // The runnable reposts itself, so the banner reloads every 10,000 ms until onDestroy
        // removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reload the banner every ten seconds
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                handler.postDelayed(this, DateUtils.SECOND_IN_MILLIS * 10);
            }
        }, DateUtils.SECOND_IN_MILLIS * 10);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("yes","yes");
                seekLL.setVisibility(View.VISIBLE);
                contentPanel.setVisibility(View.VISIBLE);
                final Handler hideHandler = new Handler();
                hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("yes","yes");
                        seekLL.setVisibility(View.GONE);
                        contentPanel.setVisibility(View.GONE);
                    }
                }, 5000);

            }
        });
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        seekVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player, because displayCurrentTime also sets progress
                // on every tick and would otherwise trigger a seek each time.
                if(fromUser && player!=null){
                    player.seekToMillis(seekVideo.getProgress());

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    @Override
    public void onBackPressed() {
        // Stores the playback position so the next launch can resume from it through
        // onVideoStarted.
        if(player!=null)
        duration=player.getCurrentTimeMillis();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cleared player, so a new one is initialized for the return.
        youtube_fragment.initialize("YOUR_YOUTUBE_API_KEY", this);
    }
    /**
     * Ticker that reposts itself every 100 ms until onPaused, onStopped or onDestroy removes it
     * from mHandler.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            displayCurrentTime();

            mHandler.postDelayed(this, 100);
        }
    };
    private void displayCurrentTime() {
        if(player!=null) {
            // Shows the remaining time, not the elapsed time: a 180000 ms video at 45000 ms gives
            // 135000, shown as "00:02:15".
            String formattedTime = formatTime(player.getDurationMillis() - player.getCurrentTimeMillis());
            seekVideo.setMax(player.getDurationMillis());
            seekVideo.setProgress(player.getCurrentTimeMillis());
            timeTV.setText(formattedTime);
        }
    }

    @Override
    public void onResume() {
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
        // Reloads videoID. It runs only on a resume without a prior stop, because onStop clears
        // player.
        if(player!=null){
            player.loadVideo(videoID);
        }
        super.onResume();
    }

    /**
     * Integer division truncates. For example, 3725000 ms gives 3725 s, 62 min and 1 h, so the
     * result is "1:02:05". Below one hour the result is prefixed with "00:", so 65000 gives
     * "00:01:05".
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;

        return ((hours == 0) ? "00:" : hours + ":") + String.format("%02d:%02d", minutes % 60, seconds % 60);
    }

    @Override
    public void onDestroy(){
        if(player!=null)
        player.release();
        // Stops the banner reload loop and the seek ticker so neither runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Builds the VIEW action, marked completed, that onStart and onResume pass to the App Indexing
     * start call.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Main Page") // TODO: Define a title for the content shown.
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }
    @Override
    public void onStop() {
        // After this every player!=null guard skips. Only onInitializationSuccess sets player
        // again, after onRestart.
        player = null;
        super.onStop();
    }
    @Override
    public void onInitializationSuccess(
            YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Keeps the player for every guarded call. onStop clears it and a later initialization
        // sets it again.
        player = youTubePlayer;
        displayCurrentTime();
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("this","this");
                // When paused, the tap resumes playback. Otherwise it pauses playback.
                if(isPaused){
                    play.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));

                    if(player!=null){
                        player.play();
                    }
                    isPaused=false;
                }
                else{
                    play.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

                    if(player!=null){

                        player.pause();

                    }
                    isPaused=true;
                }
            }
        });
        player.setPlayerStateChangeListener(playerStateChangeListener);
        player.setPlaybackEventListener(playbackEventListener);
        // Hides the player's built-in controls, so this activity's play button and seek bar are
        // the only controls.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        Log.e("videoID",videoID+ "progress:     "+duration);

        // Loading leads to onVideoStarted, which seeks to the saved duration offset.
        player.loadVideo(videoID);
        // The seek bar maximum is set again in onVideoStarted and on each tick once the length is
        // known.
        seekVideo.setMax(player.getDurationMillis());
    }
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onBuffering(boolean arg0) {



        }
        @Override
        public void onPaused() {
            play.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

            // Stops the ticker so the label and seek bar freeze at the paused position.
            mHandler.removeCallbacks(runnable);

        }
        @Override
        public void onPlaying() {

                play.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                // Records the position at playback start, so a later onVideoStarted, such as after
                // the reload in onResume, seeks back here.
                duration =player.getCurrentTimeMillis();
                mHandler.postDelayed(runnable, 100);
                displayCurrentTime();


        }



        @Override
        public void onSeekTo(int arg0) {
            // Restarts the ticker after a seek so the bar catches up to the new position.
            mHandler.postDelayed(runnable, 100);

        }

        @Override
        public void onStopped() {
            // Resets the seek bar and sets isPaused to true, so the next play tap calls play.
            mHandler.removeCallbacks(runnable);
            play.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));

            seekVideo.setProgress(0);
            isPaused=true;
            if(player!=null){

                player.pause();

            }

        }
    };
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onAdStarted() {
        }
        @Override
        public void onError(YouTubePlayer.ErrorReason arg0) {
        }

        @Override
        public void onLoaded(String arg0) {

        }

        @Override
        public void onLoading() {

        }
        @Override
        public void onVideoEnded() {

        }

        @Override
        public void onVideoStarted() {
            play.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
            seekVideo.setMax(player.getDurationMillis());
            // Resumes from the saved offset. For example, a duration of 30000 starts playback at
            // 0:30 and the seek bar at 30000.
            player.seekToMillis(duration);
            seekVideo.setProgress(duration);

            player.play();
        }
    };


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Only logs. player stays null, so every guarded call is skipped and the controls do
        // nothing to playback.
        Log.e("falied",errorReason.toString());
    }



}
