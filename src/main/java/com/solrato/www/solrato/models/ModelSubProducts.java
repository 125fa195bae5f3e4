/*
 * Holds one sub-product record as strings: id, name, image, unit quantity and short label, prices,
 * offer status, permalink and group id. All of its fields also appear in ModelSpecialSubProducts,
 * but nothing converts one class into the other, so moving data between them means calling each
 * getter and setter by hand. Each getter returns the stored value unchanged, or null if its setter
 * was never called.
 */
package com.solrato.www.solrato.models;

public class ModelSubProducts {
    /**
     * No cost, type, stock or cart fields exist here, so code that needs them must keep the fuller
     * product object.
     */
    private String product_id, product_name_english, product_image_main, product_unit_quantity, product_mrp;
    /**
     * Every price is text; adding "40" and "5" without parsing gives "405" through string
     * concatenation, not 45.
     */
    private String product_and_price, offer_status, section_product_price, product_permalink, unit_short, product_group_id;

    public String getSubProductId() {
        return product_id;
    }

    public void setSubProductId(String subProductId) {
        this.product_id = subProductId;
    }

    public String getSubProductName() {
        return product_name_english;
    }

    public void setSubProductName(String subProductName) {
        this.product_name_english = subProductName;
    }

    public String getSubProductImageMain() {
        return product_image_main;
    }

    public void setSubProductImageMain(String subProductImageMain) {
        this.product_image_main = subProductImageMain;
    }

    public String getSubProductUnitQuantity() {
        return product_unit_quantity;
    }

    public void setSubProductUnitQuantity(String subProductUnitQuantity) {
        this.product_unit_quantity = subProductUnitQuantity;
    }

    public String getSubProductMRP() {
        return product_mrp;
    }

    public void setSubProductMRP(String subProductMRP) {
        this.product_mrp = subProductMRP;
    }

    public String getSubProductAndPrice() {
        return product_and_price;
    }

    public void setSubProductAndPrice(String subProductAndPrice) {
        this.product_and_price = subProductAndPrice;
    }

    public String getSubProductSectionProductPrice() {
        return section_product_price;
    }

    public void setSubProductSectionProductPrice(String subProductSectionProductPrice) {
        this.section_product_price = subProductSectionProductPrice;
    }

    public String getSubProductOfferStatus() {
        return offer_status;
    }

    public void setSubProductOfferStatus(String subProductOfferStatus) {
        this.offer_status = subProductOfferStatus;
    }

    public String getSubProductPermalink() {
        return product_permalink;
    }

    public void setSubProductPermalink(String subProductPermalink) {
        this.product_permalink = subProductPermalink;
    }

    public String getSubProductUnitShort() {
        return unit_short;
    }

    public void setSubProductUnitShort(String subProductUnitShort) {
        this.unit_short = subProductUnitShort;
    }

    public String getSubProductGroupId() {
        // The group id is the only field that ties this record to other products; nothing here
        // checks that it matches anything.
        return product_group_id;
    }

    public void setSubProductGroupId(String subProductGroupId) {
        this.product_group_id = subProductGroupId;
    }
}
