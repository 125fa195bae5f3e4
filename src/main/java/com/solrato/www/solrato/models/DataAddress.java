/*
 * Gson model for a reply that lists address records: a success flag plus a list of nested Address
 * objects. Every Address value, including the coordinates, the distance and the flag-like fields,
 * is kept as a String. Callers must parse or compare that text themselves, and a key missing from
 * the JSON leaves its field null.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataAddress {

    @SerializedName("success")
    public Boolean success;

    public List<Address> data;

    public static class Address{
        @SerializedName("c_address_id")
        public String c_address_id;
        @SerializedName("customers_id")
        public String customers_id;
        @SerializedName("address_contact_number")
        public String address_contact_number;
        @SerializedName("address_alternative_number")
        public String address_alternative_number;
        @SerializedName("address_name")
        public String address_name;
        @SerializedName("landmark")
        public String landmark;
        @SerializedName("customer_location")
        public String customer_location;
        @SerializedName("default_address")
        public String default_address;
        /**
         * Coordinates arrive as text; Double.parseDouble on a null or non-numeric value throws, so
         * check before converting.
         */
        @SerializedName("customer_latitude")
        public String customer_latitude;
        @SerializedName("customer_longitude")
        public String customer_longitude;
        @SerializedName("customer_location_distance")
        public String customer_location_distance;
        @SerializedName("shipping_address")
        public String shipping_address;
        @SerializedName("customer_company_name")
        public String customer_company_name;
        @SerializedName("customer_address_type")
        public String customer_address_type;
        @SerializedName("customer_gst")
        public String customer_gst;
        @SerializedName("customer_gst_status")
        public String customer_gst_status;
        @SerializedName("area_id")
        public String area_id;
        /**
         * The pincode is a String, so a value is never converted to a number by Gson.
         */
        @SerializedName("customer_pincode")
        public String customer_pincode;
    }
}
