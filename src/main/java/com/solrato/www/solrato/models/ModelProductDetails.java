/*
 * Holds one product's full record as a mutable bean of String fields, each reached through a
 * getter and setter pair that stores and returns the value unchanged. No constructor is declared,
 * so the implicit no-argument one leaves every field null until its setter runs, and no accessor
 * checks, trims, parses or defaults its value. Accessor names often differ from the field they
 * touch: getProductMOQ reads max_order_quantity and getProductSunday reads product_timing_sunday,
 * so trace a field through its accessor rather than by name. Prices, quantities and stock counts
 * are all text, which leaves parsing and null handling to callers.
 */
package com.solrato.www.solrato.models;

/**
 * There is no equals or hashCode override, so two instances holding identical values are unequal
 * under equals, and list lookups or de-duplication must compare a chosen field such as productId.
 */
public class ModelProductDetails {

    /**
     * Exposed as getProductSectionPrice, this is one of four price strings with product_mrp,
     * product_cost and product_and_price; each is set on its own, and nothing here derives one
     * from another or keeps them consistent.
     */
    private String section_product_price;
    /**
     * Read through getProductCartQuantity as text, so updating a count means parsing it, for
     * example "2" parsed to 2, plus one, stored back as "3" through the setter; a null or
     * non-numeric value makes Integer.parseInt throw.
     */
    private String cart_quantity;
    private String productId;
    /**
     * Set independently of productName through setProductNameMalayalam; neither getter falls back
     * to the other name when its own field is null.
     */
    private String product_name_malayalam;
    private String productName;
    private String product_type;
    private String product_unit_id;
    private String product_unit_quantity;
    private String product_mrp;
    private String product_cost;
    private String product_and_price;
    private String product_availability;
    /**
     * The five image fields are declared out of order, but getProductImageMain reads
     * product_image_main and getProductImageOne through getProductImageFour read
     * product_image_subone through product_image_subfour, one field each.
     */
    private String product_image_subtwo;
    private String product_image_subthree;
    private String product_image_subfour;
    private String product_image_main;
    private String product_image_subone;
    private String product_description;
    private String product_description_short;
    private String offer_status;
    /**
     * getProductCategoryName, getProductSubCategoryName and getProductThirdCategoryName read these
     * three name fields, which are separate from product_category below, returned by
     * getProductCategory.
     */
    private String category_name_english;
    private String subCategory_name_english;
    private String thrdcate_name_english;
    /**
     * Two stock values are kept apart: getProductStockItemStock reads this field and
     * getProductStock reads stock, and setting one never changes the other.
     */
    private String stock_item_stock;
    private String brand_name_english;
    private String unit_short;
    private String product_sku;
    private String product_permalink;
    private String product_hsn;
    /**
     * getProductMOQ returns this maximum and getProductMIOQ returns min_order_quantity; nothing
     * enforces that the minimum stays at or below the maximum. Compare them only after parsing,
     * because as strings "10" sorts before "9".
     */
    private String max_order_quantity;
    private String min_order_quantity;
    private String product_best_before_days;
    private String stock;
    /**
     * The seven timing fields are declared out of weekday order; each weekday getter,
     * getProductSunday through getProductSaturday, reads exactly one of them, with "timing"
     * dropped from the accessor name.
     */
    private String product_timing_saturday;
    private String product_group_id;
    private String product_timing_sunday;
    private String product_exist_sub_products;
    private String product_category;
    /**
     * Read and written through getProductDifferentCode and setProductDifferentCode; the field name
     * is kept as it stands.
     */
    private String products_is_diffrent_code;
    private String product_timing_monday;
    private String product_timing_tuesday;
    private String product_timing_thursday;
    private String product_timing_friday;
    private String product_timing_wednesday;
    /**
     * Reached through getProductVideoLink and setProductVideoLink, with the text returned exactly
     * as stored.
     */
    private String video_link;
    /**
     * getProductWishlist returns this id string rather than a boolean, so a caller testing
     * membership must check for null or for the value it expects.
     */
    private String wishlist_id;
    private String brand_image;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNameMalayalam() {
        return product_name_malayalam;
    }

    public void setProductNameMalayalam(String product_name_malayalam) {
        this.product_name_malayalam = product_name_malayalam;
    }

    public String getProductType() {
        return product_type;
    }

    public void setProductType(String product_type) {
        this.product_type = product_type;
    }

    public String getProductUnitId() {
        return product_unit_id;
    }

    public void setProductUnitId(String product_unit_id) {
        this.product_unit_id = product_unit_id;
    }

    public String getProductDescription() {
        return product_description;
    }

    public void setProductDescription(String product_description) {
        this.product_description = product_description;
    }

    public String getProductDescriptionShort() {
        return product_description_short;
    }

    public void setProductDescriptionShort(String product_description_short) {
        this.product_description_short = product_description_short;
    }

    public String getProductUnitQuantity() {
        return product_unit_quantity;
    }

    public void setProductUnitQuantity(String product_unit_quantity) {
        this.product_unit_quantity = product_unit_quantity;
    }

    public String getProductMRP() {
        return product_mrp;
    }

