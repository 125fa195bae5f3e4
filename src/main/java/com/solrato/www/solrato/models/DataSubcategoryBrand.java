/*
 * Gson target for a brand listing: a success flag and a list of brands. Each brand keeps its id,
 * its English and Malayalam names, its permalink and its image as plain strings.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataSubcategoryBrand {

    @SerializedName("success")
    public Boolean success;
    /**
     * Has no SerializedName, so Gson matches the JSON key data to the field name; renaming the
     * field breaks the mapping.
     */
    public List<Data> data;

    public static class Data {
        @SerializedName("brand_id") public String brand_id;
        @SerializedName("brand_name_english") public String brand_name_english;
        @SerializedName("brand_name_malayalam") public String brand_name_malayalam;
        @SerializedName("brand_permalink") public String brand_permalink;
        @SerializedName("brand_image") public String brand_image;
    }
}
