/*
 * Mutable pair of strings, a category id and a name, both null until set; accessor names keep the
 * field's lowercase first letter after get and set.
 */
package com.solrato.www.solrato.models;

public class ModelPropertyCategory {

    private String propCatId;
    private String propCatName;

    public String getpropCatId() {
        return propCatId;
    }

    public void setpropCatId(String propCatId) {
        this.propCatId = propCatId;
    }

    public String getpropCatName() {
        return propCatName;
    }

    public void setpropCatName(String propCatName) {
        this.propCatName = propCatName;
    }
}
