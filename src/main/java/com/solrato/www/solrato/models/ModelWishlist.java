/*
 * Holds one wishlist row as strings: product identity, name, unit and label, prices, image, offer
 * status, stock, one timing value for each day of the week, and the cart id and quantity linked to
 * the row. It has no logic and no constructor of its own, so every field starts null and is read
 * back exactly as it was set. Code that checks a product on a given day must choose the matching
 * day getter itself, because no method here takes a day as an argument.
 */
package com.solrato.www.solrato.models;

public class ModelWishlist {

    private String product_id, product_permalink, product_name_english, product_unit_quantity, unit_short;
    /**
     * Prices and stock are Strings; a stock of "0" is a non-null value, so a null check alone does
     * not tell whether the product can be ordered.
     */
    private String product_and_price, section_product_price, product_image_main, offer_status, stock_item_stock;
    /**
     * One field for each weekday rather than a collection; a day-based lookup needs a seven-way
     * choice, for example mapping Sunday to getProductSunday.
     */
    private String product_timing_sunday, product_timing_monday, product_timing_tuesday, product_timing_wednesday;
    private String product_timing_thursday, product_timing_friday, product_timing_saturday;
    /**
     * The cart id and quantity stay null unless they are set, so a null value here is the only
     * sign this class gives that the row has no cart entry.
     */
    private String cart_item_quantity, cart_id;

    public String getCartId() {
        // The cart accessors come first, but order has no effect; each field is independent.
        return cart_id;
    }

    public void setCartId(String cartId) {
        this.cart_id = cartId;
    }

    public String getCartItemQuantity() {
        return cart_item_quantity;
    }

    public void setCartItemQuantity(String cartItemQuantity) {
        this.cart_item_quantity = cartItemQuantity;
    }

    public String getProductId() {
        return product_id;
    }

    public void setProductId(String productId) {
        this.product_id = productId;
    }

    public String getProductPermalink() {
        return product_permalink;
    }

    public void setProductPermalink(String productPermalink) {
        this.product_permalink = productPermalink;
    }

    public String getProductName() {
        return product_name_english;
    }

    public void setProductName(String productName) {
        this.product_name_english = productName;
    }

    public String getProductUnitQuantity() {
        return product_unit_quantity;
    }

    public void setProductUnitQuantity(String productUnitQuantity) {
        this.product_unit_quantity = productUnitQuantity;
    }

    public String getProductUnitShort() {
        return unit_short;
    }

    public void setProductUnitShort(String productUnitShort) {
        this.unit_short = productUnitShort;
    }

    public String getProductSunday() {
        return product_timing_sunday;
    }

    public void setProductSunday(String productSunday) {
        this.product_timing_sunday = productSunday;
    }

    public String getProductMonday() {
        return product_timing_monday;
    }

    public void setProductMonday(String productMonday) {
        this.product_timing_monday = productMonday;
    }

    public String getProductTuesday() {
        return product_timing_tuesday;
    }

    public void setProductTuesday(String productTuesday) {
        this.product_timing_tuesday = productTuesday;
    }

    public String getProductWednesday() {
        return product_timing_wednesday;
    }

    public void setProductWednesday(String productWednesday) {
        this.product_timing_wednesday = productWednesday;
    }

    public String getProductThursday() {
        return product_timing_thursday;
    }

    public void setProductThursday(String productThursday) {
        this.product_timing_thursday = productThursday;
    }

    public String getProductFriday() {
        return product_timing_friday;
    }

    public void setProductFriday(String productFriday) {
        this.product_timing_friday = productFriday;
    }

    public String getProductSaturday() {
        return product_timing_saturday;
    }

    public void setProductSaturday(String productSaturday) {
        this.product_timing_saturday = productSaturday;
    }

    public String getProductAndPrice() {
        return product_and_price;
    }

    public void setProductAndPrice(String productAndPrice) {
        this.product_and_price = productAndPrice;
    }

    public String getProductSectionPrice() {
        return section_product_price;
    }

    public void setProductSectionPrice(String productSectionPrice) {
        this.section_product_price = productSectionPrice;
    }

    public String getProductOfferStatus() {
        return offer_status;
    }

    public void setProductOfferStatus(String productOfferStatus) {
        this.offer_status = productOfferStatus;
    }

    public String getProductStockItemStock() {
        return stock_item_stock;
    }

    public void setProductStockItemStock(String productStockItemStock) {
        this.stock_item_stock = productStockItemStock;
    }

    public String getProductImageMain() {
        return product_image_main;
    }

    public void setProductImageMain(String productImageMain) {
        this.product_image_main = productImageMain;
    }

}
