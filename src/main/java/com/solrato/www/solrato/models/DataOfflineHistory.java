/*
 * Gson target for a response that holds a success flag and a "data" array, with each element
 * parsed as the nested DataOfflineList type. Both fields carry @Expose, so Gson reads them even
 * when it is built to accept only exposed fields. If "success" is absent, the field is left null.
 */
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

    /**
     * Inside this class, the simple name DataOfflineList resolves to this nested subclass, so the
     * list above holds instances of it. It adds nothing of its own, and Gson fills the fields it
     * inherits from the package-level class.
     */
    public static class DataOfflineList extends com.solrato.www.solrato.models.DataOfflineList {
    }
}
