/*
 * Describes one line item of an order as seven strings: product id, name, quantity, MRP, selling
 * price, line amount and permalink. The accessors store and return values unchanged, and
 * productAmount is set on its own and never computed from quantity and price here.
 */
package com.solrato.www.solrato.models;

public class ModelOrderItems {

    /**
     * Quantity, MRP, price and amount are text, so any arithmetic needs parsing first; for
     * quantity "2" and price "50", the caller gets 100 only by converting and multiplying the
     * values itself.
     */
    String productId,o_item_product_name,item_product_quantity,o_item_product_mrp,item_product_price,productAmount
            ,item_product_permalink;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return o_item_product_name;
    }

    public void setProductName(String o_item_product_name) {
        this.o_item_product_name = o_item_product_name;
    }

    public String getProductMRP() {
        return o_item_product_mrp;
    }

    public void setProductMRP(String o_item_product_mrp) {
        this.o_item_product_mrp = o_item_product_mrp;
    }
    public String getProductPrice() {
        return item_product_price;
    }

    public void setProductPrice(String item_product_price) {
        this.item_product_price = item_product_price;
    }
    public String getProductQty() {
        return item_product_quantity;
    }

    public void setProductQty(String item_product_quantity) {
        this.item_product_quantity = item_product_quantity;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public String getProductPermalink() {
        return item_product_permalink;
    }

    public void setProductPermalink(String item_product_permalink) {
        this.item_product_permalink = item_product_permalink;
    }
}
