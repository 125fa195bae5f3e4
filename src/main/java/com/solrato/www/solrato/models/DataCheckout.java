/*
 * Gson target for a status, a msg text, an order_id, an order_unique_id and a gamount, all as
 * strings.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class DataCheckout {

    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("order_id")
    public String order_id;
    @SerializedName("order_unique_id")
    public String order_unique_id;
    @SerializedName("gamount")
    public String gamount;
}
