/*
 * Pairs a display string with an int image value; the constructor stores its first argument as
 * Shopname and its second as imageShop, and the setters can replace either later.
 */
package com.solrato.www.solrato.models;

public class Shop {
    private String Shopname;
    private int imageShop;

    public Shop(String imgshop, int imageSh) {
        this.Shopname = imgshop;
        this.imageShop = imageSh;
    }

    public String getShopname() {
        return Shopname;
    }

    public void setShopname(String shopname) {
        Shopname = shopname;
    }

    public int getImageShop() {
        return imageShop;
    }

    public void setImageShop(int image_shop) {
        this.imageShop = image_shop;
    }

}