    public void setProductMRP(String product_mrp) {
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

    /**
     * Despite the short name, this getter returns max_order_quantity, not a minimum; the matching
     * minimum is getProductMIOQ.
     */
    public String getProductMOQ() {
        return max_order_quantity;
    }

    public void setProductMOQ(String max_order_quantity) {
        this.max_order_quantity = max_order_quantity;
    }

    public String getProductMIOQ() {
        return min_order_quantity;
    }

    public void setProductMIOQ(String min_order_quantity) {
        this.min_order_quantity = min_order_quantity;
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

    public String getProductImageOne() {
        return product_image_subone;
    }

    public void setProductImageOne(String product_image_subone) {
        this.product_image_subone = product_image_subone;
    }

    public String getProductImageTwo() {
        return product_image_subtwo;
    }

    public void setProductImageTwo(String product_image_subtwo) {
        this.product_image_subtwo = product_image_subtwo;
    }

    public String getProductImageThree() {
        return product_image_subthree;
    }

    public void setProductImageThree(String product_image_subthree) {
        this.product_image_subthree = product_image_subthree;
    }

    public String getProductImageFour() {
        return product_image_subfour;
    }

    public void setProductImageFour(String product_image_subfour) {
        this.product_image_subfour = product_image_subfour;
    }

    public String getProductVideoLink() {
        return video_link;
    }

    public void setProductVideoLink(String video_link) {
        this.video_link = video_link;
    }

    public String getProductSunday() {
        return product_timing_sunday;
    }

    public void setProductSunday(String product_timing_sunday) {
        this.product_timing_sunday = product_timing_sunday;
    }

    public String getProductMonday() {
        return product_timing_monday;
    }

    public void setProductMonday(String product_timing_monday) {
        this.product_timing_monday = product_timing_monday;
    }

    public String getProductTuesday() {
        return product_timing_tuesday;
    }

    public void setProductTuesday(String product_timing_tuesday) {
        this.product_timing_tuesday = product_timing_tuesday;
    }

    public String getProductWednesday() {
        return product_timing_wednesday;
    }

    public void setProductWednesday(String product_timing_wednesday) {
        this.product_timing_wednesday = product_timing_wednesday;
    }

    public String getProductThursday() {
        return product_timing_thursday;
    }

    public void setProductThursday(String product_timing_thursday) {
        this.product_timing_thursday = product_timing_thursday;
    }

    public String getProductFriday() {
        return product_timing_friday;
    }

    public void setProductFriday(String product_timing_friday) {
        this.product_timing_friday = product_timing_friday;
    }

    public String getProductSaturday() {
        return product_timing_saturday;
    }

    public void setProductSaturday(String product_timing_saturday) {
        this.product_timing_saturday = product_timing_saturday;
    }

    public String getProductGroupId() {
        return product_group_id;
    }

    public void setProductGroupId(String product_group_id) {
        this.product_group_id = product_group_id;
    }

    public String getProductExistSubProduct() {
        return product_exist_sub_products;
    }

    public void setProductExistSubProduct(String product_exist_sub_products) {
        this.product_exist_sub_products = product_exist_sub_products;
    }

    public String getProductCategory() {
        return product_category;
    }

    public void setProductCategory(String product_category) {
        this.product_category = product_category;
    }

    /**
     * Returns products_is_diffrent_code as text, with no conversion to a flag.
     */
    public String getProductDifferentCode() {
        return products_is_diffrent_code;
    }

    public void setProductDifferentCode(String products_is_diffrent_code) {
        this.products_is_diffrent_code = products_is_diffrent_code;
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

    public String getProductStock() {
        return stock;
    }

    public void setProductStock(String stock) {
        this.stock = stock;
    }

    public String getProductCartQuantity() {
        return cart_quantity;
    }

    public void setProductCartQuantity(String cart_quantity) {
        this.cart_quantity = cart_quantity;
    }

    public String getProductCategoryName() {
        return category_name_english;
    }

    public void setProductCategoryName(String category_name_english) {
        this.category_name_english = category_name_english;
    }

    public String getProductSubCategoryName() {
        return subCategory_name_english;
    }

    public void setProductSubCategoryName(String subCategory_name_english) {
        this.subCategory_name_english = subCategory_name_english;
    }

    public String getProductThirdCategoryName() {
        return thrdcate_name_english;
    }

    public void setProductThirdCategoryName(String thrdcate_name_english) {
        this.thrdcate_name_english = thrdcate_name_english;
    }

    public String getProductBrandName() {
        return brand_name_english;
    }

    public void setProductBrandName(String brand_name_english) {
        this.brand_name_english = brand_name_english;
    }

    public String getProductStockItemStock() {
        return stock_item_stock;
    }

    public void setProductStockItemStock(String stock_item_stock) {
        this.stock_item_stock = stock_item_stock;
    }

    public String getProductUnitShort() {
        return unit_short;
    }

    public void setProductUnitShort(String unit_short) {
        this.unit_short = unit_short;
    }

    public String getProductBrandImage() {
        return brand_image;
    }

    public void setProductBrandImage(String brand_image) {
        this.brand_image = brand_image;
    }

    public String getProductSKU() {
        return product_sku;
    }

    public void setProductSKU(String product_sku) {
        this.product_sku = product_sku;
    }

    public String getProductHSN() {
        return product_hsn;
    }

    public void setProductHSN(String product_hsn) {
        this.product_hsn = product_hsn;
    }

    public String getProductBestBefore() {
        return product_best_before_days;
    }

    public void setProductBestBefore(String product_best_before_days) {
        this.product_best_before_days = product_best_before_days;
    }

    public String getProductPermalink() {
        return product_permalink;
    }

    public void setProductPermalink(String product_permalink) {
        this.product_permalink = product_permalink;
    }

    /**
     * Null means the setter was never called; this getter itself never supplies a default.
     */
    public String getProductWishlist() {
        return wishlist_id;
    }

    public void setProductWishlist(String wishlist_id) {
        this.wishlist_id = wishlist_id;
    }
}
