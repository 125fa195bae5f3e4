/*
 * Gson binding target for a JSON reply whose success and msg keys both become Strings.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class DataReOrders {
    @SerializedName("success")
    public String success;
    @SerializedName("msg")
    public String msg;
}
