/*
 * Plain holder for a branch's id, name and coordinates, all stored as strings with a getter and
 * setter each.
 */
package com.solrato.www.solrato.models;

public class ModelBranch {
    private String branchId, branchName, branchLatitude, branchLongitude;

    public String getBranchId() { return branchId; }
    public void setBranchId(String branchId) { this.branchId = branchId; }
    public String getBranchName() { return branchName; }
    public void setBranchName(String branchName) { this.branchName = branchName; }
    /**
     * The coordinates are text, so they must be parsed before being used as numbers.
     */
    public String getBranchLatitude() { return branchLatitude; }
    public void setBranchLatitude(String branchLatitude) { this.branchLatitude = branchLatitude; }
    public String getBranchLongitude() { return branchLongitude; }
    public void setBranchLongitude(String branchLongitude) { this.branchLongitude = branchLongitude; }
}
