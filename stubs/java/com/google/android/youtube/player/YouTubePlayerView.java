// Stand-in for the YouTube Android Player API, which no registry serves: initialize() hands the listener a player
// that takes the cue and display calls and plays nothing.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            public void cueVideo(String videoId) {}
            public void setFullscreen(boolean fullscreen) {}
            public void setShowFullscreenButton(boolean show) {}
        }, false);
    }
}
