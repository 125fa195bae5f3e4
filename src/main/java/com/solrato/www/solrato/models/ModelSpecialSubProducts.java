/*
 * Holds one product record as plain strings: identity, type and unit, prices and cost,
 * availability, image and permalink, grouping data, offer status, cart quantity, stock, a short
 * unit label and a wishlist id. Nothing is computed or checked here: each setter stores its
 * argument as given and each getter returns it unchanged. A getter therefore returns whatever was
 * last set, or null if its setter was never called. Callers fill the fields through the setters in
 * any order and read them back through the getters.
 */
package com.solrato.www.solrato.models;

/**
 * Only the implicit no-argument constructor exists, so every field starts as null and is filled
 * one setter at a time.
 */
public class ModelSpecialSubProducts {

    // for all products
    private String product_id, product_name_english;
    /**
     * Prices, cost and unit quantity are Strings, not numbers, and nothing here parses them; a
     * caller adding "12.50" to a total must convert it first and handle null, empty or non-numeric
     * text itself.
     */
    private String product_type, product_unit_id, product_unit_quantity, product_mrp, product_cost, product_and_price;
    /**
     * Availability is also free text; this class gives it no yes/no meaning and passes on exactly
     * the string it was given.
     */
    private String product_availability, product_image_main, product_permalink;

    // for grouping
    private String product_is_master_product, product_group_id, product_exist_sub_products, product_showing_order_sub_products;

    // section product price
    private String section_product_price;

    // offer status
    private String offer_status;

    // for cart
    private String cart_quantity;

    // stock quantity
    private String stock_item_stock;

    // unit -short
    private String unit_short;

    // for wishlist
    private String wishlist_id;

    // setters and getters

    public String getProductId() {
        // Accessors use camel-case names while the fields keep snake_case names, so code that
        // reads fields by reflection sees product_id, not productId.
        return product_id;
    }

    public void setProductId(String productId) {
        this.product_id = productId;
    }

    public String getProductName() {
        // Returns product_name_english, the only name field this class has.
        return product_name_english;
    }

    public void setProductName(String productName) {
        this.product_name_english = productName;
    }

    public String getProductType() {
        return product_type;
    }

    public void setProductType(String productType) {
        this.product_type = productType;
    }

    public String getProductUnitId() {
        return product_unit_id;
    }

    public void setProductUnitId(String productUnitId) {
        this.product_unit_id = productUnitId;
    }

    public String getProductUnitQuantity() {
        return product_unit_quantity;
    }

    public void setProductUnitQuantity(String productUnitQuantity) {
        this.product_unit_quantity = productUnitQuantity;
    }

    public String getProductMRP() {
        return product_mrp;
    }

    public void setProductMRP(String productMRP) {
        this.product_mrp = productMRP;
    }

    public String getProductCost() {
        return product_cost;
    }

    public void setProductCost(String productCost) {
        this.product_cost = productCost;
    }

    public String getProductAndPrice() {
        return product_and_price;
    }

    public void setProductAndPrice(String productAndPrice) {
        this.product_and_price = productAndPrice;
    }

    public String getProductAvailability() {
        return product_availability;
    }

    public void setProductAvailability(String productAvailability) {
        this.product_availability = productAvailability;
    }

    public String getProductImageMain() {
        return product_image_main;
    }

    public void setProductImageMain(String productImageMain) {
        this.product_image_main = productImageMain;
    }

    public String getProductPermalink() {
        return product_permalink;
    }

    public void setProductPermalink(String productPermalink) {
        this.product_permalink = productPermalink;
    }

    public String getProductIsMaster() {
        // The master-product flag is a String rather than a boolean, so a test on it must match
        // the exact text that was stored.
        return product_is_master_product;
    }

    public void setProductIsMaster(String productIsMaster) {
        this.product_is_master_product = productIsMaster;
    }

    public String getProductGroupId() {
        return product_group_id;
    }

    public void setProductGroupId(String productGroupId) {
        this.product_group_id = productGroupId;
    }

    public String getProductExistSubProduct() {
        return product_exist_sub_products;
    }

    public void setProductExistSubProduct(String productExistSubProduct) {
        this.product_exist_sub_products = productExistSubProduct;
    }

    public String getProductShowingOrderSubProduct() {
        // The showing order is text, so sorting by this value as a String puts "10" before "2";
        // numeric ordering needs a parse first.
        return product_showing_order_sub_products;
    }

    public void setProductShowingOrderSubProduct(String productShowingOrderSubProduct) {
        this.product_showing_order_sub_products = productShowingOrderSubProduct;
    }

    public String getProductSectionProductPrice() {
        // The section price is stored apart from product_mrp and product_and_price; setting one of
        // them does not change the others.
        return section_product_price;
    }

    public void setProductSectionProductPrice(String productSectionProductPrice) {
        this.section_product_price = productSectionProductPrice;
    }

    public String getProductOfferStatus() {
        return offer_status;
    }

    public void setProductOfferStatus(String productOfferStatus) {
        this.offer_status = productOfferStatus;
    }

    public String getProductCartQuantity() {
        // The cart quantity is text as well; a missing quantity comes back as null, not as "0".
        return cart_quantity;
    }

    public void setProductCartQuantity(String productCartQuantity) {
        this.cart_quantity = productCartQuantity;
    }

    public String getProductStockItemStock() {
        // The stock count is a String, so a check such as "stock greater than cart quantity" needs
        // both values parsed.
        return stock_item_stock;
    }

    public void setProductStockItemStock(String productStockItemStock) {
        this.stock_item_stock = productStockItemStock;
    }

    public String getProductUnitShort() {
        return unit_short;
    }

    public void setProductUnitShort(String productUnitShort) {
        this.unit_short = productUnitShort;
    }

    public String getProductWishlist() {
        // Returns wishlist_id; a null result only means the setter was never called on this
        // object.
        return wishlist_id;
    }

    public void setProductWishlist(String productWishlist) {
        this.wishlist_id = productWishlist;
    }
}
