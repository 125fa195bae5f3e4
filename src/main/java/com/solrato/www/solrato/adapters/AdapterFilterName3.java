/*
 * Shows a searchable list of brand checkboxes and reports each tick or untick to the caller with
 * the brand's id and name. A row starts checked when its id appears in the caller's selection
 * list, which this adapter only reads. getFilter narrows the visible rows by a case-insensitive
 * substring match on the brand name. The match always runs against the full list, so clearing or
 * changing the query can bring back rows that an earlier query hid.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelFilterBrand;

import java.util.ArrayList;
import java.util.List;

// The brand filter list: AdapterFilterName's pattern over ModelFilterBrand.
public class AdapterFilterName3 extends RecyclerView.Adapter<AdapterFilterName3.ViewHolder> {

    final Context context;
    final List<ModelFilterBrand> list;
    /**
     * Rows currently shown: at first the same object as list, then replaced by each filter result,
     * so list itself is never narrowed.
     */
    List<ModelFilterBrand> listFilter;
    /**
     * Caller-owned selection that decides each checkbox's state on bind; the adapter never adds to
     * it or removes from it.
     */
    final List<ModelFilterBrand> listFilterFilterNew;
    final ClickListener clickListener;

    public AdapterFilterName3(Context context, List<ModelFilterBrand> list, List<ModelFilterBrand> listFilterFilterNew, ClickListener clickListener) {
        this.context = context;
        this.list = list;
        this.listFilter = list;
        this.listFilterFilterNew = listFilterFilterNew;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_filtername, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final String filterId = listFilter.get(position).getCategoryId();
        final String filterName = listFilter.get(position).getFilterCategoryName();
        holder.tvName.setText(filterName);
        // The listener is detached before setChecked so restoring the saved state during bind does
        // not fire onCheckedChanged and report a click the user never made.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(getFilterStatus(filterId));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    clickListener.onClick(filterId, b, filterName);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Linear scan comparing ids with equalsIgnoreCase, so an id differing only in letter case
     * still counts as selected.
     */
    private boolean getFilterStatus(String filterId) {
        for (ModelFilterBrand selected : listFilterFilterNew) {
            if (selected.getCategoryId().equalsIgnoreCase(filterId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return listFilter.size();
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Both the query and each name are lowercased, so the query "ri" matches a brand
                // named "Rice Co".
                String charString = charSequence.toString().toLowerCase();
                List<ModelFilterBrand> filteredList = new ArrayList<>();
                for (ModelFilterBrand item : list) {
                    if (item.getFilterCategoryName().toLowerCase().contains(charString)) {
                        filteredList.add(item);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter delivers results on the UI thread, so swapping the row list and redrawing
                // here is done where the adapter's data is read.
                listFilter = (List<ModelFilterBrand>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView never hands a holder bound at one
        // position to another.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem;
        final TextView tvName;
        final CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            // Holders are also kept out of the recycle pool, so each row keeps its own checkbox
            // view.
            setIsRecyclable(false);
            layItem = view.findViewById(R.id.layItem);
            tvName = view.findViewById(R.id.tvName);
            checkBox = view.findViewById(R.id.checkBox);
        }
    }

    public interface ClickListener {
        void onClick(String filterId, boolean b, String filterName);
    }
}
