package com.solrato.www.solrato.models;

/**
 * Plain mutable holder for a product: id, name, image, prices, offer window and status, brand,
 * cart value, quantity limits, slab and stock. Every value is a String with a plain getter and
 * setter, and no price or date logic lives here. Subclasses such as ModelHPProducts reuse all of
 * these fields.
 */
public class ModelProducts {
    /**
     * MRP, price and offer price are separate strings, so picking which one to show or charge is
     * left to the caller; for example, "120.00" must be parsed before it can be compared with
     * "99.00".
     */
    private String productId, productName, productImage, productMrp, productPrice, productOfferPrice;
    /**
     * The offer start, end and status are kept as given, and nothing here checks whether the offer
     * is currently active.
     */
    private String productStartDate, productEndDate, productOfferStatus, productBrand, productCart;
    /**
     * The quantity, slab and stock values are text; a caller must convert them to numbers before
     * enforcing any limit.
     */
    private String productMAQ, productMOQ, productSlab, productStock;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductImage() { return productImage; }
    public void setProductImage(String productImage) { this.productImage = productImage; }
    public String getProductMrp() { return productMrp; }
    public void setProductMrp(String productMrp) { this.productMrp = productMrp; }
    public String getProductPrice() { return productPrice; }
    public void setProductPrice(String productPrice) { this.productPrice = productPrice; }
    public String getProductOfferPrice() { return productOfferPrice; }
    public void setProductOfferPrice(String productOfferPrice) { this.productOfferPrice = productOfferPrice; }
    public String getProductStartDate() { return productStartDate; }
    public void setProductStartDate(String productStartDate) { this.productStartDate = productStartDate; }
    public String getProductEndDate() { return productEndDate; }
    public void setProductEndDate(String productEndDate) { this.productEndDate = productEndDate; }
    public String getProductOfferStatus() { return productOfferStatus; }
    public void setProductOfferStatus(String productOfferStatus) { this.productOfferStatus = productOfferStatus; }
    public String getProductBrand() { return productBrand; }
    public void setProductBrand(String productBrand) { this.productBrand = productBrand; }
    public String getProductCart() { return productCart; }
    public void setProductCart(String productCart) { this.productCart = productCart; }
    public String getProductMAQ() { return productMAQ; }
    public void setProductMAQ(String productMAQ) { this.productMAQ = productMAQ; }
    public String getProductMOQ() { return productMOQ; }
    public void setProductMOQ(String productMOQ) { this.productMOQ = productMOQ; }
    public String getProductSlab() { return productSlab; }
    public void setProductSlab(String productSlab) { this.productSlab = productSlab; }
    public String getProductStock() { return productStock; }
    public void setProductStock(String productStock) { this.productStock = productStock; }
}
