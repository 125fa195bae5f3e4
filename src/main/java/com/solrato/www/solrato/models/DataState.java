/*
 * Gson model for a state-list response: a response string and a list of States entries, each
 * holding an id, name and GST code as text.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataState {
    @SerializedName("response")
    public String response;
    public List<States> states;


    public static class States {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public  String name;
        @SerializedName("gst_code")
        public  String gst_code;

    }
}
