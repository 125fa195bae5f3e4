/*
 * Gson model for a two-level category tree: a response string, two image URL strings, and a list
 * of Result categories. Each Result holds its own list of Subcategory entries, so a reader walks
 * result, then each subcategory list.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataCatSubCat {
    @SerializedName("response")
    public String response;

    @SerializedName("cat_image_url")
    public String cat_image_url;
    @SerializedName("subcat_image_url")
    public String subcat_image_url;

    /**
     * Mapped by field name result; either this list or a category's subcategory list may be null
     * when its key is missing.
     */
    public List<Result> result;

    public static class Result {
        @SerializedName("category_id")
        public String category_id;
        @SerializedName("category_name_english")
        public String category_name_english;
        @SerializedName("category_icon1")
        public String category_icon1;
        @SerializedName("category_icon2")
        public String category_icon2;

        public List<Subcategory> subcategory;

        public static class Subcategory {
            @SerializedName("subcategory_id")
            public String subcategory_id;
            @SerializedName("subcategory_name_english")
            public String subcategory_name_english;
            @SerializedName("sub_image_name")
            public String sub_image_name;
        }
    }
}
