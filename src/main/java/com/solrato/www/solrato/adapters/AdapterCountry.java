/*
 * Shows a searchable list of countries in a RecyclerView, each row with a name, a code and a flag
 * image loaded through Glide. Rows are always drawn from listFilter, which starts as the same list
 * object as list and is replaced by the Filter from getFilter with the rows whose name contains
 * the query, ignoring case. Tapping a row passes that country's four values to the
 * CountryClickListener given at construction.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelCountry;

import java.util.ArrayList;
import java.util.List;

public class AdapterCountry extends RecyclerView.Adapter<AdapterCountry.ViewHolder> {
    final Context context;
    /**
     * The full, unfiltered set of countries; filtering reads from it and never changes it.
     */
    final List<ModelCountry> list;
    /**
     * Rows currently displayed; the adapter positions, the item count and row binding all index
     * into this list, not into list.
     */
    List<ModelCountry> listFilter;

    final CountryClickListener clickListener;

    public AdapterCountry(Context mContext, List<ModelCountry> list, CountryClickListener listener) {
        this.list = list;
        // Both fields point at the same list object until the first non-empty filter runs, so the
        // full list shows at first.
        this.listFilter = list;
        this.context = mContext;
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Values are taken from the filtered list, so a position here is a position among the
        // matching rows only.
        final String countryId = listFilter.get(position).getCountryId();
        final String countryNice = listFilter.get(position).getCountryNice();
        final String countryISO = listFilter.get(position).getCountrySEO();
        final String countryCode = listFilter.get(position).getCountryCode();

        holder.tvName.setText(countryNice);
        holder.tvCode.setText(countryCode);

        /* Set Glide */
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.star_grey);
        // The getCountrySEO value is passed to Glide as the image source for the flag; if loading
        // fails, the star_grey drawable is shown instead.
        Glide.with(context)
                .load(countryISO)
                .apply(requestOptions)
                .into(holder.ivFlag);

        // The values captured at bind time are sent to the listener, so a tap reports the country
        // this holder was last bound to; any exception from the listener is swallowed.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    clickListener.onClick(countryId, countryNice, countryISO, countryCode);
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listFilter.size();
    }

    /**
     * A new Filter is built on each call; its results replace listFilter and trigger a full
     * redraw.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query restores the full list rather than matching every row.
                if (charString.isEmpty()) {
                    listFilter = list;
                } else {
                    List<ModelCountry> filteredList = new ArrayList<>();
                    for (ModelCountry row : list) {
                        // Matching is a lowercase substring test on the country name, so the query
                        // "in" keeps both "India" and "Argentina".
                        if (row.getCountryNice().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    listFilter = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = listFilter;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    // listFilter is assigned again from the results and then every row is redrawn.
                    listFilter = (ArrayList<ModelCountry>) filterResults.values;
                    notifyDataSetChanged();
                } catch (Exception ignored) {
                }
            }
        };
    }


    public interface CountryClickListener {
        void onClick(String id, String nice, String sEO, String code);
    }

    /**
     * Looks up the row's container, name, code and flag views once, so binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem;
        final TextView tvName;
        final TextView tvCode;
        final ImageView ivFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.layItem);
            tvName = itemView.findViewById(R.id.tvName);
            tvCode = itemView.findViewById(R.id.tvCode);
            ivFlag = itemView.findViewById(R.id.ivFlag);
        }
    }
}
