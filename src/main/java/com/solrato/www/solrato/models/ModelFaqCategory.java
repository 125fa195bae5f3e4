/*
 * Pairs an FAQ category id with its label as two private strings, read and written only through
 * plain accessors that keep the values exactly as given.
 */
package com.solrato.www.solrato.models;

public class ModelFaqCategory {

    private String faqCatId;
    private String faqCat;

    public String getFaqCatId() {
        return faqCatId;
    }

    public void setFaqCatId(String faqCatId) {
        this.faqCatId = faqCatId;
    }

    public String getFaqCat() {
        return faqCat;
    }

    public void setFaqCat(String faqCat) {
        this.faqCat = faqCat;
    }
}
