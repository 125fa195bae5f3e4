/*
 * Gson-mapped record of one points transaction, with each field bound to its JSON key through
 * SerializedName. The fields are public and every one has a setter, but id, pointAmount and
 * pointBalance have no getters and are read straight from the fields.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class PointData {

    @SerializedName("id")
    public Integer id;

    @SerializedName("point_id")
    public Integer pointId;

    /**
     * Credit, debit and amount are Strings while the balance is an Integer, so a JSON balance with
     * a fraction such as 10.5 fails the parse, but a fractional credit does not.
     */
    @SerializedName("credit")
    public String credit;

    @SerializedName("debit")
    public String debit;

    @SerializedName("point_amount")
    public String pointAmount;

    @SerializedName("point_balance")
    public Integer pointBalance;

    /**
     * The lock status is a boxed Integer and stays null when the key is missing, so unboxing it
     * needs a null check.
     */
    @SerializedName("point_lock_status")
    public Integer pointLockStatus;

    @SerializedName("point_message")
    public String pointMessage;

    /**
     * Date and time arrive as two separate strings and are kept as given, without parsing.
     */
    @SerializedName("date")
    public String date;

    @SerializedName("time")
    public String time;

    public void setId(Integer id) { this.id = id; }
    public Integer getPointId() { return pointId; }
    public void setPointId(Integer pointId) { this.pointId = pointId; }
    public String getCredit() { return credit; }
    public void setCredit(String credit) { this.credit = credit; }
    public String getDebit() { return debit; }
    public void setDebit(String debit) { this.debit = debit; }
    public void setPointAmount(String pointAmount) { this.pointAmount = pointAmount; }
    public void setPointBalance(Integer pointBalance) { this.pointBalance = pointBalance; }
    public Integer getPointLockStatus() { return pointLockStatus; }
    public void setPointLockStatus(Integer pointLockStatus) { this.pointLockStatus = pointLockStatus; }
    public String getPointMessage() { return pointMessage; }
    public void setPointMessage(String pointMessage) { this.pointMessage = pointMessage; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
