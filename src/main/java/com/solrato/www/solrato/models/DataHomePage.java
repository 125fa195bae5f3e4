/*
 * Gson model for the home page reply. Top-level values are a Boolean status and the cart count,
 * order count and wallet total as strings. Five lists follow: sliders, top sections, categories,
 * brands, and product sections. Each product section nests its own SectionProducts list with price
 * and offer fields. Only the list fields lack annotations, so their JSON keys must equal the Java
 * names.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataHomePage {

    /**
     * Boolean here, while several other replies use a String status; Gson reads a JSON string into
     * a Boolean with Boolean.parseBoolean, so "1" becomes false.
     */
    @SerializedName("status")
    public Boolean status;

    /**
     * Counts and the wallet total are text; parse them before showing a badge or doing arithmetic.
     */
    @SerializedName("cart_count")
    public String cart_count;

    @SerializedName("order_count")
    public String order_count;

    @SerializedName("wallet_total_amount")
    public String wallet_total_amount;

    public List<Slider> slider;
    /**
     * Mapped by field name, so the JSON key must be sectionTop in this exact camel case.
     */
    public List<SectionTop> sectionTop;
    /**
     * Like the other four lists, this one is null rather than empty when the key is missing, so
     * iterate only after a null check.
     */
    public List<Category> category;
    public List<Brand> brand;
    public List<Sections> sections;

    public static class Slider {
        @SerializedName("slider_id")
        public String slider_id;
        @SerializedName("slider_name")
        public String slider_name;
        /**
         * Text like every slider value; comparing it with a branch id from DataBranch is a string
         * comparison.
         */
        @SerializedName("slider_branch_id")
        public String slider_branch_id;
        @SerializedName("slider_app")
        public String slider_app;
        @SerializedName("slider_type")
        public String slider_type;
        @SerializedName("slider_url")
        public String slider_url;
        @SerializedName("slider_type_id")
        public String slider_type_id;
    }

    public static class Category  {
        @SerializedName("category_id")
        public String category_id;
        @SerializedName("category_name_english")
        public String category_name_english;
        @SerializedName("category_permalink")
        public String category_permalink;
        /**
         * Display order comes as text; sorting on it without parsing orders "10" before "2".
         */
        @SerializedName("category_showing_order")
        public String category_showing_order;
        @SerializedName("category_icon_svg")
        public String category_icon_svg;

    }

    public static class Brand  {
        @SerializedName("brand_id")
        public String brand_id;
        @SerializedName("brand_image")
        public String brand_image;
        @SerializedName("brand_permalink")
        public String brand_permalink;
    }

    public static class Sections{
        @SerializedName("sec_id")
        public String sec_id;
        @SerializedName("section_name")
        public String section_name;
        @SerializedName("section_url")
        public String section_url;
        @SerializedName("section_image_app")
        public String section_image_app;

        /**
         * Filled by field name section_products; each section carries its own product list, which
         * may be null.
         */
        public List<SectionProducts> section_products;

        public static class SectionProducts{
            @SerializedName("product_id")
            public String product_id;
            @SerializedName("product_name")
            public String product_name;
            @SerializedName("image_main")
            public String image_main;
            @SerializedName("mrp")
            public String mrp;
            /**
             * Prices are text; any discount calculation from mrp and sp_app or offerproduct_price
             * needs numeric parsing first.
             */
            @SerializedName("sp_app")
            public String sp_app;
            @SerializedName("brand_name_english")
            public String brand_name_english;
            @SerializedName("offerproduct_price")
            public String offerproduct_price;
            /**
             * The offer window fields are unparsed strings.
             */
            @SerializedName("offerproduct_from")
            public String offerproduct_from;
            @SerializedName("offerproduct_to")
            public String offerproduct_to;
            @SerializedName("offer_product_status")
            public String offer_product_status;
        }
    }

    public static class SectionTop {
        @SerializedName("section_id")
        public String section_id;
        @SerializedName("section_name")
        public String section_name;
        @SerializedName("section_url")
        public String section_url;
        @SerializedName("section_icon")
        public String section_icon;
    }

}
