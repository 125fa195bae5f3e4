/*
 * Shows the product's brand options as image and price tiles. The tile whose product id matches
 * the selected id, ignoring case, keeps full colour and the primary price colour. Every other tile
 * is drawn in greyscale with black prices and its own error placeholder. Tapping a greyscale tile
 * opens ProductDetails for that product, while tapping the highlighted tile does nothing.
 */
package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.models.ModelProductBrand;

import java.util.List;

public class AdapterProductBrand extends RecyclerView.Adapter<AdapterProductBrand.ViewHolder> {
    final List<ModelProductBrand> list;
    final Context context;
    /**
     * Must be non-null, because equalsIgnoreCase is called on it for each bind and each tap.
     */
    final String selectedProductId;

    public AdapterProductBrand(Context context, List<ModelProductBrand> list, String selectedProductId) {
        this.list = list;
        this.context = context;
        this.selectedProductId = selectedProductId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_productbrand, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String image = list.get(position).getBrandImage();
        String price = list.get(position).getBrandPrice();
        final String productName = list.get(position).getBrandProduct();
        final String productId = list.get(position).getBrandProductId();
        // The rupee string is prefixed to the raw price text; for example, price "250" is shown
        // after the rupee string.
        price = context.getString(R.string.rupee) + price;
        holder.tvPrice.setText(price);
        if (selectedProductId.equalsIgnoreCase(productId)) {
            holder.layItem.setBackgroundResource(R.drawable.ripple_effect6);
            // Clears any greyscale filter a recycled holder kept from an earlier non-selected
            // bind.
            holder.ivImage.clearColorFilter();
            holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            // Glide shows the error drawable when the image fails to load; the selected and
            // greyscale tiles use different fallbacks.
            final RequestOptions options = new RequestOptions().error(R.drawable.solrato64);
            Glide.with(context)
                    .load(image)
                    .apply(options)
                    .into(holder.ivImage);
        } else {
            holder.layItem.setBackgroundResource(R.drawable.ripple_effect2);
            // Show products other than the selected one in greyscale
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.ivImage.setColorFilter(filter);
            holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.black));
            final RequestOptions options = new RequestOptions().error(R.drawable.star_grey);
            Glide.with(context).load(image).apply(options).into(holder.ivImage);
        }
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Re-checks the selection on tap so the product already on screen is not
                    // reopened.
                    if (!selectedProductId.equalsIgnoreCase(productId)) {
                        Intent intent = new Intent(context, ProductDetails.class);
                        intent.putExtra("productId", productId);
                        intent.putExtra("productName", productName);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    }
                } catch (Exception x) {
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the tile's views once per inflated row for reuse across binds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout layItem;
        final TextView tvPrice;
        final ImageView ivImage;

        public ViewHolder(View view) {
            super(view);

            layItem = view.findViewById(R.id.layItem);
            tvPrice = view.findViewById(R.id.tvPrice);
            ivImage = view.findViewById(R.id.ivImage);

        }
    }
}
