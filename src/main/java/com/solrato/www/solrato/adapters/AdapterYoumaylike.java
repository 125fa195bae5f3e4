/*
 * Shows sub-categories as cards with a name and a rounded image, and reports taps to a
 * ProductClickListener supplied by the host. Each bind sets the name, then asks Glide to load the
 * image URL into the card with a cross-fade and rounded corners. Glide is told to skip both its
 * memory and disk caches, so every bind fetches the image again. A tap passes the bound position,
 * name and permalink to the listener.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelYoumaylike;

import java.util.List;

public class AdapterYoumaylike extends RecyclerView.Adapter<AdapterYoumaylike.ViewHolder> {

    List<ModelYoumaylike> list;
    Context context;
    ProductClickListener clickListener;

    public AdapterYoumaylike(Context context, List<ModelYoumaylike> list, ProductClickListener positionClickListener) {
        this.list = list;
        this.context = context;
        this.clickListener = positionClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hpbrands1, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        String sub_category_id = list.get(position).getSubCategoryId();
        final String sub_category_name = list.get(position).getSubCategoryName();
        final String sub_category_image = list.get(position).getSubCategoryImage();
        final String sub_category_permalink = list.get(position).getSubCategoryPermalink();

        holder.tvYoumaylike.setText(sub_category_name);

        // Applied after the first options below, this error drawable replaces solrato_icon, so a
        // failed load shows star_grey.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.star_grey);


        // RoundedCorners takes its radius in pixels, so the rounding looks smaller on denser
        // screens.
        Glide.with(context)
                .load(sub_category_image)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(10))
                        .error(R.drawable.solrato_icon)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .apply(requestOptions)
                .into(holder.ivImage);


        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Any exception thrown by the listener is caught and dropped, so a failing handler
                // neither crashes the list nor reports the error.
                try {

                    // The position is the one captured when this row was bound. The listener gets
                    // it together with the name and permalink instead of looking the item up
                    // again.
                    clickListener.onClick(position, sub_category_name, sub_category_permalink);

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
     * Implemented by the host to open the tapped sub-category, identified by its list position,
     * name and permalink.
     */
    public interface ProductClickListener {
        void onClick(int position, String subCategoryName, String subCategoryPermalink);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final
        LinearLayout layItem;
        final
        TextView tvYoumaylike;
        final
        ImageView ivImage;

        public ViewHolder(View view) {
            super(view);
            layItem = (LinearLayout) view.findViewById(R.id.layItem);
            tvYoumaylike = (TextView) view.findViewById(R.id.tvYoumaylike);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
        }
    }

}
