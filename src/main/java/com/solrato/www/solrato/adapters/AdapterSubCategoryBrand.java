/*
 * Converts subcategory brand rows into ModelOtherBrand copies once, at construction, and lets
 * AdapterOtherBrand draw them; its listener is wrapped so callers get the brand's id and name
 * without the permalink.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;

import com.solrato.www.solrato.models.ModelOtherBrand;
import com.solrato.www.solrato.models.ModelSubCategoryBrand;

import java.util.ArrayList;
import java.util.List;

// A subcategory's brands: AdapterOtherBrand's tiles over ModelSubCategoryBrand; reports (position, brand id, brand name).
public class AdapterSubCategoryBrand extends AdapterOtherBrand {

    public AdapterSubCategoryBrand(Context context, List<ModelSubCategoryBrand> list, final SubCatClickListener clickListener) {
        super(context, toOtherBrands(list), new ProductClickListener() {
            @Override
            public void onClick(int position, String brandId, String brandName, String brandPermalink) {
                clickListener.onClick(position, brandId, brandName);
            }
        });
    }

    public interface SubCatClickListener {
        void onClick(int position, String id, String name);
    }

    /**
     * Copies id, name, image and permalink into a new list in the same order, so positions
     * reported by AdapterOtherBrand also index the caller's list; later edits to the caller's list
     * are not seen by the adapter.
     */
    private static List<ModelOtherBrand> toOtherBrands(List<ModelSubCategoryBrand> list) {
        List<ModelOtherBrand> brands = new ArrayList<>();
        for (ModelSubCategoryBrand item : list) {
            ModelOtherBrand brand = new ModelOtherBrand();
            brand.setBrandId(item.getBrandId());
            brand.setBrandName(item.getBrandName());
            brand.setBrandImage(item.getBrandImage());
            brand.setBrandPermalink(item.getBrandPermalink());
            brands.add(brand);
        }
        return brands;
    }
}
