/*
 * Gson model for a success flag and a list of country records holding id, names, iso3, numeric and
 * phone codes, and seo text.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataCountry {

    @SerializedName("success")
    public Boolean success;

    /**
     * Field and nested type share the name data; type positions resolve to the class, other uses
     * to the field.
     */
    public List<data> data;

    public static class data{
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("iso3")
        public String iso3;
        /**
         * Numeric codes stay as strings, so Gson never converts them to numbers.
         */
        @SerializedName("numcode")
        public String numcode;
        @SerializedName("phonecode")
        public String phonecode;
        @SerializedName("nicename")
        public String nicename;
        @SerializedName("seo")
        public String seo;
    }

}
