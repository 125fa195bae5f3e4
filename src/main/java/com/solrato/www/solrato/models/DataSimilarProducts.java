/*
 * Models a similar-products response decoded by Gson: a response string plus a list of product
 * entries. Each entry may carry its own list of sub-products, one level deep. Every value,
 * including prices, stock and quantities, is held as a String in a public field, so callers read
 * the fields directly and convert the text themselves. The nested types are static and hold no
 * behaviour.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataSimilarProducts {
    @SerializedName("response")
    public String response;
    public List<Data> data;


    public static class Data {
        @SerializedName("product_id")
        public String product_id;
        @SerializedName("product_name_english")
        public String product_name_english;
        /**
         * Prices, cost, stock and cart quantity are text. A numeric JSON value is still accepted
         * and kept as its literal, so 49.50 stays "49.50", and any arithmetic needs a parse that
         * can throw.
         */
        @SerializedName("product_mrp")
        public String product_mrp;
        @SerializedName("product_image_main")
        public String product_image_main;
        @SerializedName("section_product_price")
        public String section_product_price;
        @SerializedName("product_cost")
        public String product_cost;
        @SerializedName("product_permalink")
        public String product_permalink;
        @SerializedName("unit_short")
        public String unit_short;
        @SerializedName("product_unit_quantity")
        public String product_unit_quantity;
        @SerializedName("stock_item_stock")
        public String stock_item_stock;
        @SerializedName("offer_status")
        public  String offer_status;
        /**
         * Unannotated like data, so it is read from the key subProducts and each element becomes a
         * SubProducts. product_exist_sub_products is a separate string flag that is not checked
         * against this list.
         */
        public List<SubProducts> subProducts;
        @SerializedName("product_type")
        public  String product_type;
        @SerializedName("product_and_price")
        public String product_and_price;
        @SerializedName("product_availability")
        public String product_availability;
        @SerializedName("cart_quantity")
        public  String cart_quantity;
        @SerializedName("product_exist_sub_products")
        public  String product_exist_sub_products;
        @SerializedName("product_showing_order_sub_products")
        public  String product_showing_order_sub_products;
        @SerializedName("product_image_subone")
        public  String product_image_subone;
        @SerializedName("product_image_subtwo")
        public  String product_image_subtwo;
        @SerializedName("product_image_subthree")
        public  String product_image_subthree;
        @SerializedName("product_image_subfour")
        public  String product_image_subfour;
        @SerializedName("product_group_id")
        public  String product_group_id;
        @SerializedName("product_unit_id")
        public  String product_unit_id;
        @SerializedName("product_is_master_product")
        public  String product_is_master_product;


        /**
         * Repeats the parent's fields except subProducts and the four extra image keys, and adds
         * products_is_diffrent_code. It has no list of its own, so nesting stops at one level.
         */
        public static class SubProducts {
            @SerializedName("product_id")
            public String product_id;
            @SerializedName("product_name_english")
            public String product_name_english;
            @SerializedName("product_mrp")
            public String product_mrp;
            @SerializedName("product_image_main")
            public String product_image_main;
            @SerializedName("section_product_price")
            public String section_product_price;
            @SerializedName("product_cost")
            public String product_cost;
            @SerializedName("product_permalink")
            public String product_permalink;
            @SerializedName("unit_short")
            public String unit_short;
            @SerializedName("product_unit_quantity")
            public String product_unit_quantity;
            @SerializedName("stock_item_stock")
            public String stock_item_stock;
            @SerializedName("offer_status")
            public  String offer_status;
            @SerializedName("product_type")
            public  String product_type;
            @SerializedName("product_and_price")
            public String product_and_price;
            @SerializedName("product_availability")
            public String product_availability;
            @SerializedName("cart_quantity")
            public  String cart_quantity;
            @SerializedName("product_exist_sub_products")
            public  String product_exist_sub_products;
            @SerializedName("product_showing_order_sub_products")
            public  String product_showing_order_sub_products;
            @SerializedName("product_group_id")
            public  String product_group_id;
            @SerializedName("product_unit_id")
            public  String product_unit_id;
            @SerializedName("product_is_master_product")
            public  String product_is_master_product;

            @SerializedName("products_is_diffrent_code")
            public  String products_is_diffrent_code;

        }

    }
}
