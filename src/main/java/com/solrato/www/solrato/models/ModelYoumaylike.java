/*
 * Holds one sub-category suggestion as four strings: id, English name, image and permalink, set
 * and read through plain accessors.
 */
package com.solrato.www.solrato.models;

public class ModelYoumaylike {
    /**
     * The fields have no access modifier, so classes in the same package can change them directly,
     * bypassing the setters.
     */
    String subCategory_id,subCategory_name_english;
    String subCategory_image,subcategory_permalink;


    public String getSubCategoryId() {
        return subCategory_id;
    }

    public void setSubCategoryId(String subcategoryId) {
        this.subCategory_id = subcategoryId;
    }

    public String getSubCategoryName() {
        return subCategory_name_english;
    }

    public void setSubCategoryName(String subcategoryName) {
        this.subCategory_name_english = subcategoryName;
    }

    public String getSubCategoryImage() {
        return subCategory_image;
    }

    public void setSubCategoryImage(String subcategoryImage) {
        this.subCategory_image = subcategoryImage;
    }

    public String getSubCategoryPermalink() {
        return subcategory_permalink;
    }

    public void setSubCategoryPermalink(String subCategoryPermalink) {
        this.subcategory_permalink = subCategoryPermalink;
    }

}
