/*
 * Plain mutable holder for a country's id, name, nice name, ISO3 code, code and SEO value, all
 * Strings. Every field starts null and is changed only by its setter.
 */
package com.solrato.www.solrato.models;

public class ModelCountry {
    private String countryId, countryName, countryNice, countryISO3, countryCode, countrySEO;

    public String getCountryId() { return countryId; }
    public void setCountryId(String countryId) { this.countryId = countryId; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public String getCountryNice() { return countryNice; }
    public void setCountryNice(String countryNice) { this.countryNice = countryNice; }
    public void setCountryISO3(String countryISO3) { this.countryISO3 = countryISO3; }
    /**
     * The code is a String, so any leading zeros or a leading plus sign in the value are kept
     * exactly as given.
     */
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getCountrySEO() { return countrySEO; }
    public void setCountrySEO(String countrySEO) { this.countrySEO = countrySEO; }
}
