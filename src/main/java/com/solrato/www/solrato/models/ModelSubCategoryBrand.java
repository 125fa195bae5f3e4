/*
 * Holds one brand record as strings: id, English and Malayalam names, an image and a permalink.
 * Objects are built either empty or from four values through the constructor, then read and
 * changed through plain getters and setters.
 */
package com.solrato.www.solrato.models;

public class ModelSubCategoryBrand {
    private String brand_id, brand_name_english, brand_name_malayalam, brand_image, brand_permalink;

    /**
     * Leaves every field null; the setters fill them afterwards.
     */
    public ModelSubCategoryBrand() {

    }

    /**
     * Sets id, both names and image, but not brand_permalink, which stays null until
     * setBrandPermalink is called.
     */
    public ModelSubCategoryBrand(String brand_id, String brand_name_english, String brand_name_malayalam, String brand_image) {
        this.brand_id = brand_id;
        this.brand_name_english = brand_name_english;
        this.brand_name_malayalam = brand_name_malayalam;
        this.brand_image = brand_image;
    }

    public String getBrandId() {
        return brand_id;
    }

    public void setBrandId(String brandId) {
        this.brand_id = brandId;
    }

    public String getBrandName() {
        // getBrandName gives the English name; the Malayalam one comes from getBrandNameM.
        return brand_name_english;
    }

    public void setBrandName(String brandName) {
        this.brand_name_english = brandName;
    }

    public String getBrandNameM() {
        return brand_name_malayalam;
    }

    public void setBrandNameM(String brandNameM) {
        this.brand_name_malayalam = brandNameM;
    }

    public String getBrandPermalink() {
        return brand_permalink;
    }

    public void setBrandPermalink(String brandPermalink) {
        this.brand_permalink = brandPermalink;
    }

    public String getBrandImage() {
        return brand_image;
    }

    public void setBrandImage(String brandImage) {
        this.brand_image = brandImage;
    }
}
