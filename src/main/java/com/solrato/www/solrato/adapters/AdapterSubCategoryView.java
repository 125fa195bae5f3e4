/*
 * Draws subcategory tabs, each with a name and a Glide-loaded image, and remembers the highlighted
 * tab by subcategory id so the highlight follows the item rather than its row. A tap stores the
 * id, redraws every row through ViewHolder.bind and then passes the position, id and name to the
 * listener. The ViewHolder and its bind method are also used by AdapterQuickCategory.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelSubCategoryView;

import java.util.List;

// Subcategory tabs; the tapped one becomes the selected (highlighted) one.
public class AdapterSubCategoryView extends RecyclerView.Adapter<AdapterSubCategoryView.ViewHolder> {

    final Context context;
    final List<ModelSubCategoryView> list;
    /**
     * Null, or an id that no row has, leaves every tab unhighlighted; rows sharing the same id are
     * all highlighted.
     */
    String selectedId;
    final SubCatClickListener clickListener;

    public AdapterSubCategoryView(Context context, List<ModelSubCategoryView> list, String selectedId, SubCatClickListener clickListener) {
        this.context = context;
        this.list = list;
        this.selectedId = selectedId;
        this.clickListener = clickListener;
    }

    public interface SubCatClickListener {
        void onClick(int position, String id, String name);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_subcattab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final String subCatId = list.get(position).getSubCatId();
        final String subCatName = list.get(position).getSubCatName();
        // The null check means a row without an id is never highlighted, even when selectedId is
        // also null.
        holder.bind(context, subCatName, list.get(position).getSubCatImage(), subCatId != null && subCatId.equals(selectedId));
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    selectedId = subCatId;
                    // Redrawing all rows clears the old highlight; exceptions from here or from
                    // the listener are swallowed after the new id is stored.
                    notifyDataSetChanged();
                    clickListener.onClick(position, subCatId, subCatName);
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
        final ImageView ivImage;
        final TextView tvName;

        public ViewHolder(View v) {
            super(v);
            layItem = v.findViewById(R.id.layItem);
            ivImage = v.findViewById(R.id.ivImage);
            tvName = v.findViewById(R.id.tvName);
        }

        /**
         * Sets both the text colour and the row's selected state, so a state-list background on
         * the row can follow the highlight.
         */
        void bind(Context context, String name, String image, boolean selected) {
            tvName.setText(name);
            tvName.setTextColor(ContextCompat.getColor(context, selected ? R.color.colorPrimary : R.color.black));
            layItem.setSelected(selected);
            // If Glide fails to load the image, the app icon is shown instead.
            RequestOptions options = new RequestOptions().error(R.drawable.solrato_icon);
            Glide.with(context).load(image).apply(options).into(ivImage);
        }
    }
}
