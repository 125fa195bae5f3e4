/*
 * Gson target for a reply holding a message text and a status string.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class DataAddCart {
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public String status;
}
