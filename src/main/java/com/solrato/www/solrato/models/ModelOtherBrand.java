/*
 * Holds one brand's id, English name, image and permalink as package-private strings, each read
 * and written unchanged through its own accessor pair; getBrandName maps to brand_name_english.
 */
package com.solrato.www.solrato.models;

public class ModelOtherBrand {
    String brand_id,brand_name_english,brand_image,brand_permalink;

    public String getBrandId() {
        return brand_id;
    }

    public void setBrandId(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrandName() {
        return brand_name_english;
    }

    public void setBrandName(String brand_name_english) {
        this.brand_name_english = brand_name_english;
    }

    public String getBrandImage() {
        return brand_image;
    }

    public void setBrandImage(String brand_image) {
        this.brand_image = brand_image;
    }

    /**
     * The permalink is returned as stored; no slug or address is built here.
     */
    public String getBrandPermalink() {
        return brand_permalink;
    }

    public void setBrandPermalink(String brand_permalink) {
        this.brand_permalink = brand_permalink;
    }
}
