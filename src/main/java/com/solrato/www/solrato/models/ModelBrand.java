/*
 * Plain mutable holder for a brand: id, permalink, image, premium marker, category id and category
 * name, all Strings with a getter and setter each. Every field starts null.
 */
package com.solrato.www.solrato.models;

public class ModelBrand {
    private String brandId, brandPerma, brandImage, brandPremium, brandCategory, brandCategoryName;

    public String getBrandId() { return brandId; }
    public void setBrandId(String brandId) { this.brandId = brandId; }
    public String getBrandPerma() { return brandPerma; }
    public void setBrandPerma(String brandPerma) { this.brandPerma = brandPerma; }
    public String getBrandImage() { return brandImage; }
    public void setBrandImage(String brandImage) { this.brandImage = brandImage; }
    /**
     * Premium is text, not a boolean, so callers compare it against the marker value they expect.
     */
    public String getBrandPremium() { return brandPremium; }
    public void setBrandPremium(String brandPremium) { this.brandPremium = brandPremium; }
    /**
     * The category id and category name are set independently, and this class never checks that
     * they match.
     */
    public String getBrandCategory() { return brandCategory; }
    public void setBrandCategory(String brandCategory) { this.brandCategory = brandCategory; }
    public String getBrandCategoryName() { return brandCategoryName; }
    public void setBrandCategoryName(String brandCategoryName) { this.brandCategoryName = brandCategoryName; }
}
