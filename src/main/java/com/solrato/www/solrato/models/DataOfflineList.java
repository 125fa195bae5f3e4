/*
 * Gson-mapped record of one order, with each field bound to its JSON key through SerializedName.
 * The fields are public and also have setters, but getters exist only for date, time, grand amount
 * and shop name, so other values are read straight from the fields.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class DataOfflineList {
    /**
     * Boxed Integer fields stay null when a key is missing or null in the JSON, so unboxing one
     * without a check throws a NullPointerException.
     */
    @SerializedName("order_id")
    public Integer orderId;
    @SerializedName("orders_unique_id")
    public String ordersUniqueId;
    /**
     * Date and time arrive as two separate strings and are kept as received; nothing here parses
     * or checks their format.
     */
    @SerializedName("order_date")
    public String orderDate;
    @SerializedName("order_time")
    public String orderTime;
    @SerializedName("order_customer_id")
    public Integer orderCustomerId;
    /**
     * Held as Integer, so a JSON amount with a fraction such as 12.5 makes Gson fail the whole
     * parse rather than round the value.
     */
    @SerializedName("order_grand_amount")
    public Integer orderGrandAmount;
    @SerializedName("order_status")
    public Integer orderStatus;
    @SerializedName("order_tracking_status")
    public Integer orderTrackingStatus;
    @SerializedName("order_contact_number")
    public String orderContactNumber;
    /**
     * The order carries its own customer name alongside customer_name further down; both are kept
     * as given, and this class does not reconcile them.
     */
    @SerializedName("order_customer_name")
    public String orderCustomerName;
    @SerializedName("order_shop_id")
    public Integer orderShopId;
    @SerializedName("order_ip")
    public String orderIp;
    @SerializedName("customer_name")
    public String customerName;
    @SerializedName("customers_unique_id")
    public String customersUniqueId;
    @SerializedName("shop_name")
    public String shopName;
    /**
     * Typed as Object, so Gson accepts any JSON shape here: a string, a number, null, or a nested
     * object, which arrives as a map rather than a typed class.
     */
    @SerializedName("created_by")
    public Object createdBy;
    @SerializedName("updated_by")
    public Object updatedBy;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * Setters only assign the value; no validation, trimming or null checks are done.
     */
    public void setOrderId(Integer orderId) { this.orderId = orderId; }
    public void setOrdersUniqueId(String ordersUniqueId) { this.ordersUniqueId = ordersUniqueId; }
    public String getOrderDate() { return orderDate; }
    public void setOrderDate(String orderDate) { this.orderDate = orderDate; }
    public String getOrderTime() { return orderTime; }
    public void setOrderTime(String orderTime) { this.orderTime = orderTime; }
    public void setOrderCustomerId(Integer orderCustomerId) { this.orderCustomerId = orderCustomerId; }
    public Integer getOrderGrandAmount() { return orderGrandAmount; }
    public void setOrderGrandAmount(Integer orderGrandAmount) { this.orderGrandAmount = orderGrandAmount; }
    public void setOrderStatus(Integer orderStatus) { this.orderStatus = orderStatus; }
    public void setOrderTrackingStatus(Integer orderTrackingStatus) { this.orderTrackingStatus = orderTrackingStatus; }
    public void setOrderContactNumber(String orderContactNumber) { this.orderContactNumber = orderContactNumber; }
    public void setOrderCustomerName(String orderCustomerName) { this.orderCustomerName = orderCustomerName; }
    public void setOrderShopId(Integer orderShopId) { this.orderShopId = orderShopId; }
    public void setOrderIp(String orderIp) { this.orderIp = orderIp; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public void setCustomersUniqueId(String customersUniqueId) { this.customersUniqueId = customersUniqueId; }
    public String getShopName() { return shopName; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public void setCreatedBy(Object createdBy) { this.createdBy = createdBy; }
    public void setUpdatedBy(Object updatedBy) { this.updatedBy = updatedBy; }
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
    public void setUpdatedAt(String updatedAt) { this.updatedAt = updatedAt; }
}
