/*
 * Gathers one order's header data (ids, date and time, tracking, payment, amounts, invoice and
 * approval status) as sixteen independent strings. Each accessor pair reads or writes exactly one
 * field, and nothing ties the values together: the grand amount is not derived from the delivery,
 * discount or wallet amounts, and the tracking id and name are set separately.
 */
package com.solrato.www.solrato.models;

public class ModelOrderDetails {

    /**
     * The amounts are text, so a caller must parse them before adding or comparing them; "120.00"
     * and "120" are different strings here.
     */
    String orderId,orderUniqueId,order_customer_address_id,order_time,order_date,order_tracking_status
            ,order_delivery_amount,order_payment_type,order_grand_amount
            ,track_id,track_name,order_payment_status,order_discount_amount,order_wallet_amount,invoice_status;
    /**
     * Declared apart from the others but package-private like them, and reached through
     * getOrderApproveStatus and setOrderApproveStatus.
     */
    String order_approved_status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The order number is read with getOrderNumber but written with setOrderUniqueId; both touch
     * the orderUniqueId field.
     */
    public String getOrderNumber() {
        return orderUniqueId;
    }

    public void setOrderUniqueId(String orderUniqueId) {
        this.orderUniqueId = orderUniqueId;
    }

    /**
     * Only the address id is kept for the order; the address itself is not stored in this class.
     */
    public String getOrderAddressId() {
        return order_customer_address_id;
    }

    public void setOrderAddressId(String order_customer_address_id) {
        this.order_customer_address_id = order_customer_address_id;
    }

    public String getOrderTime() {
        return order_time;
    }

    public void setOrderTime(String order_time) {
        this.order_time = order_time;
    }

    public String getOrderDate() {
        return order_date;
    }

    public void setOrderDate(String order_date) {
        this.order_date = order_date;
    }

    public String getOrderTrackingStatus() {
        return order_tracking_status;
    }

    public void setOrderTrackingStatus(String order_tracking_status) {
        this.order_tracking_status = order_tracking_status;
    }

    public String getOrderDeliveryAmount() {
        return order_delivery_amount;
    }

    public void setOrderDeliveryAmount(String order_delivery_amount) {
        this.order_delivery_amount = order_delivery_amount;
    }

    public String getOrderPaymentType() {
        return order_payment_type;
    }

    public void setOrderPaymentType(String order_payment_type) {
        this.order_payment_type = order_payment_type;
    }

    public String getOrderGrandAmount() {
        return order_grand_amount;
    }

    public void setOrderGrandAmount(String order_grand_amount) {
        this.order_grand_amount = order_grand_amount;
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

    public void setOrderTrackName(String track_name) {
        this.track_name = track_name;
    }

    public String getOrderPaymentStatus() {
        return order_payment_status;
    }

    public void setOrderPaymentStatus(String order_payment_status) {
        this.order_payment_status = order_payment_status;
    }

    public String getOrderDiscount() {
        return order_discount_amount;
    }

    public void setOrderDiscount(String order_discount_amount) {
        this.order_discount_amount = order_discount_amount;
    }

    public String getOrderWallet() {
        return order_wallet_amount;
    }

    public void setOrderWallet(String order_wallet_amount) {
        this.order_wallet_amount = order_wallet_amount;
    }

    public String getOrderInvoiceStatus() {
        return invoice_status;
    }

    public void setOrderInvoiceStatus(String invoice_status) {
        this.invoice_status = invoice_status;
    }

    public String getOrderApproveStatus() {
        return order_approved_status;
    }

    public void setOrderApproveStatus(String order_approved_status) {
        this.order_approved_status = order_approved_status;
    }
}
