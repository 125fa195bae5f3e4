/*
 * Gson binding target for a JSON reply whose status and message keys both become Strings.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class DataResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
}
