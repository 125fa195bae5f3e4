/*
 * Holds one sub-category record as strings: id, English and Malayalam names, an image and a
 * permalink. It only has the implicit constructor, so every field is null until its setter runs,
 * and each getter returns the stored value unchanged.
 */
package com.solrato.www.solrato.models;

public class ModelSubCategoryView {

    /**
     * The Malayalam name is read with getSubCatNameMAl and written with setSubcatNameMal; the
     * English name uses getSubCatName and setSubCatName.
     */
    private String subCategory_id, subCategory_name_english, subCategory_name_malayalam, subcategory_permalink;
    private String subCategory_image;

    public String getSubCatId() {
        return subCategory_id;
    }

    public void setSubCatId(String subCategoryId) {
        this.subCategory_id = subCategoryId;
    }

    public String getSubCatName() {
        return subCategory_name_english;
    }

    public void setSubCatName(String subCategoryName) {
        this.subCategory_name_english = subCategoryName;
    }

    public String getSubCatNameMAl() {
        return subCategory_name_malayalam;
    }

    public void setSubcatNameMal(String subcatNameMal) {
        this.subCategory_name_malayalam = subcatNameMal;
    }

    public String getSubCatImage() {
        return subCategory_image;
    }

    public void setSubCatImage(String subCatImage) {
        this.subCategory_image = subCatImage;
    }

    public String getSubCatPermalink() {
        return subcategory_permalink;
    }

    public void setSubCatPermalink(String subCategoryPermalink) {
        this.subcategory_permalink = subCategoryPermalink;
    }
}
