/*
 * Gson target for a customer verification response. It holds a success flag, a message and a token
 * at the top level, and the customer record under data. Every customer field is a String, and each
 * is bound to its JSON key through SerializedName.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class DataUserVerify {

    @SerializedName("success")
    public Boolean success;
    @SerializedName("message")
    public String message;
    /**
     * The token sits beside success and message rather than inside the customer record, so it must
     * be read from this object and not from data.
     */
    @SerializedName("token")
    public String token;
    /**
     * Has no annotation, so the JSON key must be exactly data to fill it; if the key is missing,
     * the field stays null.
     */
    public Data data;

    public static class Data {
        /**
         * Ids, status and coordinates are all Strings; Gson reads a JSON number into a String
         * field as its text, so 12 arrives as "12".
         */
        @SerializedName("customer_id") public String customer_id;
        @SerializedName("customer_contact_number") public String customer_contact_number;
        @SerializedName("customer_name") public String customer_name;
        @SerializedName("customer_ip") public String customer_ip;
        @SerializedName("customer_status") public String customer_status;
        @SerializedName("customers_unique_id") public String customers_unique_id;
        @SerializedName("customer_email_id") public String customer_email_id;
        @SerializedName("customer_android_version") public String customer_android_version;
        @SerializedName("customer_android_token") public String customer_android_token;
        @SerializedName("customer_image") public String customer_image;
        @SerializedName("customer_area_id") public String customer_area_id;
        /**
         * The JSON key is spelled customer_lattitude, and the annotation must match that spelling
         * exactly or the latitude stays null.
         */
        @SerializedName("customer_lattitude") public String customer_lattitude;
        @SerializedName("customer_longitude") public String customer_longitude;
        @SerializedName("customer_web_token") public String customer_web_token;
        @SerializedName("customer_created_at") public String customer_created_at;
        @SerializedName("customer_added_by") public String customer_added_by;
        @SerializedName("customer_updated_at") public String customer_updated_at;
        @SerializedName("customer_edited_by") public String customer_edited_by;
    }
}
