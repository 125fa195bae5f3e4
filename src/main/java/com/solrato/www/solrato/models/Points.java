/*
 * Holds one int amount, fixed at construction and read through getValue.
 */
package com.solrato.www.solrato.models;

public class Points {

    private int amounts;

    public Points(int amounts) {
        this.amounts = amounts;
    }

    public int getValue() {
        return amounts;
    }
}
