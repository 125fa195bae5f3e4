/*
 * Holds delivery pricing settings as eight independent text values, each with a get and set pair
 * that stores and returns the value unchanged. Nothing is parsed, checked or computed here; fields
 * start as null until set, and callers must convert charges, times and limits to numbers
 * themselves.
 */
package com.solrato.www.solrato.models;

public class ModelDeliveryCharge {

    /**
     * Every field is private, so the accessors are the only way in; the accessor names are camel
     * case while the fields keep underscored names.
     */
    private String express_delivery_charge;
    private String fast_delivery_charge;
    private String fast_delivery_time;
    private String express_delivery_time;
    private String delivery_km_limit;
    private String delivery_amount_limit;
    private String per_km_amount;
    /**
     * The per-kilometre amount and the basic amount sit side by side but are never combined here;
     * any formula that turns a distance into a charge is outside this class.
     */
    private String basic_amount;

    public String getExpressDeliveryCharge() {
        return express_delivery_charge;
    }

    public void setExpressDeliveryCharge(String express_delivery_charge) {
        this.express_delivery_charge = express_delivery_charge;
    }

    public String getExpressDeliveryTime() {
        return express_delivery_time;
    }

    public void setExpressDeliveryTime(String express_delivery_time) {
        this.express_delivery_time = express_delivery_time;
    }

    public String getFastDeliveryCharge() {
        return fast_delivery_charge;
    }

    public void setFastDeliveryCharge(String fast_delivery_charge) {
        this.fast_delivery_charge = fast_delivery_charge;
    }

    public String getFastDeliveryTime() {
        return fast_delivery_time;
    }

    public void setFastDeliveryTime(String fast_delivery_time) {
        this.fast_delivery_time = fast_delivery_time;
    }

    public String getDeliveryKMLimit() {
        return delivery_km_limit;
    }

    public void setDeliveryKMLimit(String delivery_km_limit) {
        this.delivery_km_limit = delivery_km_limit;
    }

    public String getDeliveryAmountLimit() {
        return delivery_amount_limit;
    }

    public void setDeliveryAmountLimit(String delivery_amount_limit) {
        this.delivery_amount_limit = delivery_amount_limit;
    }

    public String getPerKMAmount() {
        return per_km_amount;
    }

    public void setPerKMAmount(String per_km_amount) {
        this.per_km_amount = per_km_amount;
    }
    public String getBasicAmount() {
        return basic_amount;
    }

    public void setBasicAmount(String basic_amount) {
        this.basic_amount = basic_amount;
    }


}
