package com.solrato.www.solrato.adapters;

import android.content.Context;

import com.solrato.www.solrato.models.ModelSubCategoryView;

import java.util.List;

// Quick order's subcategory tabs: AdapterSubCategoryView with the first subcategory selected (the one loaded first).
public class AdapterQuickSubCategoryView extends AdapterSubCategoryView {

    public AdapterQuickSubCategoryView(Context context, List<ModelSubCategoryView> list, SubCatClickListener clickListener) {
        super(context, list, list.isEmpty() ? null : list.get(0).getSubCatId(), clickListener);
    }
}
