/*
 * Gson model for filter options: a success flag, four lists of categories, subcategories,
 * third-level categories and brands, and a price range. Each option type carries an id, an English
 * name, an image or icon, and a permalink.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataFilter {

    @SerializedName("success")
    public Boolean success;

    /**
     * These four lists have no annotation and map by field name, so the JSON keys must be
     * categories, subcategories, thirdcategories and brands exactly; any list may be null when its
     * key is absent.
     */
    public List<Category> categories;
    public List<SubCategory> subcategories;
    public List<ThirdCategory> thirdcategories;
    public List<Brands> brands;

    /**
     * The price bounds are strings; building a range control from them needs both parsed, and a
     * null bound fails to parse.
     */
    @SerializedName("min_price")
    public String min_price;

    @SerializedName("max_price")
    public String max_price;

    public static class Category{
        @SerializedName("category_id")
        public String category_id;
        @SerializedName("category_name_english")
        public String category_name_english;
        @SerializedName("category_icon_svg")
        public String category_icon_svg;
        @SerializedName("category_permalink")
        public String category_permalink;
    }

    public static class Brands{
        @SerializedName("brand_id")
        public String brand_id;
        @SerializedName("brand_name_english")
        public String brand_name_english;
        @SerializedName("brand_image")
        public String brand_image;
        @SerializedName("brand_permalink")
        public String brand_permalink;
    }

    /**
     * The Java fields keep the JSON spellings thrdcate_id and third_cat_img as they stand.
     */
    public static class ThirdCategory{
        @SerializedName("thrdcate_id")
        public String thrdcate_id;
        @SerializedName("thrdcate_name_english")
        public String thrdcate_name_english;
        @SerializedName("third_cat_img")
        public String third_cat_img;
        @SerializedName("thrdcate_permalink")
        public String thrdcate_permalink;
    }

    public static class SubCategory{
        @SerializedName("subcategory_id")
        public String subcategory_id;
        @SerializedName("subcategory_name_english")
        public String subcategory_name_english;
        @SerializedName("subcategory_image")
        public String subcategory_image;
        @SerializedName("subcategory_permalink")
        public String subcategory_permalink;
    }

}
