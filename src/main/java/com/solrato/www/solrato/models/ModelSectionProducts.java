/*
 * Holds one product as listed in a section, together with its unit, stock, cart and wishlist
 * values, all as Strings behind get/set pairs. Setters store the argument unchanged and getters
 * return it, with no parsing, validation or defaults, so every field is null until set. Callers
 * must convert numbers such as prices and quantities themselves. Fields are independent: setting
 * one never updates another, even where two look related.
 */
package com.solrato.www.solrato.models;

public class ModelSectionProducts {
    /**
     * Money amounts, quantities, stock counts and the is_/exist_ values are all kept as text. A
     * caller that compares or adds them must parse them first, and an empty or non-numeric string
     * makes a parse such as Integer.parseInt throw NumberFormatException in the caller, not here.
     */
    private String
            section_id,
            product_id,
            product_name_english,
            product_type,
            product_unit_id,
            product_unit_quantity,
            product_mrp,
            product_cost,
            product_and_price,
            product_availability,
            product_image_main,
            product_permalink,
            product_is_master_product,
            product_group_id,
            product_exist_sub_products,
            product_showing_order_sub_products,
            products_is_diffrent_code,
            section_product_price,
            offer_status,
            unit_id,
            unit_name,
            unit_short,
            stock_id,
            stock_item_stock,
            cart_quantity,
            wishlist_id;

    public String getSectionProductId() {
        return product_id;
    }

    public void setSectionProductId(String product_id) {
        this.product_id = product_id;
    }

    public String getSectionId() {
        return section_id;
    }

    public void setSectionId(String section_id) {
        this.section_id = section_id;
    }

    public String getSectionProductNameEnglish() {
        return product_name_english;
    }

    public void setSectionProductNameEnglish(String product_name_english) {
        this.product_name_english = product_name_english;
    }

    public String getSectionProductType() {
        return product_type;
    }

    public void setSectionProductType(String product_type) {
        this.product_type = product_type;
    }

    /**
     * product_unit_id is stored apart from unit_id, which is read through getSectionUnitId, and
     * the two are not kept equal. Code that links a product to its unit name must choose which one
     * it reads.
     */
    public String getSectionProductUnitId() {
        return product_unit_id;
    }

    public void setSectionProductUnitId(String product_unit_id) {
        this.product_unit_id = product_unit_id;
    }

    public String getSectionProductUnitQuantity() {
        return product_unit_quantity;
    }

    public void setSectionProductUnitQuantity(String product_unit_quantity) {
        this.product_unit_quantity = product_unit_quantity;
    }

    /**
     * MRP, cost, product_and_price and section_product_price are four separate strings, and none
     * is derived from another here. For example, a difference of 20 between mrp "120" and section
     * price "100" exists only after the caller parses both.
     */
    public String getSectionProductMrp() {
        return product_mrp;
    }

    public void setSectionProductMrp(String product_mrp) {
        this.product_mrp = product_mrp;
    }

    public String getSectionProductCost() {
        return product_cost;
    }

    public void setSectionProductCost(String product_cost) {
        this.product_cost = product_cost;
    }

    public String getSectionProductAndPrice() {
        return product_and_price;
    }

    public void setSectionProductAndPrice(String product_and_price) {
        this.product_and_price = product_and_price;
    }

    public String getSectionProductAvailability() {
        return product_availability;
    }

    public void setSectionProductAvailability(String product_availability) {
        this.product_availability = product_availability;
    }

    public String getSectionProductImageMain() {
        return product_image_main;
    }

    public void setSectionProductImageMain(String product_image_main) {
        this.product_image_main = product_image_main;
    }

    public String getSectionProductPermalink() {
        return product_permalink;
    }

    public void setSectionProductPermalink(String product_permalink) {
        this.product_permalink = product_permalink;
    }

    /**
     * This getter and setter drop the 'is' of product_is_master_product, and the stored string is
     * returned as given rather than turned into a boolean.
     */
    public String getSectionProductMasterProduct() {
        return product_is_master_product;
    }

    public void setSectionProductMasterProduct(String product_is_master_product) {
        this.product_is_master_product = product_is_master_product;
    }

    public String getSectionProductGroupId() {
        return product_group_id;
    }

    public void setSectionProductGroupId(String product_group_id) {
        this.product_group_id = product_group_id;
    }

    /**
     * The accessor names are singular (ExistSubProduct), while the field is
     * product_exist_sub_products.
     */
    public String getSectionProductExistSubProduct() {
        return product_exist_sub_products;
    }

    public void setSectionProductExistSubProduct(String product_exist_sub_products) {
        this.product_exist_sub_products = product_exist_sub_products;
    }

    public String getSectionProductShowingOrderSubProducts() {
        return product_showing_order_sub_products;
    }

    public void setSectionProductShowingOrderSubProducts(String product_showing_order_sub_products) {
        this.product_showing_order_sub_products = product_showing_order_sub_products;
    }

    /**
     * The accessors spell 'Different', while the field keeps 'diffrent', so code that looks the
     * field up by name must use the field's spelling.
     */
    public String getSectionProductIsDifferentCode() {
        return products_is_diffrent_code;
    }

    public void setSectionProductIsDifferentCode(String products_is_diffrent_code) {
        this.products_is_diffrent_code = products_is_diffrent_code;
    }

    public String getSectionSectionProductPrice() {
        return section_product_price;
    }

    public void setSectionSectionProductPrice(String section_product_price) {
        this.section_product_price = section_product_price;
    }

    public String getSectionSectionOfferStatus() {
        return offer_status;
    }

    public void setSectionSectionOfferStatus(String offer_status) {
        this.offer_status = offer_status;
    }

    public String getSectionUnitId() {
        return unit_id;
    }

    public void setSectionUnitId(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getSectionUnitName() {
        return unit_name;
    }

    public void setSectionUnitName(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getSectionUnitShort() {
        return unit_short;
    }

    public void setSectionUnitShort(String unit_short) {
        this.unit_short = unit_short;
    }

    public String getSectionStockId() {
        return stock_id;
    }

    public void setSectionStockId(String stock_id) {
        this.stock_id = stock_id;
    }

    /**
     * The stock level is a string, so an in-stock check needs a parse. A null here means the
     * setter was never called, not a stock of zero.
     */
    public String getSectionStockItemStock() {
        return stock_item_stock;
    }

    public void setSectionStockItemStock(String stock_item_stock) {
        this.stock_item_stock = stock_item_stock;
    }

    /**
     * cart_quantity is whatever string was last set. It is not linked to stock_item_stock, so this
     * class does not keep a cart quantity within stock.
     */
    public String getSectionCartQuantity() {
        return cart_quantity;
    }

    public void setSectionCartQuantity(String cart_quantity) {
        this.cart_quantity = cart_quantity;
    }

    /**
     * Despite the Cart in its name, this pair reads and writes wishlist_id.
     */
    public String getSectionCartWishlist() {
        return wishlist_id;
    }

    public void setSectionCartWishlist(String wishlist_id) {
        this.wishlist_id = wishlist_id;
    }
}
