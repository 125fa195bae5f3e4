/*
 * Reuses AdapterHPCat's binding and tap reporting through its layout-taking constructor, inflating
 * list_menucat rows in place of the home page tile layout.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelCategory;

import java.util.List;

// The drawer's category list: AdapterHPCat as text rows.
public class AdapterMenuCat extends AdapterHPCat {

    public AdapterMenuCat(Context context, List<ModelCategory> list, CatClickListener clickListener) {
        super(context, list, clickListener, R.layout.list_menucat);
    }
}
