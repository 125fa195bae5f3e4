package com.solrato.www.solrato.adapters;

import android.content.Context;

import com.solrato.www.solrato.models.ModelCategory;

import java.util.List;

// Cart's category grid (empty cart): the home page's category tiles.
public class AdapterCartCat extends AdapterHPCat {

    public AdapterCartCat(Context context, List<ModelCategory> list, CatClickListener clickListener) {
        super(context, list, clickListener);
    }
}
