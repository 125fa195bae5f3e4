/*
 * Carries one shop record that Gson builds from JSON, binding each field to the snake_case key in
 * its @SerializedName annotation. Gson fills the fields through the no-argument constructor and
 * reflection, while the all-argument constructor and the setters let other code build or change a
 * record by hand. Every field uses a reference type, so a key missing from the JSON leaves its
 * field null rather than zero or false, and callers must check before unboxing.
 * NearestShopResponse holds one instance of this class under its data key.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearestShopData {

    /**
     * Longitude and latitude arrive as strings, not numbers, so any distance or map math must
     * parse them first; a non-numeric value is stored as it is.
     */
    @SerializedName("shop_longitude")
    @Expose
    private String shopLongitude;
    /**
     * Unboxing this Integer, for example in a switch or an int comparison, throws
     * NullPointerException when shop_id was absent.
     */
    @SerializedName("shop_id")
    @Expose
    private Integer shopId;
    @SerializedName("shop_unqid")
    @Expose
    private String shopUnqid;
    @SerializedName("shop_mob")
    @Expose
    private String shopMob;
    @SerializedName("shop_email")
    @Expose
    private String shopEmail;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a
     * number becomes a Double, an object becomes a map, and null stays null.
     */
    @SerializedName("shop_land")
    @Expose
    private Object shopLand;
    @SerializedName("shop_address")
    @Expose
    private String shopAddress;
    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;
    @SerializedName("shop_latitude")
    @Expose
    private String shopLatitude;
    @SerializedName("shop_category")
    @Expose
    private Integer shopCategory;
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("shop_shortcode")
    @Expose
    private String shopShortcode;
    /**
     * Distance comes ready-made in the response; this class never derives it from the coordinates
     * above.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;

    /**
     * No args constructor for use in serialization
     * 
     */
    public NearestShopData() {
    }

    /**
     * Assigns each argument straight to its field with no checks, so nulls pass through unchanged;
     * argument order must match the parameter list exactly, since several neighbouring parameters
     * share the String type.
     */
    public NearestShopData(String shopLongitude, Integer shopId, String shopUnqid, String shopMob, String shopEmail, Object shopLand, String shopAddress, String shopLogo, String shopLatitude, Integer shopCategory, String shopName, String shopShortcode, Double distance) {
        super();
        this.shopLongitude = shopLongitude;
        this.shopId = shopId;
        this.shopUnqid = shopUnqid;
        this.shopMob = shopMob;
        this.shopEmail = shopEmail;
        this.shopLand = shopLand;
        this.shopAddress = shopAddress;
        this.shopLogo = shopLogo;
        this.shopLatitude = shopLatitude;
        this.shopCategory = shopCategory;
        this.shopName = shopName;
        this.shopShortcode = shopShortcode;
        this.distance = distance;
    }

    public String getShopLongitude() {
        return shopLongitude;
    }

    public void setShopLongitude(String shopLongitude) {
        this.shopLongitude = shopLongitude;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public String getShopUnqid() {
        return shopUnqid;
    }

    public void setShopUnqid(String shopUnqid) {
        this.shopUnqid = shopUnqid;
    }

    public String getShopMob() {
        return shopMob;
    }

    public void setShopMob(String shopMob) {
        this.shopMob = shopMob;
    }

    public String getShopEmail() {
        return shopEmail;
    }

    public void setShopEmail(String shopEmail) {
        this.shopEmail = shopEmail;
    }

    public Object getShopLand() {
        return shopLand;
    }

    public void setShopLand(Object shopLand) {
        this.shopLand = shopLand;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopLatitude() {
        return shopLatitude;
    }

    public void setShopLatitude(String shopLatitude) {
        this.shopLatitude = shopLatitude;
    }

    public Integer getShopCategory() {
        return shopCategory;
    }

    public void setShopCategory(Integer shopCategory) {
        this.shopCategory = shopCategory;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopShortcode() {
        return shopShortcode;
    }

    public void setShopShortcode(String shopShortcode) {
        this.shopShortcode = shopShortcode;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

}
