/*
 * Product type that adds a separate id field on top of all ModelProducts fields.
 */
package com.solrato.www.solrato.models;

public class ModelHPProducts extends ModelProducts {
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
