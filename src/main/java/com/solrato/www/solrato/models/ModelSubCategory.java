/*
 * Plain holder for a subcategory: the parent category id, its own id, name and image, all Strings.
 */
package com.solrato.www.solrato.models;

public class ModelSubCategory {
    private String catId, subcatId, subcatName, subcatImage;

    /**
     * The parent category is linked by id value only; changing it moves the subcategory under
     * another category.
     */
    public String getCatId() { return catId; }
    public void setCatId(String catId) { this.catId = catId; }
    public String getSubcatId() { return subcatId; }
    public void setSubcatId(String subcatId) { this.subcatId = subcatId; }
    public String getSubcatName() { return subcatName; }
    public void setSubcatName(String subcatName) { this.subcatName = subcatName; }
    public String getSubcatImage() { return subcatImage; }
    public void setSubcatImage(String subcatImage) { this.subcatImage = subcatImage; }
}
