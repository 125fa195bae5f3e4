package com.solrato.www.solrato.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("balance")
    @Expose
    private Integer balance;

    @SerializedName("unlocked")
    @Expose
    private Integer unlocked;

    @SerializedName("data")
    @Expose
    public List<PointData> dataPoint;

    public PointResponse() {
    }

    public PointResponse(Boolean success, Integer balance, Integer unlocked, List<PointData> dataPoint) {
        this.success = success;
        this.balance = balance;
        this.unlocked = unlocked;
        this.dataPoint = dataPoint;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public Integer getUnlocked() {
        return unlocked;
    }

    public void setUnlocked(Integer unlocked) {
        this.unlocked = unlocked;
    }

    public List<PointData> getDataPoint() {
        return dataPoint;
    }

    public void setDataPoint(List<PointData> dataPoint) {
        this.dataPoint = dataPoint;
    }

    public static class PointData {

        @SerializedName("id")
        public Integer id;

        @SerializedName("point_id")
        public Integer pointId;

        @SerializedName("credit")
        public String credit;

        @SerializedName("debit")
        public String debit;

        @SerializedName("point_amount")
        public String pointAmount;

        @SerializedName("point_balance")
        public Integer pointBalance;

        @SerializedName("point_lock_status")
        public Integer pointLockStatus;

        @SerializedName("point_message")
        public String pointMessage;

        @SerializedName("date")
        public String date;

        @SerializedName("time")
        public String time;


    }
}
