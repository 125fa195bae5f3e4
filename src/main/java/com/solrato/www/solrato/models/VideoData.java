/*
 * Holds one video entry from JSON, with a title, a video string and an integer id, each bound by
 * Gson to its adv_ key.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoData {

    @SerializedName("adv_title")
    @Expose
    private String advTitle;
    @SerializedName("adv_video")
    @Expose
    private String advVideo;
    /**
     * Boxed Integer, so a missing adv_id leaves null; compare ids with equals rather than ==,
     * since Integer identity holds only for small cached values.
     */
    @SerializedName("adv_id")
    @Expose
    private Integer advId;

    /**
     * No args constructor for use in serialization
     * 
     */
    public VideoData() {
    }

    public VideoData(String advTitle, String advVideo, Integer advId) {
        super();
        this.advTitle = advTitle;
        this.advVideo = advVideo;
        this.advId = advId;
    }

    public String getAdvTitle() {
        return advTitle;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    public String getAdvVideo() {
        return advVideo;
    }

    public void setAdvVideo(String advVideo) {
        this.advVideo = advVideo;
    }

    public Integer getAdvId() {
        return advId;
    }

    public void setAdvId(Integer advId) {
        this.advId = advId;
    }

}
