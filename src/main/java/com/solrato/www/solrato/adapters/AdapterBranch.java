/*
 * Lists branches in a RecyclerView, one row per branch showing its name, and passes a tapped
 * branch's id, name, latitude and longitude to a caller-supplied listener. The full data stays in
 * list, while listFilter holds the rows actually displayed, and every bind, count and tap reads
 * from listFilter. getFilter returns a Filter whose performFiltering builds a name-matched sublist
 * from list, and whose publishResults swaps that sublist into listFilter and redraws the rows.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelBranch;

import java.util.ArrayList;
import java.util.List;

public class AdapterBranch extends RecyclerView.Adapter<AdapterBranch.ViewHolder>{

    final Context context;
    final List<ModelBranch> list;
    List<ModelBranch> listFilter;
    final BranchClickListener clickListener;

    public AdapterBranch(Context mContext, List<ModelBranch> mList, BranchClickListener clickListener) {

        this.list = mList;
        // listFilter starts as the same List object as list, so every branch shows until a filter
        // runs.
        this.listFilter = mList;
        this.context = mContext;
        this.clickListener = clickListener;
    }

    public interface BranchClickListener{
        /**
         * Arguments arrive in the order id, name, latitude, longitude, all as the model's strings.
         */
        void onClick(String id,String name,String latitude,String langitude);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_branch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Values are read once at bind time and captured by the click handler, so a tap reports
        // the row as it was when bound.
        final String branch_id = listFilter.get(position).getBranchId();
        final String name = listFilter.get(position).getBranchName();
        final String latitude = listFilter.get(position).getBranchLatitude();
        final String langitude = listFilter.get(position).getBranchLongitude();

        holder.tvName.setText(name);

        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the listener, including a null listener, is dropped so a tap
                // cannot crash the list.
                try {
                    clickListener.onClick(branch_id,name,latitude,langitude);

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
                List<ModelBranch> result;
                // An empty query returns the original full list, which clears any earlier
                // narrowing.
                if (charString.isEmpty()) {
                    result = list;
                } else {
                    List<ModelBranch> filteredList = new ArrayList<>();
                    for (ModelBranch row : list) {

                        // Both sides are lowercased, so the query "nor" matches "North Gate" and
                        // "Elmnor" but not "Southgate".
                        if (row.getBranchName().toLowerCase().contains(charString.toLowerCase())) {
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
                    // Android calls this on the main thread, so listFilter can be replaced here
                    // and the RecyclerView refreshed at once.
                    listFilter = (List<ModelBranch>) filterResults.values;
                    notifyDataSetChanged();
                }catch (Exception ignored){

                }
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout layItem;
        final TextView tvName,tvCode;

        public ViewHolder(View v) {
            super(v);

            layItem = v.findViewById(R.id.layItem);
            tvName  = v.findViewById(R.id.tvName);
            tvCode  = v.findViewById(R.id.tvCode);
        }
    }
}
