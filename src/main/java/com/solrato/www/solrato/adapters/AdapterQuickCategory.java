/*
 * Shows the quick-order categories as tabs, reusing AdapterSubCategoryView's row layout and
 * ViewHolder, and tracks the highlighted tab by its adapter position rather than by id. A tap
 * moves the highlight, redraws every row and then hands the category's id and name to the caller's
 * listener.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelCategory;

import java.util.List;

// Quick order's category tabs (the first one is loaded first, so it starts selected); reports (position, category id, name).
public class AdapterQuickCategory extends RecyclerView.Adapter<AdapterSubCategoryView.ViewHolder> {

    final Context context;
    final List<ModelCategory> list;
    final SubCatClickListener clickListener;
    /**
     * Index into list of the highlighted tab; 0 highlights the first row until a tap changes it,
     * and a value past the end of the list highlights nothing.
     */
    int selected = 0;

    public AdapterQuickCategory(Context context, List<ModelCategory> list, SubCatClickListener clickListener) {
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;
    }

    public interface SubCatClickListener {
        void onClick(int position, String catId, String catName);
    }

    @NonNull
    @Override
    public AdapterSubCategoryView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_subcattab, parent, false);
        return new AdapterSubCategoryView.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSubCategoryView.ViewHolder holder, final int position) {
        final String catId = list.get(position).getCatId();
        final String catName = list.get(position).getCatName();
        holder.bind(context, catName, list.get(position).getCatImage1(), position == selected);
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    selected = position;
                    // Rebinding every row is what clears the old highlight; any exception here or
                    // from the listener is swallowed, so a failing listener still leaves the new
                    // highlight in place.
                    notifyDataSetChanged();
                    clickListener.onClick(position, catId, catName);
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
