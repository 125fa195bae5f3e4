/*
 * Lists brand categories, and each row shows the category name above a nested grid of the brands
 * in that category. On every bind, brands are read from the local database through DBConnector,
 * filtered by category id and de-duplicated. A new AdapterBrands is then set on the row's inner
 * RecyclerView. Tapping a brand opens the Search screen for that brand, and rows with no brands
 * hide the brand section.
 */
package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.Search;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.models.ModelBrand;
import com.solrato.www.solrato.models.ModelBrandCategory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AdapterBrandsCategory extends RecyclerView.Adapter<AdapterBrandsCategory.ViewHolder>{

    final Context context;
    final List<ModelBrandCategory> list;

    public AdapterBrandsCategory(Context mContext, List<ModelBrandCategory> mList) {

        this.list = mList;
        this.context = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_brandcategory, parent, false);
        return new ViewHolder(view);
    }

    @Override @SuppressWarnings("all")
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // cat_id must be non-null, because the filter below calls equals on it.
        final String cat_id = list.get(position).getBrandCat();
        String cat_name = list.get(position).getBrandCatName();

        holder.tvName.setText(cat_name);

        //for brands
        final List<ModelBrand> modelBrands = getAllBrandCategory(cat_id);
        // The brand section's visibility is set in both branches so a recycled row does not keep
        // the previous category's state.
        if (!modelBrands.isEmpty()){
            holder.layBrands.setVisibility(View.VISIBLE);

            final AdapterBrands adapter = new AdapterBrands(context, modelBrands, new AdapterBrands.BrandsClickListener() {
                @Override
                public void onClick(int position) {
                    // This position is the brand's index in modelBrands; it shadows the position
                    // of the outer category row.
                    try {
                        String brand_id = modelBrands.get(position).getBrandId();
                        String name = modelBrands.get(position).getBrandPerma();

                        Intent mIntent = new Intent(context, Search.class);
                        // Search type "3" is sent with the brand id as search_keyid and the
                        // brand's perma value as search_key.
                        mIntent.putExtra("search_type","3");
                        mIntent.putExtra("search_keyid",brand_id);
                        mIntent.putExtra("search_key",name);
                        context.startActivity(mIntent);
                        ((Activity)context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);

                    }catch (Exception ignored){

                    }
                }
            });
            //set the adapter listeners to recyclerView
            holder.rvBrands.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {
            holder.layBrands.setVisibility(View.GONE);
        }
    }

    /**
     * Loads every brand with getAllBrand(0) on each call and keeps those whose category equals
     * cat_id. The cost therefore grows with the size of the brand table for every row that is
     * bound.
     */
    private List<ModelBrand> getAllBrandCategory(String cat_id) {

        List<ModelBrand> nList = new ArrayList<>();
        DBConnector connector = new DBConnector(context);
        List<ModelBrand> allDatas = connector.getAllBrand(0);
        if (!allDatas.isEmpty()){
            for (int i=0;i<allDatas.size();i++){
                if (cat_id.equals(allDatas.get(i).getBrandCategory()))
                    nList.add(allDatas.get(i));
            }
        }
        if (!nList.isEmpty()){
            // Duplicates are removed through a HashSet, which relies on ModelBrand's equals and
            // hashCode. The resulting list is in hash iteration order rather than database order.
            HashSet<ModelBrand> hs = new HashSet<ModelBrand>();
            hs.addAll(nList);
            nList.clear();
            nList.addAll(hs);
        }
        return nList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static so the constructor can read the adapter's context for the orientation check and
     * the grid layout managers.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout layItem, layBrands;
        final TextView tvName;
        final RecyclerView rvBrands;

        public ViewHolder(View v) {
            super(v);

            layItem = v.findViewById(R.id.layItem);
            layBrands = v.findViewById(R.id.layBrands);
            tvName  = v.findViewById(R.id.tvName);
            rvBrands = v.findViewById(R.id.rvBrands);

            //for brands
            rvBrands.setHasFixedSize(true);
            // Nested scrolling is turned off so the outer list handles scrolling of these grids.
            // The grid has four columns in landscape and three in portrait, chosen once when the
            // holder is created.
            rvBrands.setNestedScrollingEnabled(false);
            //set the layout manager
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape
                rvBrands.setLayoutManager(new GridLayoutManager(context, 4));
            } else {
                // In portrait
                rvBrands.setLayoutManager(new GridLayoutManager(context, 3));
            }
        }
    }
}
