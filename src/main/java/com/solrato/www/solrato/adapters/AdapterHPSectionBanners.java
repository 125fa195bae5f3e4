/*
 * Binds banner images into rows. A tap reports the row position together with that banner's name
 * and url. A banner whose image fails to load shows the grey placeholder drawable.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelSectionBanner;

import java.util.List;

// A section's banners in a 2-column grid; the caller's span lookup gives the first banner both columns.
public class AdapterHPSectionBanners extends RecyclerView.Adapter<AdapterHPSectionBanners.ViewHolder> {

    final Context context;
    final List<ModelSectionBanner> list;
    final ProductClickListener clickListener;

    public AdapterHPSectionBanners(Context context, List<ModelSectionBanner> list, String sectionId, ProductClickListener clickListener) {
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;
    }

    public interface ProductClickListener {
        void onClick(int position, String name, String id);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hpsectionbanner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The banner is captured when the row is bound, so a tap reports the name and url from
        // that bind even if the list changes later.
        final ModelSectionBanner banner = list.get(position);
        RequestOptions options = new RequestOptions().error(R.drawable.icongrey);
        Glide.with(context).load(banner.getSectionBannerApp()).apply(options).into(holder.ivImage);
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Name and url come from the same banner as the image, so the caller can open
                    // the destination without looking the item up again by position.
                    clickListener.onClick(position, banner.getSectionBannerName(), banner.getSectionBannerUrl());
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

        public ViewHolder(View v) {
            super(v);
            layItem = v.findViewById(R.id.layItem);
            ivImage = v.findViewById(R.id.ivImage);
        }
    }
}
