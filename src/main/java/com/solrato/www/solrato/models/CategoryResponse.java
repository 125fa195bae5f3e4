/*
 * Gson target for a category listing: the JSON array under data becomes a list of CategoryData,
 * and each item holds an id and a name read from category_id and category_name.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {

    @SerializedName("data")
    @Expose
    private List<CategoryData> categoryDataList;

    /**
     * Returns null when the response had no data key, because nothing initializes the field.
     */
    public List<CategoryData> getCategoryDataList() {
        return categoryDataList;
    }

    public static class CategoryData {

        @SerializedName("category_id")
        @Expose
        private Integer categoryId;
        @SerializedName("category_name")
        @Expose
        private String categoryName;

        public Integer getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
