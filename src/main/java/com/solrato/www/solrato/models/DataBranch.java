/*
 * Gson model for a success flag plus a list of branch records, each with an id, a name and text
 * coordinates.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataBranch {

    @SerializedName("success")
    public Boolean success;

    /**
     * The field and its element type are both named data; Java treats the name as the type in type
     * positions and as the field elsewhere.
     */
    public List<data> data;

    public static class data{
        @SerializedName("branch_id")
        public String branch_id;
        @SerializedName("branch_name")
        public String branch_name;
        @SerializedName("branch_latitude")
        public String branch_latitude;
        @SerializedName("branch_longitude")
        public String branch_longitude;
    }
}
