package com.solrato.www.solrato.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataOfflineHistory {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    public List<DataOfflineList> dataOfflineLists;

    public DataOfflineHistory() {
    }

    public DataOfflineHistory(Boolean success, List<DataOfflineList> dataOfflineLists) {
        this.success = success;
        this.dataOfflineLists = dataOfflineLists;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<DataOfflineList> getDataOfflineLists() {
        return dataOfflineLists;
    }

    public void setDataOfflineLists(List<DataOfflineList> dataOfflineLists) {
        this.dataOfflineLists = dataOfflineLists;
    }

    public static class DataOfflineList {
        @SerializedName("order_id")
        public Integer orderId;
        @SerializedName("orders_unique_id")
        public String ordersUniqueId;
        @SerializedName("order_date")
        public String orderDate;
        @SerializedName("order_time")
        public String orderTime;
        @SerializedName("order_customer_id")
        public Integer orderCustomerId;
        @SerializedName("order_grand_amount")
        public Integer orderGrandAmount;
        @SerializedName("order_status")
        public Integer orderStatus;
        @SerializedName("order_tracking_status")
        public Integer orderTrackingStatus;
        @SerializedName("order_contact_number")
        public String orderContactNumber;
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
        @SerializedName("created_by")
        public Object createdBy;
        @SerializedName("updated_by")
        public Object updatedBy;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("updated_at")
        public String updatedAt;

    }
}
