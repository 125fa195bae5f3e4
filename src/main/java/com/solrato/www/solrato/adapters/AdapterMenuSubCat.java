/*
 * Binds subcategory names into text rows and reports the tapped position to the caller. It reuses
 * the same row layout as the drawer's category list, so both lists look alike.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelSubCategory;

import java.util.List;

public class AdapterMenuSubCat extends RecyclerView.Adapter<AdapterMenuSubCat.ViewHolder> {

    final Context context;
    final List<ModelSubCategory> list;
    final SubCatClickListener clickListener;

    public AdapterMenuSubCat(Context context, List<ModelSubCategory> list, SubCatClickListener clickListener) {
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;
    }

    public interface SubCatClickListener {
        void onClick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same list_menucat layout as AdapterMenuCat, so this layout must provide layItem and
        // tvName.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_menucat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getSubcatName());
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The position is the one captured when the row was bound; any exception from
                    // the listener is swallowed.
                    clickListener.onClick(position);
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem;
        final TextView tvName;

        public ViewHolder(View v) {
            super(v);
            layItem = v.findViewById(R.id.layItem);
            tvName = v.findViewById(R.id.tvName);
        }
    }
}
