/*
 * Carries one filter category's id and English name as text; getFilterCategoryName and
 * setFilterCategoryName work on the category_name_english field.
 */
package com.solrato.www.solrato.models;

public class ModelFilter {
    /**
     * These fields have no access modifier, so classes in the same package can set them directly
     * without the setters.
     */
    String category_id, category_name_english;

    public String getCategoryId() {
        return category_id;
    }

    public void setCategoryId(String category_id) {
        this.category_id = category_id;
    }

    public String getFilterCategoryName() {
        return category_name_english;
    }

    public void setFilterCategoryName(String category_name_english) {
        this.category_name_english = category_name_english;
    }
}
