/*
 * Ties a brand to one product and its price in six private strings: brand id, name, price and
 * image, plus the product's id and name. The accessor pairs store and return values unchanged, so
 * brandPrice stays text and must be parsed before it is used as a number.
 */
package com.solrato.www.solrato.models;

public class ModelProductBrand {

    private String brandId;
    private String brandName;
    private String brandPrice;
    /**
     * brandProductId and brandProduct are separate fields, so setting one never updates the other,
     * and the caller keeps them consistent.
     */
    private String brandProductId;
    private String brandProduct;
    private String brandImage;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandPrice() {
        return brandPrice;
    }

    public void setBrandPrice(String brandPrice) {
        this.brandPrice = brandPrice;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandProductId() {
        return brandProductId;
    }

    public void setBrandProductId(String brandProductId) {
        this.brandProductId = brandProductId;
    }

    public String getBrandProduct() {
        return brandProduct;
    }

    public void setBrandProduct(String brandProduct) {
        this.brandProduct = brandProduct;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }
}
