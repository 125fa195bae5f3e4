/*
 * Gson target for an online wallet reply: a message plus the customer's wallet amount, kept as a
 * string.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

public class DataWalletOnline {

    @SerializedName("message")
    public String message;
    @SerializedName("customer_wallet_amount")
    public String customer_wallet_amount;
}
