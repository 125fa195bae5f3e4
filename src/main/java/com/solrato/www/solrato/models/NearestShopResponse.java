/*
 * Wraps a nearest-shop lookup reply: a success flag plus one NearestShopData under the data key,
 * both filled by Gson.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearestShopResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * The data key maps to a single object, not a list, so only one shop is ever held; the field
     * is null when the key is absent.
     */
    @SerializedName("data")
    @Expose
    private NearestShopData nearestShopData;

    /**
     * No args constructor for use in serialization
     * 
     */
    public NearestShopResponse() {
    }

    public NearestShopResponse(Boolean success, NearestShopData nearestShopData) {
        super();
        this.success = success;
        this.nearestShopData = nearestShopData;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public NearestShopData getNearestShopData() {
        return nearestShopData;
    }

    public void setNearestShopData(NearestShopData nearestShopData) {
        this.nearestShopData = nearestShopData;
    }

}
