/*
 * Gson target for a reply carrying an address_id, a message and a Boolean success flag that stays
 * null when absent.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class DataAddUpdate {
    @SerializedName("address_id")
    public String address_id;
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public Boolean success;
}
