/*
 * Draws the filter dialog's tab strip and tracks which tab is highlighted. The highlighted tab
 * gets white text on the primary colour and the others black text on light grey. A tap moves the
 * highlight to that tab, redraws every row and then passes the tab's position to the caller.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelFilter;

import java.util.ArrayList;

// The filter dialog's tabs (Category, Sub Category, Third Category, Brands); the first starts selected.
public class AdapterFilterProp extends RecyclerView.Adapter<AdapterFilterProp.ViewHolder> {

    final Context context;
    final ArrayList<ModelFilter> list;
    final ClickListener clickListener;
    /**
     * Index of the highlighted tab; starting at 0 highlights the first tab before any tap.
     */
    int selected = 0;

    public AdapterFilterProp(Context context, ArrayList<ModelFilter> list, ClickListener clickListener) {
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_filterprop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getFilterCategoryName());
        holder.tvName.setTextColor(ContextCompat.getColor(context, position == selected ? R.color.white : R.color.black));
        holder.layItem.setBackgroundResource(position == selected ? R.color.colorPrimary : R.color.lightgrey1);
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The highlight moves before the redraw so that both the old tab and the new
                    // tab repaint. The caller is told last, so any exception it throws, which is
                    // swallowed, cannot undo the highlight.
                    selected = position;
                    notifyDataSetChanged();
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
