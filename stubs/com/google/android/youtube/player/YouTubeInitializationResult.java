/*
 * Stand-in for the YouTube Android Player API's initialisation result (see YouTubePlayer); the
 * stand-in player always initialises.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
