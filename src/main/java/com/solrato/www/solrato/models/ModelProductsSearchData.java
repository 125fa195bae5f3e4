/*
 * Holds one product entry of a search result as a mutable bean of 25 String fields, each read and
 * written by a getter and setter that pass the value through untouched. The implicit no-argument
 * constructor leaves every field null until set, and nothing here validates, parses or links the
 * fields. Many fields mirror those in ModelProductDetails, but the accessor names differ, such as
 * getProductMrp here against getProductMRP there, so copying between the two needs a
 * field-by-field mapping.
 */
package com.solrato.www.solrato.models;

public class ModelProductsSearchData {

    /**
     * Each declaration lists several same-typed fields that all start null; a field added to one
     * of these lines also needs its own accessor pair below before any caller can reach it.
     */
    private String product_id, product_name_english, product_type, product_unit_id, product_unit_quantity;
    private String product_mrp, product_cost, product_and_price, product_availability, product_image_main;
    private String product_permalink, product_is_master_product, product_group_id, product_exist_sub_products;
    private String product_showing_order_sub_products, products_is_diffrent_code, unit_id, unit_name, unit_short;
    private String stock_id, stock_item_stock, section_product_price, offer_status, cart_quantity, wishlist_id;


    public String getProductId() {
        return product_id;
    }

    public void setProductId(String product_id) {
        this.product_id = product_id;
    }

    public String getProductName() {
        return product_name_english;
    }

    public void setProductName(String product_name_english) {
        this.product_name_english = product_name_english;
    }

    public String getProductType() {
        return product_type;
    }

    public void setProductType(String product_type) {
        this.product_type = product_type;
    }

    /**
     * Reads product_unit_id, while getProductUnitId further down reads the separate unit_id; in
     * ModelProductDetails getProductUnitId reads product_unit_id instead, so the same method name
     * returns different fields in the two classes.
     */
    public String getProductPUnitId() {
        return product_unit_id;
    }

    public void setProductPUnitId(String product_unit_id) {
        this.product_unit_id = product_unit_id;
    }

    public String getProductUnitQuantity() {
        return product_unit_quantity;
    }

    public void setProductUnitQuantity(String product_unit_quantity) {
        this.product_unit_quantity = product_unit_quantity;
    }

    public String getProductMrp() {
        return product_mrp;
    }

    public void setProductMrp(String product_mrp) {
        this.product_mrp = product_mrp;
    }

    public String getProductCost() {
        return product_cost;
    }

    public void setProductCost(String product_cost) {
        this.product_cost = product_cost;
    }

    public String getProductAndPrice() {
        return product_and_price;
    }

    public void setProductAndPrice(String product_and_price) {
        this.product_and_price = product_and_price;
    }

    public String getProductAvailability() {
        return product_availability;
    }

    public void setProductAvailability(String product_availability) {
        this.product_availability = product_availability;
    }

    public String getProductImageMain() {
        return product_image_main;
    }

    public void setProductImageMain(String product_image_main) {
        this.product_image_main = product_image_main;
    }

    public String getProductPermalink() {
        return product_permalink;
    }

    public void setProductPermalink(String product_permalink) {
        this.product_permalink = product_permalink;
    }

    /**
     * The value is kept as text, so a caller must compare the string itself, and a null here is
     * distinct from any stored value.
     */
    public String getProductIsMasterProduct() {
        return product_is_master_product;
    }

    public void setProductIsMasterProduct(String product_is_master_product) {
        this.product_is_master_product = product_is_master_product;
    }

    public String getProductGroupId() {
        return product_group_id;
    }

    public void setProductGroupId(String product_group_id) {
        this.product_group_id = product_group_id;
    }

    public String getProductExistSubProducts() {
        return product_exist_sub_products;
    }

    public void setProductExistSubProducts(String product_exist_sub_products) {
        this.product_exist_sub_products = product_exist_sub_products;
    }

    /**
     * Stored as text, so ordering sub-products by it needs a numeric parse first; as strings "10"
     * would sort before "2".
     */
    public String getProductShowingOrderSubProducts() {
        return product_showing_order_sub_products;
    }

    public void setProductShowingOrderSubProducts(String product_showing_order_sub_products) {
        this.product_showing_order_sub_products = product_showing_order_sub_products;
    }

    /**
     * Named getProductDifferentCode in ModelProductDetails for the same products_is_diffrent_code
     * field, so code copying between the classes must map the two names.
     */
    public String getProductIsDifferentCode() {
        return products_is_diffrent_code;
    }

    public void setProductIsDifferentCode(String products_is_diffrent_code) {
        this.products_is_diffrent_code = products_is_diffrent_code;
    }

    public String getProductUnitId() {
        return unit_id;
    }

    public void setProductUnitId(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getProductUnitName() {
        return unit_name;
    }

    public void setProductUnitName(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getProductUnitShort() {
        return unit_short;
    }

    public void setProductUnitShort(String unit_short) {
        this.unit_short = unit_short;
    }

    /**
     * stock_id and stock_item_stock are independent strings; setting one leaves the other
     * unchanged.
     */
    public String getProductStockId() {
        return stock_id;
    }

    public void setProductStockId(String stock_id) {
        this.stock_id = stock_id;
    }

    public String getProductStockItemStock() {
        return stock_item_stock;
    }

    public void setProductStockItemStock(String stock_item_stock) {
        this.stock_item_stock = stock_item_stock;
    }

    public String getProductSectionPrice() {
        return section_product_price;
    }

    public void setProductSectionPrice(String section_product_price) {
        this.section_product_price = section_product_price;
    }

    public String getProductOfferStatus() {
        return offer_status;
    }

    public void setProductOfferStatus(String offer_status) {
        this.offer_status = offer_status;
    }

    /**
     * Cart quantity arrives as text; adding to it requires parsing, and a null or blank value
     * makes Integer.parseInt throw.
     */
    public String getProductCartQuantity() {
        return cart_quantity;
    }

    public void setProductCartQuantity(String cart_quantity) {
        this.cart_quantity = cart_quantity;
    }

    /**
     * Returns the wishlist id string as stored; ModelProductDetails exposes the same field through
     * getProductWishlist.
     */
    public String getProductWishlistId() {
        return wishlist_id;
    }

    public void setProductWishlistId(String wishlist_id) {
        this.wishlist_id = wishlist_id;
    }
}
