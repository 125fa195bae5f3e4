/*
 * Gson model for delivery charge settings: a success value and a list of charge records. Each
 * record holds amount and distance limits, a basic amount, a per-km amount, and charge and time
 * pairs for fast and express delivery.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataDeliveryCharge {
    /**
     * A String here, unlike the Boolean success fields in the other models; Gson's String adapter
     * turns a JSON boolean into "true" or "false".
     */
    @SerializedName("success")
    public String success;

    public List<Data> data;

    public static class Data{
        @SerializedName("delivery_amount_limit")
        public String delivery_amount_limit;
        @SerializedName("basic_amount")
        public String basic_amount;
        @SerializedName("delivery_km_limit")
        public String delivery_km_limit;
        /**
         * All amounts and limits are text and must be parsed before any charge is calculated.
         */
        @SerializedName("per_km_amount")
        public String per_km_amount;
        @SerializedName("fast_delivery_charge")
        public String fast_delivery_charge;
        @SerializedName("fast_delivery_time")
        public String fast_delivery_time;
        @SerializedName("express_delivery_charge")
        public String express_delivery_charge;
        @SerializedName("express_delivery_time")
        public String express_delivery_time;

    }

}
