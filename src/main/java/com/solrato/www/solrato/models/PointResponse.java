/*
 * Models a points reply read by Gson: a success flag, integer balance and unlocked counts, and a
 * list of entries under the data key.
 */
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

    /**
     * Unlike the other fields, this list is public, so callers can reach it without the getter; it
     * is null, not empty, when data is missing.
     */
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

    /**
     * Inside this class the bare name PointData resolves to this nested subclass, so list elements
     * are built as it; it adds no members and inherits every field from the top-level PointData.
     */
    public static class PointData extends com.solrato.www.solrato.models.PointData {
    }
}
