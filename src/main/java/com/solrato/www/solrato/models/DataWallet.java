/*
 * Gson target for a wallet history: the data array becomes a list of transactions. Each
 * transaction keeps its date, time, reference, type, amount, balance, due, direction and message
 * as strings.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataWallet {

    /**
     * Bound to the key data by its field name; it is null when the key is absent.
     */
    public List<Transaction> data;

    public static class Transaction {
        @SerializedName("customer_wallet_id") public String customer_wallet_id;
        @SerializedName("wallet_date") public String wallet_date;
        @SerializedName("wallet_time") public String wallet_time;
        @SerializedName("wallet_reference_number") public String wallet_reference_number;
        @SerializedName("wallet_type_name") public String wallet_type_name;
        /**
         * Amount, balance and due are strings, so a caller must parse them before doing any
         * arithmetic; a JSON number 150 is read as "150".
         */
        @SerializedName("wallet_amount") public String wallet_amount;
        @SerializedName("wallet_balance") public String wallet_balance;
        @SerializedName("wallet_due") public String wallet_due;
        @SerializedName("wallet_debit_or_credit") public String wallet_debit_or_credit;
        @SerializedName("wallet_message") public String wallet_message;
    }
}
