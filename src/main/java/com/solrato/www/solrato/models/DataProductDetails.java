/*
 * Gson target for a product-detail response. "data" carries full product records, and
 * "sub_products" carries related products that use the same keys under sub_-prefixed Java names.
 * "youMayLike" lists sub-categories and "other_brands" lists brands. Every value except the
 * success flag is a string, including prices, quantities and stock counts, so they must be parsed
 * before comparing or summing. A key the response omits leaves its field null, and keys with no
 * matching field are skipped.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataProductDetails {
    /**
     * These four lists have no annotation, so their JSON keys are exactly the field names,
     * including the mixed-case "youMayLike". Renaming one of these fields quietly yields a null
     * list.
     */
    public List<Data> data;
    public List<YouMayLike> youMayLike;
    public List<SubProductView> sub_products;
    public List<OtherBrands> other_brands;
    /**
     * A boxed Boolean: an absent key gives null, and unboxing that null into a boolean throws.
     */
    @SerializedName("success")
    public Boolean success;

    /**
     * A full product record. It is held in a list, and each element is parsed separately; the
     * class does not limit the list to one entry.
     */
    public static class Data {
        @SerializedName("product_id")
        public String product_id;
        @SerializedName("product_name_english")
        public String product_name_english;
        @SerializedName("product_name_malayalam")
        public String product_name_malayalam;
        @SerializedName("product_description")
        public String product_description;
        @SerializedName("product_description_short")
        public String product_description_short;
        /**
         * Up to five images, one main and four sub images, each read from its own key. A product
         * with fewer images leaves the unused ones null, or holds whatever string the server sends
         * for them.
         */
        @SerializedName("product_image_main")
        public String product_image_main;
        @SerializedName("product_image_subone")
        public String product_image_subone;
        @SerializedName("product_image_subtwo")
        public String product_image_subtwo;
        @SerializedName("product_image_subthree")
        public String product_image_subthree;
        @SerializedName("product_image_subfour")
        public String product_image_subfour;
        @SerializedName("product_sku")
        public String product_sku;
        @SerializedName("product_hsn")
        public String product_hsn;
        @SerializedName("product_cost")
        public String product_cost;
        @SerializedName("product_best_before_days")
        public String product_best_before_days;
        /**
         * The master-product flag, group id and sub-product flag are kept as raw strings. Any test
         * on them compares text, not booleans or numbers.
         */
        @SerializedName("product_is_master_product")
        public String product_is_master_product;
        @SerializedName("product_group_id")
        public String product_group_id;
        @SerializedName("product_exist_sub_products")
        public String product_exist_sub_products;
        /**
         * Three price keys are parsed side by side. Nothing in this class chooses between them, or
         * between them and section_product_price or product_cost.
         */
        @SerializedName("product_and_price")
        public String product_and_price;
        /**
         * Seven timing keys, one per weekday, kept as raw strings. Their format is not checked
         * during parsing.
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
        @SerializedName("product_availability")
        public String product_availability;
        @SerializedName("products_is_diffrent_code")
        public String products_is_diffrent_code;
        @SerializedName("product_type")
        public String product_type;
        @SerializedName("product_category")
        public String product_category;
        @SerializedName("product_permalink")
        public String product_permalink;
        @SerializedName("product_ios_price")
        public String product_ios_price;
        @SerializedName("product_web_price")
        public String product_web_price;
        /**
         * Category and brand names arrive flattened into the product row, alongside
         * product_subsubcategory and thrdcate_name_english, rather than as nested objects.
         */
        @SerializedName("subCategory_name_english")
        public String subCategory_name_english;
        @SerializedName("category_name_english")
        public String category_name_english;
        @SerializedName("product_subsubcategory")
        public String product_subsubcategory;
        @SerializedName("thrdcate_name_english")
        public String thrdcate_name_english;
        @SerializedName("brand_name_english")
        public String brand_name_english;
        @SerializedName("brand_image")
        public String brand_image;
        @SerializedName("product_brand_id")
        public String product_brand_id;
        @SerializedName("product_mrp")
        public String product_mrp;
        @SerializedName("unit_short")
        public String unit_short;
        @SerializedName("product_unit_quantity")
        public String product_unit_quantity;
        @SerializedName("product_unit_id")
        public String product_unit_id;
        @SerializedName("section_product_price")
        public String section_product_price;
        @SerializedName("offer_status")
        public String offer_status;
        @SerializedName("cart_quantity")
        public String cart_quantity;
        @SerializedName("wishlist_id")
        public String wishlist_id;
        /**
         * The order limits are strings. Checking a quantity of 3 against a maximum of "5" needs
         * Integer.parseInt("5") first, and a null limit must be handled before parsing.
         */
        @SerializedName("min_order_quantity")
        public String min_order_quantity;
        @SerializedName("max_order_quantity")
        public String max_order_quantity;
        /**
         * stock and stock_item_stock are two separate keys, each parsed on its own. This class
         * does not reconcile them.
         */
        @SerializedName("stock")
        public String stock;
        @SerializedName("video_link")
        public String video_link;
        @SerializedName("stock_item_stock")
        public String stock_item_stock;


    }

    /**
     * An entry of the "youMayLike" list. It holds a sub-category's id, name, image and permalink,
     * not a product.
     */
    public static class YouMayLike {
        @SerializedName("subCategory_id")
        public String subCategory_id;
        @SerializedName("subCategory_name_english")
        public String subCategory_name_english;
        @SerializedName("subCategory_image")
        public String subCategory_image;
        @SerializedName("subcategory_permalink")
        public String subcategory_permalink;
    }

    /**
     * An entry of "sub_products". The sub_ prefix exists only in the Java names: each annotation
     * points at the same key as the matching field in Data, so a product-shaped JSON object fills
     * this class too. It has no brand, category-name, cart, wishlist, SKU or HSN fields, so those
     * keys are skipped when parsing.
     */
    public static class SubProductView {
        /**
         * Changing a Java name here affects only the code that reads it. Changing an annotation so
         * it differs from Data's key would make the two shapes diverge.
         */
        @SerializedName("product_exist_sub_products")
        public String sub_product_exist_sub_products;
        @SerializedName("product_group_id")
        public String sub_product_group_id;
        @SerializedName("product_unit_id")
        public String sub_product_unit_id;
        @SerializedName("unit_short")
        public String sub_unit_short;
        @SerializedName("product_unit_quantity")
        public String sub_product_unit_quantity;
        @SerializedName("product_id")
        public String sub_product_id;
        @SerializedName("product_name_english")
        public String sub_product_name_english;
        @SerializedName("product_is_master_product")
        public String sub_product_is_master_product;
        @SerializedName("product_description_short")
        public String sub_product_description_short;
        @SerializedName("product_mrp")
        public String sub_product_mrp;
        @SerializedName("offer_status")
        public String sub_offer_status;
        @SerializedName("product_image_main")
        public String sub_product_image_main;
        @SerializedName("product_image_subone")
        public String sub_product_image_subone;
        @SerializedName("product_image_subtwo")
        public String sub_product_image_subtwo;
        @SerializedName("product_image_subthree")
        public String sub_product_image_subthree;
        @SerializedName("product_image_subfour")
        public String sub_product_image_subfour;
        @SerializedName("section_product_price")
        public String sub_section_product_price;
        @SerializedName("product_cost")
        public String sub_product_cost;
        @SerializedName("product_web_price")
        public String sub_product_web_price;
        @SerializedName("product_timing_monday")
        public String sub_product_timing_monday;
        @SerializedName("product_timing_tuesday")
        public String sub_product_timing_tuesday;
        @SerializedName("product_timing_wednesday")
        public String sub_product_timing_wednesday;
        @SerializedName("product_timing_thursday")
        public String sub_product_timing_thursday;
        @SerializedName("product_timing_friday")
        public String sub_product_timing_friday;
        @SerializedName("product_timing_saturday")
        public String sub_product_timing_saturday;
        @SerializedName("product_timing_sunday")
        public String sub_product_timing_sunday;
        @SerializedName("products_is_diffrent_code")
        public String sub_products_is_diffrent_code;
        @SerializedName("product_permalink")
        public String sub_product_permalink;
        @SerializedName("product_description")
        public String sub_product_description;
        @SerializedName("product_category")
        public String sub_product_category;
        @SerializedName("product_type")
        public String sub_product_type;
        @SerializedName("min_order_quantity")
        public String sub_min_order_quantity;
        @SerializedName("max_order_quantity")
        public String sub_max_order_quantity;
        @SerializedName("product_availability")
        public String sub_product_availability;
        @SerializedName("stock")
        public String sub_stock;
        @SerializedName("video_link")
        public String sub_video_link;
        @SerializedName("product_ios_price")
        public String sub_product_ios_price;
        @SerializedName("product_and_price")
        public String sub_product_and_price;
    }



    /**
     * An entry of "other_brands", holding a brand's id, name, image and permalink as strings.
     */
    public static class OtherBrands {
        @SerializedName("brand_name_english")
        public String brand_name_english;
        @SerializedName("brand_image")
        public String brand_image;
        @SerializedName("brand_id")
        public String brand_id;
        @SerializedName("brand_permalink")
        public String brand_permalink;
    }
}
