/*
 * Binds category records to rows of a RecyclerView, showing each category's name and a rounded
 * image loaded through Glide. Tapping a row opens the SubCategory screen with extras that identify
 * the tapped category. The list and context are held from construction. The slide transition after
 * the launch needs the context to be an Activity.
 */
package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.SubCategory;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.models.ModelCategory;

import java.util.List;

public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.ViewHolder> {

    /**
     * Held by reference, so the caller's later changes show up only after the adapter is notified
     * through the usual RecyclerView notify calls.
     */
    final List<ModelCategory> list;
    final Context context;

    public AdapterCategory(Context context, List<ModelCategory> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterCategory.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hpcat2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterCategory.ViewHolder holder, final int position) {

        final String catId = list.get(position).getCatId();
        // A new DBConnector is created and queried for this category's sub-categories on every
        // bind, so scrolling runs one lookup per row shown.
        final DBConnector db = new DBConnector(context);
        final List<?> modelSubCategories = db.getAllSubCategory(catId);

        final String catName = list.get(position).getCatName();
        holder.tvName.setText(catName);

        // In Glide a later apply overrides options set earlier, so this error drawable replaces
        // the icon chosen in the first set of options below.
        RequestOptions options = new RequestOptions().
                error(R.drawable.solrato_white);

        // Memory and disk caching are both turned off, so the image is fetched again each time a
        // row is bound, then cross-faded in with 8-pixel rounded corners.
        Glide.with(context).load(list.get(position).getCatImage1())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(8))
                        .error(R.drawable.solrato_icon)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .apply(options)
                .into(holder.ivImage);

        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // SubCategory receives search_type "1", the category id as search_keyid and
                    // the category name as search_key.
                    Intent intent = new Intent(context, SubCategory.class);
                    intent.putExtra("search_type", "1");
                    intent.putExtra("search_keyid", catId);
                    intent.putExtra("search_key", catName);
                    // Exceptions from this launch or from the Activity cast below are caught and
                    // dropped.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's three views once, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout layItem;
        final TextView tvName;
        final ImageView ivImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.layItem);
            tvName = itemView.findViewById(R.id.tvName);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }

}
