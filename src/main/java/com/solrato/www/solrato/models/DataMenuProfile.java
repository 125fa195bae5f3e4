/*
 * Gson model for a profile reply: response and status strings, two Result objects and an image URL
 * string. The customer and result keys share the Result type, so either can carry the id, name,
 * contact details, date of birth, gender, wallet amount, counts, image and code, and a key absent
 * from the JSON stays null.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class DataMenuProfile {

    @SerializedName("response")
    public String response;
    @SerializedName("status")
    public String status;
    /**
     * Same type as result; a reader must check which of the two the reply actually filled before
     * using it.
     */
    @SerializedName("customer")
    public Result customer;
    @SerializedName("result")
    public Result result;
    @SerializedName("customer_image_url")
    public String customer_image_url;

    public static class Result{
        @SerializedName("customer_id")
        public String customer_id;
        @SerializedName("customer_name")
        public String customer_name;
        @SerializedName("customer_mob")
        public String customer_mob;
        @SerializedName("customer_email")
        public String customer_email;
        /**
         * Date of birth is plain text and is never parsed as a date here.
         */
        @SerializedName("customer_dob")
        public String customer_dob;
        @SerializedName("customer_gender")
        public String customer_gender;
        /**
         * Wallet amount and both counts are strings and must be parsed before arithmetic.
         */
        @SerializedName("wallet_amount")
        public String wallet_amount;
        @SerializedName("order_count")
        public String order_count;
        @SerializedName("cart_count")
        public String cart_count;
        @SerializedName("customer_image")
        public String customer_image;
        @SerializedName("customer_code")
        public String customer_code;

    }
}
