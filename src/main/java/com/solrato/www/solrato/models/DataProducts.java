/*
 * Gson target for a listing response. It holds a response string, four image URL strings, banner
 * images, two product lists that share the Products type and two category lists that share
 * Category. Unlike the order and detail models, the status is a String named response, not a
 * Boolean named success.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataProducts {
    @SerializedName("response")
    public String response;
    @SerializedName("banner_image_url")
    public String banner_image_url;
    @SerializedName("product_image_url")
    public String product_image_url;
    @SerializedName("cat_image_url1")
    public String cat_image_url1;
    @SerializedName("cat_image_url2")
    public String cat_image_url2;
    /**
     * These lists have no annotation, so each is read from a key equal to its field name, such as
     * "recently_viewed" or "other_category1". Renaming a field loses that data.
     */
    public List<Banner> banner;
    public List<Products> products;
    /**
     * Reuses Products, so recently viewed entries are parsed with exactly the same fields as the
     * main product list.
     */
    public List<Products> recently_viewed;
    public List<Category> other_category1;
    public List<Category> other_category2;

    public static class Banner {
        @SerializedName("mobile_banner_image")
        public String mobile_banner_image;
    }

    /**
     * Price, stock and quantity values are strings. The offer dates and offer status are separate
     * keys, and nothing in this class checks them against each other.
     */
    public static class Products {
        @SerializedName("image_main")
        public String image_main;
        @SerializedName("tax_slab_percentage")
        public String tax_slab_percentage;
        @SerializedName("offer_product_price")
        public String offer_product_price;
        @SerializedName("sp_app")
        public String sp_app;
        @SerializedName("product_id")
        public String product_id;
        @SerializedName("mrp")
        public String mrp;
        @SerializedName("offerproduct_from_date")
        public String offerproduct_from_date;
        @SerializedName("offerproduct_to_date")
        public String offerproduct_to_date;
        @SerializedName("offer_product_status")
        public String offer_product_status;
        @SerializedName("stock")
        public String stock;
        @SerializedName("cart_quantity")
        public String cart_quantity;
        @SerializedName("max_order_quantity")
        public String max_order_quantity;
        @SerializedName("moq")
        public String moq;
        @SerializedName("product_name")
        public String product_name;
        @SerializedName("brand_name_english")
        public String brand_name_english;
    }

    public static class Category {
        @SerializedName("cat_id")
        public String cat_id;
        @SerializedName("cat_name")
        public String cat_name;
        @SerializedName("cat_type")
        public String cat_type;
        @SerializedName("cat_image")
        public String cat_image;
        @SerializedName("cat_status")
        public String cat_status;
    }

}
