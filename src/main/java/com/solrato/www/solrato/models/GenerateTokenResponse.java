/*
 * Gson target holding a single token string read from the JSON key token.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenerateTokenResponse {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}
