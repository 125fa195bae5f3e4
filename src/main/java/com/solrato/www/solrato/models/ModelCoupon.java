/*
 * Plain mutable holder for a coupon offer: id, amount-or-percentage fields, minimum amount, end
 * value and code, all Strings. Nothing here checks expiry or the minimum.
 */
package com.solrato.www.solrato.models;

public class ModelCoupon {
    private String offerid, offerAmtPer, offerAmtPerValue, offerMinAmt, offerEnd, offerCode;

    public String getOfferid() { return offerid; }
    public void setOfferid(String offerid) { this.offerid = offerid; }
    public String getOfferAmtPer() { return offerAmtPer; }
    public void setOfferAmtPer(String offerAmtPer) { this.offerAmtPer = offerAmtPer; }
    public String getOfferAmtPerValue() { return offerAmtPerValue; }
    public void setOfferAmtPerValue(String offerAmtPerValue) { this.offerAmtPerValue = offerAmtPerValue; }
    /**
     * The minimum amount is text, so a caller must parse it before comparing it with a cart total.
     */
    public String getOfferMinAmt() { return offerMinAmt; }
    public void setOfferMinAmt(String offerMinAmt) { this.offerMinAmt = offerMinAmt; }
    /**
     * The end value is stored as given; comparing it with today's date needs parsing by the
     * caller.
     */
    public String getOfferEnd() { return offerEnd; }
    public void setOfferEnd(String offerEnd) { this.offerEnd = offerEnd; }
    public String getOfferCode() { return offerCode; }
    public void setOfferCode(String offerCode) { this.offerCode = offerCode; }
}
