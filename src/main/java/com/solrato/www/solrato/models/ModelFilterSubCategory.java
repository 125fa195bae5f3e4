/*
 * Describes one filter sub-category with six text fields: id, English name, permalink, icon, type
 * and type id. Each "Filter" accessor maps one to one onto a category_ field, and no value is
 * validated or converted.
 */
package com.solrato.www.solrato.models;

public class ModelFilterSubCategory {
    /**
     * No access modifier is given, so code in the same package may bypass the setters and read or
     * write these fields directly.
     */
    String category_id, category_name_english,category_permalink,category_icon_svg,category_type,category_type_id;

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

    public String getFilterPermalink() {
        return category_permalink;
    }

    public void setFilterPermalink(String category_permalink) {
        this.category_permalink = category_permalink;
    }

    /**
     * Returns the category_icon_svg field exactly as it was set; nothing here checks its format.
     */
    public String getFilterCategoryImage() {
        return category_icon_svg;
    }

    public void setFilterCategoryImage(String category_icon_svg) {
        this.category_icon_svg = category_icon_svg;
    }

    public String getFilterType() {
        return category_type;
    }

    public void setFilterType(String category_type) {
        this.category_type = category_type;
    }

    public String getFilterTypeId() {
        return category_type_id;
    }

    public void setFilterTypeId(String category_type_id) {
        this.category_type_id = category_type_id;
    }
}
