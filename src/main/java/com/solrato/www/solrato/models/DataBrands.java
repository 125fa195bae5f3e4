/*
 * Gson model for a success flag and a list of brand records, each with id, image, English name,
 * category and premium status, all kept as text.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataBrands {

    @SerializedName("success")
    public Boolean success;
    /**
     * Mapped by its field name data because it has no annotation; it stays null when the key is
     * absent.
     */
    public List<Data> data;

    public static class Data{

        @SerializedName("brand_id")
        public String brand_id;
        @SerializedName("brand_image")
        public String brand_image;
        @SerializedName("brand_name_english")
        public String brand_name_english;
        @SerializedName("brand_category")
        public String brand_category;
        @SerializedName("category_name_english")
        public String category_name_english;
        @SerializedName("brand_premium_status")
        public String brand_premium_status;

    }

}
