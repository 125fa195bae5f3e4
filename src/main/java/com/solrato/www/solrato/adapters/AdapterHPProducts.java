/*
 * Binds product cards that show a name, a brand, a selling price, a struck-through MRP and a
 * discount badge, and reports taps by position. The selling price is the regular price unless an
 * active offer applies. The MRP and the badge appear only when the selling price is numerically
 * below the MRP. Prices are shown with the rupee symbol and trimmed decimals.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.graphics.Paint;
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
import com.solrato.www.solrato.models.ModelHPProducts;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

// A horizontal row of product tiles (deals, category products); the offer price counts only inside its start/end window.
public class AdapterHPProducts extends RecyclerView.Adapter<AdapterHPProducts.ViewHolder> {

    final Context context;
    final List<ModelHPProducts> list;
    final ProductClickListener clickListener;

    public AdapterHPProducts(Context context, List<ModelHPProducts> list, ProductClickListener clickListener) {
        this.context = context;
        this.list = list;
        this.clickListener = clickListener;
    }

    public interface ProductClickListener {
        void onClick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hpproductcard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ModelHPProducts product = list.get(position);
        String productMrp = product.getProductMrp();
        String sellPrice = product.getProductPrice();
        // The offer price is considered only when the offer status is exactly "1"; any other
        // value, including null, keeps the regular price.
        if ("1".equals(product.getProductOfferStatus())) {
            try {
                // Start and end dates are read as wall-clock times at a fixed +05:30 offset,
                // independent of the device's time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                Date now = new Date();
                // Both bounds are strict, so the offer does not apply at exactly the start or end
                // instant. A missing or unparsable date throws, is swallowed, and leaves the
                // regular price.
                if (now.after(sdf.parse(product.getProductStartDate())) && now.before(sdf.parse(product.getProductEndDate()))) {
                    sellPrice = product.getProductOfferPrice();
                }
            } catch (Exception ignored) {
            }
        }
        holder.tvName.setText(product.getProductName());
        holder.tvBrand.setText(product.getProductBrand());
        holder.tvPrice.setText(rupee(sellPrice));
        // The flag is OR'ed onto the existing paint flags, so binding a holder again keeps the
        // strike-through without clearing other flags.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvMrp.setText(rupee(productMrp));
        // Both views are hidden on every bind before the comparison, so a holder reused from a
        // discounted product does not show stale values; INVISIBLE keeps their space in the
        // layout.
        holder.tvMrp.setVisibility(View.INVISIBLE);
        holder.tvDiscount.setVisibility(View.INVISIBLE);
        try {
            float sp = Float.parseFloat(sellPrice);
            float mrp = Float.parseFloat(productMrp);
            if (sp < mrp) {
                holder.tvMrp.setVisibility(View.VISIBLE);
                // Discount is 100 minus the selling price as a percentage of MRP: a price of 450
                // against an MRP of 500 gives 100 - 90 = 10, so "10% off". The %.0f format rounds,
                // so 33.33 becomes "33% off".
                holder.tvDiscount.setText(String.format(Locale.ENGLISH, "%.0f%% off", 100 - (sp * 100) / mrp));
                holder.tvDiscount.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
        RequestOptions options = new RequestOptions().error(R.drawable.icongrey);
        Glide.with(context).load(product.getProductImage()).apply(options).into(holder.ivImage);
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clickListener.onClick(position);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Formats the amount to two decimals and removes ".00": "499" becomes "499.00" and then "499",
     * while "499.5" stays "499.50". A non-numeric amount keeps its raw text after the symbol.
     */
    private String rupee(String amount) {
        String text = context.getString(R.string.rupee) + amount;
        try {
            text = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(amount)).replace(".00", "");
        } catch (Exception ignored) {
        }
        return text;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem;
        final ImageView ivImage;
        final TextView tvName, tvBrand, tvPrice, tvMrp, tvDiscount;

        public ViewHolder(View v) {
            super(v);
            layItem = v.findViewById(R.id.layItem);
            ivImage = v.findViewById(R.id.ivImage);
            tvName = v.findViewById(R.id.tvName);
            tvBrand = v.findViewById(R.id.tvBrand);
            tvPrice = v.findViewById(R.id.tvPrice);
            tvMrp = v.findViewById(R.id.tvMrp);
            tvDiscount = v.findViewById(R.id.tvDiscount);
        }
    }
}
