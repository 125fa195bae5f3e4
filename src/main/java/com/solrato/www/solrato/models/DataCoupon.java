/*
 * Gson model for a response string and a list of offer codes. Each code holds its name, code text,
 * usage limit, amount-or-percent kind and value, minimum purchase, validity range and maximum
 * offer amount, all kept as strings.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataCoupon {

    @SerializedName("response")
    public String  response;
    /**
     * No annotation, so Gson matches the JSON key offer_code by field name.
     */
    public List<OfferCode> offer_code;


    public static class OfferCode{
        /**
         * The Java name differs from the JSON key offer_id; renaming the field keeps the mapping
         * only because the annotation holds the key.
         */
        @SerializedName("offer_id")
        public String offer_code_id;
        @SerializedName("offer_name")
        public String offer_name;
        @SerializedName("offer_offer_code")
        public String offer_offer_code;
        /**
         * Likewise fed from offer_code_max_usage_count despite the shorter field name.
         */
        @SerializedName("offer_code_max_usage_count")
        public String offer_code_max_used;
        @SerializedName("offer_amount_or_per")
        public String offer_amount_or_per;
        @SerializedName("offer_amount_or_per_value")
        public String offer_amount_or_per_value;
        @SerializedName("offer_minimum_purchase_amount")
        public String offer_minimum_purchase_amount;
        /**
         * Validity bounds are unparsed text; comparing them as dates needs a parse step.
         */
        @SerializedName("offer_valid_from")
        public String offer_valid_from;
        @SerializedName("offer_valid_to")
        public String offer_valid_to;
        @SerializedName("offer_max_offer_amount")
        public String offer_max_offer_amount;

    }

}
