/*
 * Maps a shop-details reply from JSON through Gson into a success flag, a DataShopDetails payload
 * under data, and a file_path string returned alongside it.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopDetailsResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private DataShopDetails dataShopDetails;
    /**
     * Kept as a separate string beside the payload rather than inside it; the field and its
     * accessors keep the raw snake_case key name, and the field is null when the reply omits the
     * key.
     */
    @SerializedName("file_path")
    @Expose
    private String file_path;

    /**
     * No args constructor for use in serialization
     * 
     */
    public ShopDetailsResponse() {
    }

    public ShopDetailsResponse(Boolean success, DataShopDetails dataShopDetails, String file_path) {
        super();
        this.success = success;
        this.dataShopDetails = dataShopDetails;
        this.file_path = file_path;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public DataShopDetails getDataShopDetails() {
        return dataShopDetails;
    }

    public void setDataShopDetails(DataShopDetails dataShopDetails) {
        this.dataShopDetails = dataShopDetails;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
