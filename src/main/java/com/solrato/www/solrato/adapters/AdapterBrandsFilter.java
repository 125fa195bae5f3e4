package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.Search;
import com.solrato.www.solrato.models.ModelBrand;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows brand logos in a RecyclerView, and a tap opens the Search activity for that brand. The
 * full data stays in list, while listFilter holds the rows displayed, and binding, counting and
 * taps all read listFilter. getFilter narrows the rows to brands whose perma string contains the
 * query, ignoring case, and publishes the sublist back into listFilter. Image loading goes through
 * Glide with a grey star shown when a logo fails to load.
 */
public class AdapterBrandsFilter extends RecyclerView.Adapter<AdapterBrandsFilter.ViewHolder>{

    final Context context;
    final List<ModelBrand> list;
    List<ModelBrand> listFilter;

    public AdapterBrandsFilter(Context mContext, List<ModelBrand> mList) {

        this.list = mList;
        // listFilter shares the same List object as list until a filter result replaces it.
        this.listFilter = mList;
        this.context = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_brands, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The error drawable makes Glide show the grey star when the brand image URL fails to
        // load.
        final RequestOptions options = new RequestOptions().error(R.drawable.star_grey);
        try {
            Glide.with(context).load(listFilter.get(position).getBrandImage()).apply(options).into(holder.ivImage);
        }catch (Exception e){
            // If starting the load throws, the grey star is loaded directly instead so the slot is
            // never left empty.
            Glide.with(context).load(R.drawable.star_grey).apply(options).into(holder.ivImage);
        }

        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The brand is read from listFilter at tap time, and any failure here, including a
                // context that is not an Activity for the transition cast, is silently dropped.
                try {
                    String brand_id = listFilter.get(position).getBrandId();
                    String name = listFilter.get(position).getBrandPerma();

                    Intent mIntent = new Intent(context,Search.class);
                    // Search receives the type "3", the brand id as the key id and the brand's
                    // perma string as the key.
                    mIntent.putExtra("search_type","3");
                    mIntent.putExtra("search_keyid",brand_id);
                    mIntent.putExtra("search_key",name);
                    context.startActivity(mIntent);
                    ((Activity)context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);

                }catch (Exception ignored){

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listFilter.size();
    }

    public Filter getFilter() {
        return new Filter() {
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ModelBrand> result;
                // An empty query restores the full brand list.
                if (charString.isEmpty()) {
                    result = list;
                } else {
                    List<ModelBrand> filteredList = new ArrayList<>();
                    for (ModelBrand row : list) {

                        // Matching uses the perma string, not a display name, so the query "NIK"
                        // matches a perma of "nike-sports".
                        if (row.getBrandPerma().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    // Runs on the main thread, so replacing listFilter and calling
                    // notifyDataSetChanged redraws every row with the filtered brands.
                    listFilter = (List<ModelBrand>) filterResults.values;
                    notifyDataSetChanged();
                }catch (Exception ignored){

                }
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout layItem;
        final ImageView ivImage;

        public ViewHolder(View v) {
            super(v);

            layItem = v.findViewById(R.id.layItem);
            ivImage = v.findViewById(R.id.ivImage);
        }
    }
}
