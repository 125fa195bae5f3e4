/*
 * Shows each cart line on the checkout screen with image, name, unit price, quantity and line
 * total. The unit price is the offer price when the offer status is "1", otherwise the regular
 * price. Both the unit price and the total drop a ".00" fraction. Stock and quantity strings are
 * parsed to choose a stock label.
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
import com.solrato.www.solrato.models.ModelCart;

import java.util.List;
import java.util.Locale;

public class AdapterCheckoutCart extends RecyclerView.Adapter<AdapterCheckoutCart.ViewHolder> {

    /**
     * Cart lines in display order; the adapter reads but never changes them.
     */
    final List<ModelCart> list;
    final Context context;

    public AdapterCheckoutCart(Context context, List<ModelCart> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterCheckoutCart.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_checkoutcart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdapterCheckoutCart.ViewHolder holder, final int position) {

        String productName = list.get(position).getProductName();
        String productImageMain = list.get(position).getProductImageMain();
        String productPrice = list.get(position).getProductAndPrice();
        String productStockItemStock = list.get(position).getProductStockItemStock();
        String productQty = list.get(position).getCartItemQuantity();
        String productOfferPrice = list.get(position).getProductSectionPrice();
        String productOfferStatus = list.get(position).getProductOfferStatus();

        RequestOptions options = new RequestOptions().
                error(R.drawable.star_grey);

        // Glide loads the main image and falls back to the star drawable if loading fails.
        Glide.with(context).load(productImageMain).apply(options).into(holder.ivImage);

        holder.tvName.setText(productName);

        // An offer status of exactly "1" replaces the unit price with the section price for both
        // the shown price and the total.
        if ("1".equals(productOfferStatus)) {
            productPrice = productOfferPrice;
        }

        // This raw text is kept if the price is not a number, since the NumberFormatException
        // below is ignored.
        String priceText = context.getString(R.string.rupee) + productPrice;
        if (productPrice != null ) {
            try {
                // Prices are formatted to two decimals and shortened when the fraction is zero:
                // "120" becomes "120.00" and then "120", while "99.5" stays "99.50".
                priceText = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(productPrice)).replace(",", "");
                if (priceText.contains(".00")) {
                    priceText = context.getString(R.string.rupee)+ String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(productPrice)).replace(",", "");
                }
            } catch (NumberFormatException e) {
            }
        }
        holder.tvPrice.setText(priceText);

        String qtyText = "x " + productQty;
        holder.tvQty.setText(qtyText);

        // Empty or null stock and quantity count as 0. Other non-numeric text makes Long.parseLong
        // throw, which is not caught here.
        long stockCount = 0;
        if (productStockItemStock != null && productStockItemStock.length() > 0) {
            stockCount = Long.parseLong(productStockItemStock);
        }
        long qty = 0;
        if (productQty != null && productQty.length() > 0) {
            qty = Long.parseLong(productQty);
        }

        // Quantity above a positive stock gets the limited-stock text, and every other case gets
        // sold-out. All three branches hide the label.
        if (stockCount > 0) {
            if (qty > stockCount) {
                holder.tvStock.setText(R.string.limitedstock);
                holder.tvStock.setVisibility(View.GONE);
            } else {
                holder.tvStock.setText(R.string.soldout);
                holder.tvStock.setVisibility(View.GONE);
            }
        } else {
            holder.tvStock.setText(R.string.soldout);
            holder.tvStock.setVisibility(View.GONE);
        }

        float price = 0;
        String priceString = "";
        try {
            // The total is price times quantity, computed in float and formatted like the unit
            // price: "49.5" x "2" gives 99.0, then "99.00", then "99". If either value is missing
            // or unparsable, the total text is empty, so only the rupee sign shows.
            if (productQty != null && productQty.length() > 0 && productPrice != null && productPrice.length() > 0) {
                price = Float.parseFloat(productPrice) * Float.parseFloat(productQty);
                priceString = String.format(Locale.ENGLISH, "%.2f", price).replace(",", "");
                try {
                    if (priceString.contains(".00")) {
                        priceString = String.format(Locale.ENGLISH, "%.0f", price).replace(",", "");
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

        priceString = context.getString(R.string.rupee) + priceString;
        holder.tvTotal.setText(priceString);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView never reuses a holder bound to a
        // different row.
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout layItem;
        final ImageView ivImage;
        final TextView tvName;
        final TextView tvPrice;
        final TextView tvTotal;
        final TextView tvStock;
        final TextView tvQty;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.layItem);
            tvName = itemView.findViewById(R.id.tvName);
            tvTotal = itemView.findViewById(R.id.tvTotal);
            tvQty = itemView.findViewById(R.id.tvQty);
            tvStock = itemView.findViewById(R.id.tvStock);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }

}
