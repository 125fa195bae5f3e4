/*
 * Gson target for a wishlist view: a success flag and a list of items. Each item extends
 * DataCart.Data with one extra wishlist_id.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataWishlistView {

    @SerializedName("success")
    public Boolean success;
    public List<Data> data;

    /**
     * Gson fills inherited fields too, so each item carries whatever DataCart.Data maps, plus
     * wishlist_id.
     */
    public static class Data extends DataCart.Data {
        @SerializedName("wishlist_id")
        public String wishlist_id;
    }
}
