/*
 * Gson target for a Boolean success flag and a message text.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class DataCheckoutOnline {
    @SerializedName("success")
    public Boolean success;
    @SerializedName("message")
    public String message;
}
