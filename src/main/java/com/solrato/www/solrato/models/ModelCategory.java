/*
 * Plain mutable holder for a category: id, name, permalink, two image values and a showing order,
 * all kept as Strings.
 */
package com.solrato.www.solrato.models;

public class ModelCategory {
    private String catId, catName, catPerma, catImage1, catImage2, showingOrder;

    public String getCatId() { return catId; }
    public void setCatId(String catId) { this.catId = catId; }
    public String getCatName() { return catName; }
    public void setCatName(String catName) { this.catName = catName; }
    public String getCatPerma() { return catPerma; }
    public void setCatPerma(String catPerma) { this.catPerma = catPerma; }
    public String getCatImage1() { return catImage1; }
    public void setCatImage1(String catImage1) { this.catImage1 = catImage1; }
    public void setCatImage2(String catImage2) { this.catImage2 = catImage2; }
    /**
     * The showing order is text, so sorting on it as a String puts "10" before "9"; parse it first
     * to get numeric order.
     */
    public String getShowingOrder() { return showingOrder; }
    public void setShowingOrder(String showingOrder) { this.showingOrder = showingOrder; }
}
