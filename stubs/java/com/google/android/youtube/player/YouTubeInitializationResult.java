// Stand-in for the YouTube Android Player API, which no registry serves: the reason handed to onInitializationFailure.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
