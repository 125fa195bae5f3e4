/*
 * Plain holder for one deal with an id, a name and one image, stored as Strings.
 */
package com.solrato.www.solrato.models;

public class ModelHPDeals {
    private String dealsId, dealsName, dealsImage1;

    public String getDealsId() { return dealsId; }
    public void setDealsId(String dealsId) { this.dealsId = dealsId; }
    public String getDealsName() { return dealsName; }
    public void setDealsName(String dealsName) { this.dealsName = dealsName; }
    public String getDealsImage1() { return dealsImage1; }
    public void setDealsImage1(String dealsImage1) { this.dealsImage1 = dealsImage1; }
}
