/*
 * Binds section shortcuts, each showing a name and an icon, into rows. A tap reports the position
 * and the section's url to the caller. An icon that fails to load is replaced by the app icon
 * drawable.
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
import com.solrato.www.solrato.models.ModelSectionTop;

import java.util.List;

public class AdapterHPSectionTop extends RecyclerView.Adapter<AdapterHPSectionTop.ViewHolder> {

    final Context context;
    final List<ModelSectionTop> list;
    final CatClickListener clickListener;

    public AdapterHPSectionTop(Context context, List<ModelSectionTop> list, CatClickListener clickListener) {
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;
    }

    // shortCount: the section's url; "0" stands for "all categories".
    public interface CatClickListener {
        void onClick(int position, String shortCount);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hpsectiontop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The url is read once at bind time and captured by the click listener below.
        final String sectionUrl = list.get(position).getSectionTopUrl();
        holder.tvName.setText(list.get(position).getSectionTopName());
        RequestOptions options = new RequestOptions().error(R.drawable.solrato_icon);
        Glide.with(context).load(list.get(position).getSectionTopIcon()).apply(options).into(holder.ivImage);
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null url is passed to the listener as an empty string, so the listener is
                    // never handed null.
                    clickListener.onClick(position, sectionUrl != null ? sectionUrl : "");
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
