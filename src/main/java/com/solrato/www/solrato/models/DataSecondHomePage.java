/*
 * Gson binding target for a home-page JSON reply made of sections, each carrying two banner lists
 * and a product list. Parsing fills the tree from the top down: DataSecondHomePage holds a
 * response string and the list of Data sections, each Data holds SectionBanners, SectionProducts
 * and SectionBannerBottom lists, and each SectionProducts can hold SubProducts and ShortList
 * entries. The types hold no logic and share no state. Every leaf value is a String, so prices,
 * quantities and flags must be parsed by callers. Keys missing from the JSON leave fields null,
 * and that includes the lists.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataSecondHomePage {
    @SerializedName("response")
    public String response;
    public List<Data> data;


    /**
     * One home-page section. Its section_id also appears inside each SectionBanners entry, so a
     * banner can be compared back to the section that holds it.
     */
    public static class Data {
        @SerializedName("section_id")
        public String section_id;
        @SerializedName("section_name")
        public String section_name;
        @SerializedName("section_url")
        public String section_url;
        @SerializedName("section_icon")
        public String section_icon;
        /**
         * The three lists here carry no annotation, so Gson reads them from keys spelled like the
         * fields. That mixes camelCase (sectionBanners, sectionBannerBottom) with snake_case
         * (section_products), and renaming any of these fields changes which key is read.
         */
        public List<SectionBanners> sectionBanners;
        public List<SectionProducts> section_products;
        public List<SectionBannerBottom> sectionBannerBottom;

        /**
         * A banner inside a section, keyed with the section_banner_ and section_banners_ prefixes.
         */
        public static class SectionBanners {
            @SerializedName("section_banner_id")
            public String section_banner_id;
            @SerializedName("section_banner_name")
            public String section_banner_name;
            @SerializedName("section_banners_app")
            public String section_banners_app;
            @SerializedName("section_banners_url")
            public String section_banners_url;
            @SerializedName("section_banner_position")
            public String section_banner_position;
            @SerializedName("section_banner_branch")
            public String section_banner_branch;
            @SerializedName("section_id")
            public String section_id;
        }

        /**
         * Bottom banners use banner_-prefixed keys and add banner_type and banner_type_id, so
         * their JSON shape differs from SectionBanners and neither class can parse the other's
         * entries.
         */
        public static class SectionBannerBottom {
            @SerializedName("banner_id")
            public String banner_id;
            @SerializedName("banner_name")
            public String banner_name;
            @SerializedName("banner_url")
            public String banner_url;
            @SerializedName("banner_position")
            public String banner_position;
            @SerializedName("banner_app")
            public String banner_app;
            @SerializedName("banner_web")
            public String banner_web;
            @SerializedName("banner_branch_id")
            public String banner_branch_id;
            @SerializedName("banner_type")
            public String banner_type;
            @SerializedName("banner_type_id")
            public String banner_type_id;
        }

        /**
         * A product in a section. Every value arrives as a String, including cost, mrp and
         * cart_quantity: Gson turns a JSON number such as 12.5 into "12.5". Callers must therefore
         * parse these values before comparing or adding them.
         */
        public static class SectionProducts {
            @SerializedName("product_id")
            public String product_id;
            @SerializedName("product_name_english")
            public String product_name_english;
            @SerializedName("product_is_master_product")
            public String product_is_master_product;
            @SerializedName("offer_status")
            public String offer_status;
            @SerializedName("product_exist_sub_products")
            public String product_exist_sub_products;
            @SerializedName("product_type")
            public String product_type;
            @SerializedName("product_cost")
            public String product_cost;
            @SerializedName("product_mrp")
            public String product_mrp;
            @SerializedName("section_product_price")
            public String section_product_price;
            @SerializedName("product_permalink")
            public String product_permalink;
            @SerializedName("product_image_main")
            public String product_image_main;
            @SerializedName("product_group_id")
            public String product_group_id;
            @SerializedName("product_unit_quantity")
            public String product_unit_quantity;
            @SerializedName("product_and_price")
            public String product_and_price;
            @SerializedName("product_unit_id")
            public String product_unit_id;
            @SerializedName("cart_quantity")
            public String cart_quantity;
            @SerializedName("wishlist_id")
            public String wishlist_id;
            @SerializedName("unit_short")
            public String unit_short;
            @SerializedName("stock_item_stock")
            public String stock_item_stock;
            @SerializedName("product_availability")
            public String product_availability;
            @SerializedName("product_showing_order_sub_products")
            public String product_showing_order_sub_products;
            @SerializedName("products_is_diffrent_code")
            public String products_is_diffrent_code;

            /**
             * These three keys sit apart from the rest but are read the same way, each as a
             * nullable String.
             */
            @SerializedName("stock_id")
            public String stock_id;
            @SerializedName("unit_id")
            public String unit_id;
            @SerializedName("unit_name")
            public String unit_name;


            /**
             * This list is unannotated, so it is read from the key "subProducts". It stays null
             * when the JSON omits that key, so callers must null-check it before iterating.
             */
            public List<SubProducts> subProducts;

            /**
             * This class has the same keys as SectionProducts but declares no list fields, so
             * nesting ends at one level. Any subProducts or short_list a sub-product carries in
             * the JSON is skipped during parsing.
             */
            public static class SubProducts {
                @SerializedName("product_id")
                public String product_id;
                @SerializedName("product_name_english")
                public String product_name_english;
                @SerializedName("product_is_master_product")
                public String product_is_master_product;
                @SerializedName("offer_status")
                public String offer_status;
                @SerializedName("product_exist_sub_products")
                public String product_exist_sub_products;
                @SerializedName("product_type")
                public String product_type;
                @SerializedName("product_cost")
                public String product_cost;
                @SerializedName("product_mrp")
                public String product_mrp;
                @SerializedName("section_product_price")
                public String section_product_price;
                @SerializedName("product_permalink")
                public String product_permalink;
                @SerializedName("product_image_main")
                public String product_image_main;
                @SerializedName("product_group_id")
                public String product_group_id;
                @SerializedName("product_unit_quantity")
                public String product_unit_quantity;
                @SerializedName("product_and_price")
                public String product_and_price;
                @SerializedName("product_unit_id")
                public String product_unit_id;
                @SerializedName("cart_quantity")
                public String cart_quantity;
                @SerializedName("wishlist_id")
                public String wishlist_id;
                @SerializedName("unit_short")
                public String unit_short;
                @SerializedName("stock_item_stock")
                public String stock_item_stock;
                @SerializedName("product_availability")
                public String product_availability;
                @SerializedName("product_showing_order_sub_products")
                public String product_showing_order_sub_products;
                @SerializedName("products_is_diffrent_code")
                public String products_is_diffrent_code;


                @SerializedName("stock_id")
                public String stock_id;
                @SerializedName("unit_id")
                public String unit_id;
                @SerializedName("unit_name")
                public String unit_name;
            }

            /**
             * This list is read from the key "short_list" and stays null when that key is absent.
             */
            public List<ShortList> short_list;

            /**
             * A five-key slice of a product record: id, unit quantity, stock figures and unit
             * short name, with no name, price or image.
             */
            public static class ShortList {
                @SerializedName("product_id")
                public String product_id;
                @SerializedName("product_unit_quantity")
                public String product_unit_quantity;
                @SerializedName("stock_item_stock")
                public String stock_item_stock;
                @SerializedName("stock_id")
                public String stock_id;
                @SerializedName("unit_short")
                public String unit_short;
            }
        }
    }
}
