/*
 * Gson model for a deals reply with three levels: a status and two image URL strings, a list of
 * Deals, and inside each deal a list of DealsProducts. Each product carries its name, image, mrp,
 * sp_app, brand, offer price, offer window and offer status as strings. A reader iterates deals,
 * then each deal's deals_products.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataDeals {

    @SerializedName("status")
    public String status;
    @SerializedName("deals_image_url")
    public String deals_image_url;
    @SerializedName("product_image_url")
    public String product_image_url;
    /**
     * Unannotated lists such as this one and deals_products map by field name and stay null when
     * their key is missing.
     */
    public List<Deals> deals;

    public static class Deals {

        @SerializedName("deals_id")
        public String deals_id;
        @SerializedName("deals_url")
        public String deals_url;
        @SerializedName("deals_name")
        public String deals_name;
        @SerializedName("deals_image1")
        public String deals_image1;
        @SerializedName("deals_image2")
        public String deals_image2;

        public List<DealsProducts> deals_products;

        public static class DealsProducts {
            @SerializedName("product_id")
            public String product_id;
            @SerializedName("product_name")
            public String product_name;
            @SerializedName("image_main")
            public String image_main;
            /**
             * Prices are text; comparing mrp with sp_app or the offer price needs both parsed as
             * numbers first.
             */
            @SerializedName("mrp")
            public String mrp;
            @SerializedName("sp_app")
            public String sp_app;
            @SerializedName("brand_name_english")
            public String brand_name_english;
            @SerializedName("offerproduct_price")
            public String offerproduct_price;
            /**
             * The offer window bounds are also plain text, not dates.
             */
            @SerializedName("offerproduct_from")
            public String offerproduct_from;
            @SerializedName("offerproduct_to")
            public String offerproduct_to;
            @SerializedName("offer_product_status")
            public String offer_product_status;

        }

    }

}
