/*
 * Mutable holder for one address with eighteen String fields, each with a plain getter and setter.
 * There is no constructor and no validation, so every field is null until it is set. Coordinates,
 * distance, the default marker and GST details are all text, and callers convert them themselves.
 * For example, a latitude of "10.52" must be parsed to a double before any distance maths.
 */
package com.solrato.www.solrato.models;

public class ModelAddress {
    /**
     * Fields carry no SerializedName, so any name-based mapping has to use these Java names
     * exactly.
     */
    private String addId, customerId, addressName, addressContact, addressShipping, addressPincode;
    /**
     * addressDefault is a String rather than a boolean, so callers must compare it against
     * whatever marker text the data uses.
     */
    private String addressLandmark, addressAreaId, addressAlternativeNumber, addressDefault;
    /**
     * The GST status, name and number are stored separately, and nothing here keeps them
     * consistent with one another.
     */
    private String addressGSTStatus, addressGSTName, addressGST, addressType, addressLongitude;
    private String addressLatitude, addressLocation, addressLocationDistance;

    public String getAddId() { return addId; }
    public void setAddId(String addId) { this.addId = addId; }
    public String getCustomerId() { return customerId; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public String getAddressName() { return addressName; }
    public void setAddressName(String addressName) { this.addressName = addressName; }
    public String getAddressContact() { return addressContact; }
    public void setAddressContact(String addressContact) { this.addressContact = addressContact; }
    public String getAddressShipping() { return addressShipping; }
    public void setAddressShipping(String addressShipping) { this.addressShipping = addressShipping; }
    public String getAddressPincode() { return addressPincode; }
    public void setAddressPincode(String addressPincode) { this.addressPincode = addressPincode; }
    public String getAddressLandmark() { return addressLandmark; }
    public void setAddressLandmark(String addressLandmark) { this.addressLandmark = addressLandmark; }
    public String getAddressAreaId() { return addressAreaId; }
    public void setAddressAreaId(String addressAreaId) { this.addressAreaId = addressAreaId; }
    public String getAddressAlternativeNumber() { return addressAlternativeNumber; }
    public void setAddressAlternativeNumber(String addressAlternativeNumber) { this.addressAlternativeNumber = addressAlternativeNumber; }
    public String getAddressDefault() { return addressDefault; }
    public void setAddressDefault(String addressDefault) { this.addressDefault = addressDefault; }
    public String getAddressGSTStatus() { return addressGSTStatus; }
    public void setAddressGSTStatus(String addressGSTStatus) { this.addressGSTStatus = addressGSTStatus; }
    public String getAddressGSTName() { return addressGSTName; }
    public void setAddressGSTName(String addressGSTName) { this.addressGSTName = addressGSTName; }
    public String getAddressGST() { return addressGST; }
    public void setAddressGST(String addressGST) { this.addressGST = addressGST; }
    public String getAddressType() { return addressType; }
    public void setAddressType(String addressType) { this.addressType = addressType; }
    /**
     * Longitude and latitude are separate strings; setting one never updates the other, so a
     * caller setting a position should set both.
     */
    public String getAddressLongitude() { return addressLongitude; }
    public void setAddressLongitude(String addressLongitude) { this.addressLongitude = addressLongitude; }
    public String getAddressLatitude() { return addressLatitude; }
    public void setAddressLatitude(String addressLatitude) { this.addressLatitude = addressLatitude; }
    public String getAddressLocation() { return addressLocation; }
    public void setAddressLocation(String addressLocation) { this.addressLocation = addressLocation; }
    /**
     * The distance is stored as given and is never computed here from the latitude and longitude.
     */
    public String getAddressLocationDistance() { return addressLocationDistance; }
    public void setAddressLocationDistance(String addressLocationDistance) { this.addressLocationDistance = addressLocationDistance; }
}
