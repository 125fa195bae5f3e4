/*
 * Binds category names, and an image where the row layout has one, into rows that report a tapped
 * position back to the caller. The layout resource is a field, so subclasses reuse the same
 * binding and click handling with a different row design. Without a layout argument, the home page
 * tile layout is used.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelCategory;

import java.util.List;

public class AdapterHPCat extends RecyclerView.Adapter<AdapterHPCat.ViewHolder> {

    final Context context;
    final List<ModelCategory> list;
    final CatClickListener clickListener;
    /**
     * Row layout resource inflated for every holder; it is fixed at construction.
     */
    final int layout;

    public AdapterHPCat(Context context, List<ModelCategory> list, CatClickListener clickListener) {
        this(context, list, clickListener, R.layout.list_hpcat);
    }

    /**
     * Package-private constructor through which subclasses in this package supply their own row
     * layout.
     */
    AdapterHPCat(Context context, List<ModelCategory> list, CatClickListener clickListener, int layout) {
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;
        this.layout = layout;
    }

    public interface CatClickListener {
        void onClick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getCatName());
        // findViewById returns null when the chosen layout has no ivImage, so text-only layouts
        // skip image loading here.
        if (holder.ivImage != null) {
            // If the image fails to load, the app icon drawable is shown in its place.
            RequestOptions options = new RequestOptions().error(R.drawable.solrato_icon);
            Glide.with(context).load(list.get(position).getCatImage1()).apply(options).into(holder.ivImage);
        }
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // position is the one captured at bind time; any exception from the listener,
                    // including a missing listener, is swallowed.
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
        final ImageView ivImage;

        public ViewHolder(View v) {
            super(v);
            layItem = v.findViewById(R.id.layItem);
            tvName = v.findViewById(R.id.tvName);
            ivImage = v.findViewById(R.id.ivImage);
        }
    }
}
