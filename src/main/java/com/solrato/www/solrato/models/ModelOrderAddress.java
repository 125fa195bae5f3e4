/*
 * Holds one delivery address for an order as eight strings: id, name, contact number, shipping
 * text, pincode, landmark, alternative number and location. Each getAddress/setAddress pair reads
 * or writes a single field with no trimming, format check or null handling, so an unset field
 * comes back as null.
 */
package com.solrato.www.solrato.models;

public class ModelOrderAddress {

    /**
     * These fields are package-private, so other classes in this package can change them without
     * going through the setters.
     */
    String c_address_id,address_name,address_contact_number,shipping_address,customer_pincode
            ,landmark,address_alternative_number,customer_location;

    public String getAddressId() {
        return c_address_id;
    }

    public void setAddressId(String c_address_id) {
        this.c_address_id = c_address_id;
    }

    public String getAddressName() {
        return address_name;
    }

    public void setAddressName(String address_name) {
        this.address_name = address_name;
    }

    public String getAddressContactNumber() {
        return address_contact_number;
    }

    public void setAddressContactNumber(String address_contact_number) {
        this.address_contact_number = address_contact_number;
    }

    /**
     * The shipping text and the pincode are kept as plain strings, so a pincode such as "012345"
     * keeps its leading zero.
     */
    public String getAddressShipping() {
        return shipping_address;
    }

    public void setAddressShipping(String shipping_address) {
        this.shipping_address = shipping_address;
    }

    public String getAddressPincode() {
        return customer_pincode;
    }

    public void setAddressPincode(String customer_pincode) {
        this.customer_pincode = customer_pincode;
    }

    public String getAddressLandmark() {
        return landmark;
    }

    public void setAddressLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getAddressAltNumber() {
        return address_alternative_number;
    }

    public void setAddressAltNumber(String address_alternative_number) {
        this.address_alternative_number = address_alternative_number;
    }

    public String getAddressLocation() {
        return customer_location;
    }

    public void setAddressLocation(String customer_location) {
        this.customer_location = customer_location;
    }


}
