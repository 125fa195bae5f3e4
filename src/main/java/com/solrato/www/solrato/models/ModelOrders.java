/*
 * Summarises one order in thirteen strings: id, number, date, time, total, payment, tracking id
 * and name, source, approval and payment status, wallet amount and a product name. Each getter and
 * setter pair reads or writes one field with no checks, and unset fields return null.
 */
package com.solrato.www.solrato.models;

public class ModelOrders {


    /**
     * The fields are package-private, so code in the same package may write them directly; the
     * product name is a single string, not a list of the order's items.
     */
    String orderId, orderNumber, orderDate, orderTime, orderTotal,orderPayment,track_id,track_name,
            order_from,order_approved_status,order_payment_status,order_wallet_amount,o_item_product_name;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderFrom() {
        return order_from;
    }

    public void setOrderFrom(String order_from) {
        this.order_from = order_from;
    }

    /**
     * Accessor names here do not always match the fields: approval status goes through
     * getOrderAproveStatus, payment status through getOrderPaymentStastus, and the tracking name
     * is written with setOrdertrackName, so callers must use these exact spellings.
     */
    public String getOrderAproveStatus() {
        return order_approved_status;
    }

    public void setOrderAproveStatus(String order_approved_status) {
        this.order_approved_status = order_approved_status;
    }

    public String getOrderPayment() {
        return orderPayment;
    }

    public void setOrderPayment(String orderPayment) {
        this.orderPayment = orderPayment;
    }
    public String getOrderPaymentStastus() {
        return order_payment_status;
    }

    public void setOrderPaymentStastus(String order_payment_status) {
        this.order_payment_status = order_payment_status;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }
    public String getOrderTrackId() {
        return track_id;
    }

    public void setOrderTrackId(String track_id) {
        this.track_id = track_id;
    }

    public String getOrderTrackName() {
        return track_name;
    }

    public void setOrdertrackName(String track_name) {
        this.track_name = track_name;
    }

    public String getOrderProductName() {
        return o_item_product_name;
    }

    public void setOrderProductName(String o_item_product_name) {
        this.o_item_product_name = o_item_product_name;
    }

    /**
     * The wallet amount uses underscored accessor names, unlike the rest of the class, and is held
     * as text.
     */
    public String getOrder_wallet_amount() {
        return order_wallet_amount;
    }

    public void setOrder_wallet_amount(String order_wallet_amount) {
        this.order_wallet_amount = order_wallet_amount;
    }
}
