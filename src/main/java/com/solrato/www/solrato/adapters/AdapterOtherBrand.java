/*
 * Shows brand entries in a RecyclerView, each row with the brand name and a rounded image loaded
 * through Glide, and passes row taps to a listener supplied by the caller. The adapter holds the
 * caller's list directly, so onCreateViewHolder inflates rows, onBindViewHolder fills them from
 * that list and getItemCount reports its current size.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelOtherBrand;

import java.util.List;

public class AdapterOtherBrand extends RecyclerView.Adapter<AdapterOtherBrand.ViewHolder> {
    /**
     * Kept by reference, not copied, so changes the caller makes show up on the next bind and
     * count once the RecyclerView is notified of them.
     */
    final List<ModelOtherBrand> list;
    final ProductClickListener clickListener;
    final Context context;

    public AdapterOtherBrand(Context context, List<ModelOtherBrand> list, ProductClickListener clickListener) {
        this.list = list;
        this.context = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hpbrands2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // All four values come from the model at this position and are captured for the click
        // listener below.
        final String brandId = list.get(position).getBrandId();
        final String brandName = list.get(position).getBrandName();
        final String brandImage = list.get(position).getBrandImage();
        final String brandPermalink = list.get(position).getBrandPermalink();
        holder.tvYoumaylike.setText(brandName);
        final RequestOptions options = new RequestOptions().error(R.drawable.star_grey);
        // The image cross-fades in with 10-pixel rounded corners, and both memory and disk caching
        // are skipped, so every bind fetches it again; the error drawable set in options is
        // applied after the first set.
        Glide.with(context)
                .load(brandImage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().transform(new RoundedCorners(10)).error(R.drawable.solrato_icon).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .apply(options)
                .into(holder.ivImage);

        // Position and brand values are fixed at bind time, so a tap reports the item as it was
        // when this row was last bound; any exception from the callback is dropped.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    clickListener.onClick(position, brandId, brandName, brandPermalink);
                } catch (Exception ignored) {
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ProductClickListener {
        /**
         * Receives the row position plus the brand's id, name and permalink.
         */
        void onClick(int position, String brandId, String brandName, String brandPermalink);
    }

    /**
     * Looks up the row's three views once per inflated row so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout layItem;
        final TextView tvYoumaylike;
        final ImageView ivImage;

        public ViewHolder(View view) {
            super(view);

            layItem = view.findViewById(R.id.layItem);
            tvYoumaylike = view.findViewById(R.id.tvYoumaylike);
            ivImage = view.findViewById(R.id.ivImage);

        }
    }
}
