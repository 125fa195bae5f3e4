/*
 * Holds one shipping option's name, amount, days and type as strings, each read and written
 * through a plain getter and setter.
 */
package com.solrato.www.solrato.models;

public class ModelShipping {
    /**
     * No field is defaulted or checked, so each getter returns null until its setter has run, and
     * amounts and days stay text that must be parsed before any arithmetic.
     */
    private String shippingName, shippingAmount, shippingDays, shippingType;

    public String getShippingName() { return shippingName; }
    public void setShippingName(String shippingName) { this.shippingName = shippingName; }
    public String getShippingAmount() { return shippingAmount; }
    public void setShippingAmount(String shippingAmount) { this.shippingAmount = shippingAmount; }
    public String getShippingDays() { return shippingDays; }
    public void setShippingDays(String shippingDays) { this.shippingDays = shippingDays; }
    public String getShippingType() { return shippingType; }
    public void setShippingType(String shippingType) { this.shippingType = shippingType; }
}
