/*
 * Gson target for a reply holding msg text and a status string.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class DataAddMagicCart {
    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;
}
