/*
 * Mutable holder pairing a view-type string with lists of product search entries and banners, read
 * and written through plain accessors.
 */
package com.solrato.www.solrato.models;

import java.util.List;

public class ModelProductsViewType {

    String productsViewType;
    /**
     * Fields start null and are package-private; setters store the caller's list itself, so
     * changes to it show through the getters.
     */
    List<ModelProductsSearch> arrayProducts;
    List<ModelBanner> arrayBanner;

    public String getProductsViewType() {
        return productsViewType;
    }

    public void setProductsViewType(String productsViewType) {
        this.productsViewType = productsViewType;
    }

    public List<ModelProductsSearch> getArrayProducts() {
        return arrayProducts;
    }

    public void setArrayProducts(List<ModelProductsSearch> arrayProducts) {
        this.arrayProducts = arrayProducts;
    }

    public List<ModelBanner> getArrayBanner() {
        return arrayBanner;
    }

    public void setArrayBanner(List<ModelBanner> arrayBanner) {
        this.arrayBanner = arrayBanner;
    }
}
