/*
 * Gson target for a response with a success flag and two arrays that are read independently: order
 * rows under "data" and delivery addresses under "address". Each order row carries its own
 * "orderItems" array of line items, so one response yields orders, their items and address records
 * together. Ids, amounts, dates and times are all kept as strings. Gson's string reader also
 * accepts JSON numbers, so 120.5 arrives as "120.5", and any arithmetic needs parsing first.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataOrderAddress {
    @SerializedName("success")
    public Boolean success;
    public List<Data> data;
    public List<Address> address;

    /**
     * One order row. Nothing in this class joins order_customer_address_id to an entry of the
     * address list; the two lists are parsed separately.
     */
    public static class Data {

        @SerializedName("order_id")
        public String order_id;

        @SerializedName("order_customer_address_id")
        public String order_customer_address_id;

        @SerializedName("order_delivery_amount")
        public String order_delivery_amount;

        @SerializedName("order_grand_amount")
        public String order_grand_amount;

        @SerializedName("order_date")
        public String order_date;

        @SerializedName("order_time")
        public String order_time;

        @SerializedName("orders_unique_id")
        public String orders_unique_id;

        @SerializedName("order_tracking_status")
        public String order_tracking_status;

        @SerializedName("track_id")
        public String track_id;

        @SerializedName("track_name")
        public String track_name;

        @SerializedName("order_delivery_slot_id")
        public String order_delivery_slot_id;

        @SerializedName("delivery_slot_from_time")
        public String delivery_slot_from_time;

        @SerializedName("delivery_slot_to_time")
        public String delivery_slot_to_time;

        @SerializedName("delivery_slot_day")
        public String delivery_slot_day;

        @SerializedName("order_payment_type")
        public String order_payment_type;

        /**
         * Read from the key "orderItems" because the field name serves as the key. A response
         * without it leaves the list null rather than empty, so loops over it need a null check.
         */
        public List<OrderItems> orderItems;

        @SerializedName("date")
        public String date;

        @SerializedName("time")
        public String time;

        public static class OrderItems {
            @SerializedName("o_item_id")
            public String o_item_id;

            @SerializedName("o_item_order_id")
            public String o_item_order_id;

            @SerializedName("o_item_product_id")
            public String o_item_product_id;

            @SerializedName("o_item_product_name")
            public String o_item_product_name;

            @SerializedName("o_item_product_mrp")
            public String o_item_product_mrp;


            @SerializedName("item_product_quantity")
            public String item_product_quantity;

            @SerializedName("item_product_price")
            public String item_product_price;

            @SerializedName("item_product_total_price")
            public String item_product_total_price;

            /**
             * The item_product_order_* pair comes from its own keys, next to item_product_quantity
             * and item_product_price. Each is parsed on its own, and none is derived from the
             * others.
             */
            @SerializedName("item_product_order_quantity")
            public String item_product_order_quantity;

            @SerializedName("item_product_order_price")
            public String item_product_order_price;

        }

    }




    public static class Address {

        @SerializedName("c_address_id")
        public String c_address_id;

        @SerializedName("address_contact_number")
        public String address_contact_number;


        @SerializedName("address_alternative_number")
        public String address_alternative_number;

        @SerializedName("address_name")
        public String address_name;


        @SerializedName("shipping_address")
        public String shipping_address;


        @SerializedName("landmark")
        public String landmark;


        @SerializedName("customer_pincode")
        public String customer_pincode;


        @SerializedName("customer_location")
        public String customer_location;


    }
}
