/*
 * Gson model for a cart reply: a success flag, a message and a list of cart line items. Each item
 * carries product identity, image, prices, quantity, unit, seven per-weekday timing fields, offer
 * status and stock. Every value is a String, so quantities and prices must be parsed before any
 * arithmetic.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataCart {

    @SerializedName("success")
    public Boolean success;

    @SerializedName("message")
    public String message;

    /**
     * Unannotated, so Gson fills it from the JSON key data by field name; an absent key leaves
     * null instead of an empty list.
     */
    public List<Data> data;

    public static class Data{
        @SerializedName("cart_id")
        public String cart_id;
        @SerializedName("product_id")
        public String product_id;
        @SerializedName("product_name_english")
        public String product_name_english;
        @SerializedName("product_image_main")
        public String product_image_main;
        @SerializedName("product_and_price")
        public String product_and_price;
        @SerializedName("section_product_price")
        public String section_product_price;
        /**
         * Quantity arrives as text; Integer.parseInt throws on null, empty or decimal strings such
         * as "1.5".
         */
        @SerializedName("cart_item_quantity")
        public String cart_item_quantity;
        @SerializedName("unit_short")
        public String unit_short;
        @SerializedName("product_permalink")
        public String product_permalink;
        @SerializedName("product_unit_quantity")
        public String product_unit_quantity;
        /**
         * One timing field per weekday, Monday through Sunday; code that picks the field for a
         * given day must use the matching one of these seven.
         */
        @SerializedName("product_timing_monday")
        public String product_timing_monday;
        @SerializedName("product_timing_tuesday")
        public String product_timing_tuesday;
        @SerializedName("product_timing_wednesday")
        public String product_timing_wednesday;
        @SerializedName("product_timing_thursday")
        public String product_timing_thursday;
        @SerializedName("product_timing_friday")
        public String product_timing_friday;
        @SerializedName("product_timing_saturday")
        public String product_timing_saturday;
        @SerializedName("product_timing_sunday")
        public String product_timing_sunday;
        @SerializedName("offer_status")
        public String offer_status;
        /**
         * Stock is text as well, so comparing it with a quantity needs both values parsed first.
         */
        @SerializedName("stock_item_stock")
        public String stock_item_stock;
    }
}
