/*
 * Plain holder for one FAQ entry: its category id, own id, question, answer and url, all Strings
 * with a getter and setter each.
 */
package com.solrato.www.solrato.models;

public class ModelFaqFaq {
    private String faqCatId, faqId, faqQuestion, faqAnswer, faqUrl;

    /**
     * The category id links the entry to its group by value only; no reference is held.
     */
    public String getFaqCatId() { return faqCatId; }
    public void setFaqCatId(String faqCatId) { this.faqCatId = faqCatId; }
    public String getFaqId() { return faqId; }
    public void setFaqId(String faqId) { this.faqId = faqId; }
    public String getFaqQuestion() { return faqQuestion; }
    public void setFaqQuestion(String faqQuestion) { this.faqQuestion = faqQuestion; }
    public String getFaqAnswer() { return faqAnswer; }
    public void setFaqAnswer(String faqAnswer) { this.faqAnswer = faqAnswer; }
    public String getFaqUrl() { return faqUrl; }
    public void setFaqUrl(String faqUrl) { this.faqUrl = faqUrl; }
}
