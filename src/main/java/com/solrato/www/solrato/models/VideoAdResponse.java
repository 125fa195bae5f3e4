/*
 * Gson model that maps a response's JSON "data" object onto a VideoData instance.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoAdResponse {

    @SerializedName("data")
    @Expose
    private VideoData videoData;

    public VideoData getVideoData() {
        return videoData;
    }
}
