package com.solrato.www.solrato.models;

public class ModelShipping {
    private String shippingName, shippingAmount, shippingDays;

    public String getShippingName() { return shippingName; }
    public void setShippingName(String shippingName) { this.shippingName = shippingName; }
    public String getShippingAmount() { return shippingAmount; }
    public void setShippingAmount(String shippingAmount) { this.shippingAmount = shippingAmount; }
    public String getShippingDays() { return shippingDays; }
    public void setShippingDays(String shippingDays) { this.shippingDays = shippingDays; }
}
