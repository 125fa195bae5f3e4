/*
 * Immutable pair of a brand category id and name, with value equality. Two instances holding the
 * same two strings compare equal and hash alike, so duplicates collapse in a HashSet or map key.
 */
package com.solrato.www.solrato.models;

import java.util.Objects;

public class ModelBrandCategory {
    private final String brandCat, brandCatName;

    public ModelBrandCategory(String brandCat, String brandCatName) {
        this.brandCat = brandCat;
        this.brandCatName = brandCatName;
    }

    public String getBrandCat() { return brandCat; }
    public String getBrandCatName() { return brandCatName; }

    /**
     * Both fields are compared with Objects.equals, so nulls match nulls; for example, ("3", null)
     * equals ("3", null) but not ("3", "Soap").
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ModelBrandCategory && Objects.equals(brandCat, ((ModelBrandCategory) o).brandCat)
                && Objects.equals(brandCatName, ((ModelBrandCategory) o).brandCatName);
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects always produce equal hash
     * codes.
     */
    @Override
    public int hashCode() { return Objects.hash(brandCat, brandCatName); }
}
