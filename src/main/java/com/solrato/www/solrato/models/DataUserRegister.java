/*
 * Registration response whose data object is parsed into the nested Data type that DataUserVerify
 * declares.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class DataUserRegister {

    @SerializedName("data")
    public DataUserVerify.Data dataz;
}
