/*
 * Lists ModelFilterThirdCategory items in a RecyclerView as checkable names that can be narrowed
 * by a text search, and passes each checkbox change to a ClickListener. The constructor supplies
 * the full list and a list of already-selected entries. The adapter renders listFilter, which
 * starts as the full list and is replaced by the Filter returned from getFilter. Once replaced,
 * notifyDataSetChanged rebinds all rows. On each bind, a row's checkbox starts checked only if its
 * category id is found in the selected list.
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
import com.solrato.www.solrato.models.ModelFilterThirdCategory;

import java.util.ArrayList;
import java.util.List;

public class AdapterFilterName2 extends RecyclerView.Adapter<AdapterFilterName2.ViewHolder> {

    final Context context;
    final List<ModelFilterThirdCategory> list;
    /**
     * Rows being rendered: initially the same object as list, later whatever list the last search
     * published.
     */
    List<ModelFilterThirdCategory> listFilter;
    /**
     * Selected entries, read during every bind to set checkbox state. The reference passed in is
     * stored, so the caller's later edits to that list take effect when rows are next bound.
     */
    List<ModelFilterThirdCategory> listFilterFilterNew;
    final AdapterFilterName2.ClickListener clickListener;

    public AdapterFilterName2(Context context, List<ModelFilterThirdCategory> list,List<ModelFilterThirdCategory> listFilterFilterNew, AdapterFilterName2.ClickListener clickListener) {
        this.context=context;
        this.list = list;
        this.listFilter=list;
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
        final String filterId=listFilter.get(position).getCategoryId();
        final String filterTypeId=listFilter.get(position).getFilterTypeId();
        final String filterName=listFilter.get(position).getFilterCategoryName();
        holder.tvName.setText(filterName);
        // Checked state comes from the selected list on each bind, not from whatever the row
        // showed before.
        if (getFilterStatus(filterId,filterTypeId)){
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
        // Attached only after the state is set, so the bind does not report a change through this
        // listener. Later toggles pass the row's id, new state and name to clickListener.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    clickListener.onClick(filterId,b,filterName);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Returns true on the first selected entry whose category id matches filterId
     * case-insensitively, e.g. "C9" against "c9". filterTypeId is not part of the comparison, and
     * an empty selected list yields false.
     */
    private boolean getFilterStatus(String filterId,String filterTypeId){
        boolean val=false;
        for (int i=0;i<listFilterFilterNew.size();i++){
            if (listFilterFilterNew.get(i).getCategoryId().equalsIgnoreCase(filterId)){
                val=true;
                break;
            }
        }
        return val;
    }

    @Override
    public int getItemCount() {
        return listFilter.size();
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query yields the full list. Otherwise, rows are kept when their
                // lower-cased name contains the lower-cased query, so "mini" keeps "Mini Bag" and
                // "Extra Mini" but drops "Large".
                String charString = charSequence.toString();

                List<ModelFilterThirdCategory> result;
                if (charString.isEmpty()) {
                    result = list;
                } else {
                    List<ModelFilterThirdCategory> filteredList = new ArrayList<>();
                    for (ModelFilterThirdCategory listAdpFilter : list) {
                        if (listAdpFilter.getFilterCategoryName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(listAdpFilter);
                        }else {
                            filteredList.remove(listAdpFilter);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    // The search replaces only listFilter and never list, so an empty query
                    // restores all items. The rebind afterwards recomputes each row's checked
                    // state.
                    listFilter = (List<ModelFilterThirdCategory>) filterResults.values;
                    notifyDataSetChanged();
                }catch (Exception e){}
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type makes each row its own type, so RecyclerView only
        // reuses a created holder at the same position.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem;
        final TextView tvName;
        final CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            // Marking holders not recyclable keeps each one bound to the row it was created for.
            setIsRecyclable(false);
            layItem = view.findViewById(R.id.layItem);
            tvName = view.findViewById(R.id.tvName);
            checkBox=view.findViewById(R.id.checkBox);
        }
    }

    /**
     * Caller-implemented callback that receives the category id, the new checked state and the
     * display name whenever a row's checkbox changes.
     */
    public interface ClickListener {
        void onClick(String filterId,boolean b,String filterName);
    }

}
