/*
 * Holds one wallet entry as strings: an id, amount, balance, due, reference number, date, time, a
 * credit/debit marker and a message. Getters and setters copy values straight in and out.
 */
package com.solrato.www.solrato.models;

public class ModelWallet {

    /**
     * The fields have no access modifier, so other classes in this package can read and write them
     * directly without going through the setters.
     */
    String customer_wallet_id, wallet_amount;
    /**
     * Balance and due are text; nothing here derives the balance from amount and due, so all three
     * must be set from the same source to stay consistent.
     */
    String wallet_balance, wallet_due;
    String wallet_reference_number;
    /**
     * The date and time are kept as separate strings, and nothing here joins or checks them.
     */
    String walletDate, wallet_time;
    /**
     * The credit/debit marker is free text, so code that branches on it must match the exact
     * string that was stored.
     */
    String walletCreditDebit, walletMessage;

    public String getWalletId() {
        return customer_wallet_id;
    }

    public void setWalletId(String walletId) {
        this.customer_wallet_id = walletId;
    }

    public String getWalletDate() {
        return walletDate;
    }

    public void setWalletDate(String walletDate) {
        this.walletDate = walletDate;
    }

    public String getWalletTime() {
        return wallet_time;
    }

    public void setWalletTime(String walletTime) {
        this.wallet_time = walletTime;
    }

    public String getWalletRefNumber() {
        return wallet_reference_number;
    }

    public void setWalletRefNumber(String walletRefNumber) {
        this.wallet_reference_number = walletRefNumber;
    }

    public String getWalletTypeName() {
        return wallet_reference_number;
    }

    public void setWalletTypeName(String walletTypeName) {
        this.wallet_reference_number = walletTypeName;
    }

    public String getWalletAmount() {
        return wallet_amount;
    }

    public void setWalletAmount(String walletAmount) {
        this.wallet_amount = walletAmount;
    }

    public String getWalletBalance() {
        return wallet_balance;
    }

    public void setWalletBalance(String walletBalance) {
        this.wallet_balance = walletBalance;
    }

    public String getWalletDue() {
        return wallet_due;
    }

    public void setWalletDue(String walletDue) {
        this.wallet_due = walletDue;
    }

    public String getWalletCreditDebit() {
        return walletCreditDebit;
    }

    public void setWalletCreditDebit(String walletCreditDebit) {
        this.walletCreditDebit = walletCreditDebit;
    }

    public String getWalletMessage() {
        return walletMessage;
    }

    public void setWalletMessage(String walletMessage) {
        this.walletMessage = walletMessage;
    }
}
