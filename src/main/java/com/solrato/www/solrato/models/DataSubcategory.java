/*
 * Gson model for a subcategory response: a message, a success flag and a list of entries holding
 * ids, English and Malayalam names, a permalink and an image, all as text.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataSubcategory {
    @SerializedName("message")
    public String message;
    /**
     * Boxed, so it is null when absent. A quoted value is read through Boolean.parseBoolean.
     */
    @SerializedName("success")
    public Boolean success;
    public List<Data> data;



    public static class Data {
        @SerializedName("subCategory_id")
        public String subCategory_id;
        @SerializedName("subCategory_name_english")
        public String subCategory_name_english;
        @SerializedName("subCategory_name_malayalam")
        public String subCategory_name_malayalam;
        @SerializedName("subcategory_permalink")
        public String subcategory_permalink;
        @SerializedName("subCategory_image")
        public String subCategory_image;

    }
}
