/*
 * Gson target for product search results: a response string and a "data" array of product rows.
 * Each row may carry "subProducts", a nested array of variant rows with nearly the same fields,
 * and "short_list", an array of objects holding a product id. Rows also carry categoryscore,
 * brandscore, titlescore, subcatscore and thirdcatscore as strings. Nesting stops at one level:
 * SubProducts has no subProducts field, so deeper arrays in a response are skipped.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataProductsSearch {

    @SerializedName("response")
    public String response;
    /**
     * Read from the key "data", because no annotation renames it.
     */
    public List<Data> data;

    public static class Data {
        @SerializedName("stock_id")
        public String stock_id;
        @SerializedName("product_id")
        public String product_id;
        @SerializedName("product_name_english")
        public String product_name_english;
        @SerializedName("product_image_main")
        public String product_image_main;
        @SerializedName("product_group_id")
        public String product_group_id;
        @SerializedName("product_is_master_product")
        public String product_is_master_product;
        @SerializedName("product_mrp")
        public String product_mrp;
        @SerializedName("product_permalink")
        public String product_permalink;
        @SerializedName("products_is_diffrent_code")
        public String products_is_diffrent_code;
        @SerializedName("product_exist_sub_products")
        public String product_exist_sub_products;
        @SerializedName("product_showing_order_sub_products")
        public String product_showing_order_sub_products;
        /**
         * Stock and price arrive as strings. A stock of "0" is a non-empty string, so a null or
         * emptiness check alone does not show whether the item is available.
         */
        @SerializedName("stock_item_stock")
        public String stock_item_stock;
        @SerializedName("section_product_price")
        public String section_product_price;
        @SerializedName("unit_name")
        public String unit_name;
        @SerializedName("unit_short")
        public String unit_short;
        @SerializedName("product_cost")
        public String product_cost;
        @SerializedName("unit_id")
        public String unit_id;
        @SerializedName("product_unit_id")
        public String product_unit_id;
        @SerializedName("product_type")
        public String product_type;
        @SerializedName("offer_status")
        public String offer_status;
        @SerializedName("cart_quantity")
        public String cart_quantity;
        @SerializedName("product_and_price")
        public String product_and_price;
        @SerializedName("wishlist_id")
        public String wishlist_id;
        @SerializedName("product_unit_quantity")
        public String product_unit_quantity;
        @SerializedName("product_availability")
        public String product_availability;
        /**
         * The annotation repeats the field name, so the key is "subProducts" with that exact
         * casing. A missing key leaves null rather than an empty list, so iterating it needs a
         * null check.
         */
        @SerializedName("subProducts")
        public List<SubProducts> subProducts;
        /**
         * Each ShortList element holds only a product_id, so this array amounts to a list of ids
         * wrapped in objects.
         */
        @SerializedName("short_list")
        public List<ShortList> short_list;
        /**
         * The scores are strings, so ordering rows by them needs numeric parsing; comparing them
         * as text puts "10" before "9".
         */
        @SerializedName("categoryscore")
        public String categoryscore;
        @SerializedName("brandscore")
        public String brandscore;
        @SerializedName("titlescore")
        public String titlescore;
        @SerializedName("subcatscore")
        public String subcatscore;
        @SerializedName("thirdcatscore")
        public String thirdcatscore;

        /**
         * Mirrors Data's product fields but lacks the scores, subProducts and short_list. A
         * variant therefore cannot carry its own variants or short list, and Gson skips those keys
         * if they are present.
         */
        public static class SubProducts {
            @SerializedName("stock_id")
            public String stock_id;
            @SerializedName("product_id")
            public String product_id;
            @SerializedName("product_name_english")
            public String product_name_english;
            @SerializedName("product_image_main")
            public String product_image_main;
            @SerializedName("product_group_id")
            public String product_group_id;
            @SerializedName("product_is_master_product")
            public String product_is_master_product;
            @SerializedName("product_mrp")
            public String product_mrp;
            @SerializedName("product_permalink")
            public String product_permalink;
            @SerializedName("products_is_diffrent_code")
            public String products_is_diffrent_code;
            @SerializedName("product_exist_sub_products")
            public String product_exist_sub_products;
            @SerializedName("product_showing_order_sub_products")
            public String product_showing_order_sub_products;
            @SerializedName("stock_item_stock")
            public String stock_item_stock;
            @SerializedName("section_product_price")
            public String section_product_price;
            @SerializedName("product_cost")
            public String product_cost;
            @SerializedName("unit_name")
            public String unit_name;
            @SerializedName("unit_id")
            public String unit_id;
            @SerializedName("unit_short")
            public String unit_short;
            @SerializedName("product_unit_id")
            public String product_unit_id;
            @SerializedName("product_type")
            public String product_type;
            @SerializedName("offer_status")
            public String offer_status;
            @SerializedName("cart_quantity")
            public String cart_quantity;
            @SerializedName("product_and_price")
            public String product_and_price;
            @SerializedName("wishlist_id")
            public String wishlist_id;
            @SerializedName("product_unit_quantity")
            public String product_unit_quantity;
            @SerializedName("product_availability")
            public String product_availability;
        }

        /**
         * A single-field wrapper matching objects such as {"product_id": "..."} inside
         * "short_list".
         */
        public static class ShortList {
            @SerializedName("product_id")
            public String product_id;
        }


    }
}
