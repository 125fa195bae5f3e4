/*
 * Gson binding target that reads one String from the JSON key response.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class DataRemoveItems {
    @SerializedName("response")
    public String response;
}
