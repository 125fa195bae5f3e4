// Stand-in for the YouTube Android Player API, which no registry serves: the player calls the app makes.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void cueVideo(String videoId);

    void setFullscreen(boolean fullscreen);

    void setShowFullscreenButton(boolean show);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
