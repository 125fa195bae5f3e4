/*
 * Gson target for an order-list response: a success flag and a "data" array of summary rows. Each
 * row holds amount, payment, approval and tracking values as strings, which stay null where the
 * key is missing.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataOrders {
    @SerializedName("success")
    public Boolean success;
    public List<Data> data;

    public static class Data {

        @SerializedName("order_id")
        public String order_id;

        @SerializedName("order_date")
        public String order_date;

        @SerializedName("order_time")
        public String order_time;

        @SerializedName("orders_unique_id")
        public String orders_unique_id;

        @SerializedName("order_grand_amount")
        public String order_grand_amount;

        @SerializedName("order_payment_status")
        public String order_payment_status;

        @SerializedName("order_payment_type")
        public String order_payment_type;

        @SerializedName("order_approved_status")
        public String order_approved_status;

        /**
         * This is the only field here whose Java name differs from its key. Because the annotation
         * pins "order_wallet_amount", renaming the field is harmless, but editing the annotation
         * string breaks parsing.
         */
        @SerializedName("order_wallet_amount")
        public String orderWalletAmount;

        @SerializedName("o_item_product_name")
        public String o_item_product_name;

        @SerializedName("order_from")
        public String order_from;

        @SerializedName("track_id")
        public String track_id;


        @SerializedName("track_name")
        public String track_name;


    }
}
