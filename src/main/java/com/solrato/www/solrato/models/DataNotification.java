/*
 * Gson model for a notification list reply: a response string, an image URL string and a list of
 * Notification records. Each record holds an id, heading, content, image, datetime, a path with
 * its path type and URL type, and a read marker.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataNotification {

    @SerializedName("response")
    public String response;
    @SerializedName("notification_image_url")
    public String notification_image_url;

    /**
     * Unannotated, so Gson maps the JSON key notification by field name; a missing key leaves
     * null.
     */
    public List<Notification> notification;

    public static class Notification{
        @SerializedName("notification_id")
        public String notification_id;
        @SerializedName("notification_head")
        public String notification_head;
        @SerializedName("notification_content")
        public String notification_content;
        @SerializedName("notification_image")
        public String notification_image;
        /**
         * The datetime is raw text; sorting or formatting it needs explicit parsing.
         */
        @SerializedName("notification_datetime")
        public String notification_datetime;
        @SerializedName("notification_path")
        public String notification_path;
        @SerializedName("notification_pathtype")
        public String notification_pathtype;
        @SerializedName("notification_url_type")
        public String notification_url_type;
        /**
         * The read marker is a String, not a Boolean, so checks compare text values.
         */
        @SerializedName("notification_read")
        public String notification_read;

    }
}
