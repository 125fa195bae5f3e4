/*
 * Lists shipping options in a RecyclerView, each with a name, a price and a delivery-time line,
 * and highlights the option at the index given at construction. Prices are shown as free when zero
 * and otherwise with the rupee string, dropping ".00" from whole amounts. The delivery line picks
 * its wording from the number of days, showing a range for more than two days. A tap reports the
 * row position to the DeliveryClickListener.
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

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelShipping;

import java.util.List;
import java.util.Locale;

public class AdapterDelivery extends RecyclerView.Adapter<AdapterDelivery.ViewHolder> {
    final Context context;
    final List<ModelShipping> list;
    /**
     * Index of the highlighted row; the field is final, so the highlight changes only when a new
     * adapter is built with a different index.
     */
    final int selectedDelivery;
    final DeliveryClickListener deliveryClickListener;

    public AdapterDelivery(Context mContext, List<ModelShipping> list, int selectedDelivery, DeliveryClickListener deliveryClickListener) {
        this.list = list;
        this.context = mContext;
        this.selectedDelivery = selectedDelivery;
        this.deliveryClickListener = deliveryClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_delivery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final String shippingName = list.get(position).getShippingName();
        final String shippingAmount = list.get(position).getShippingAmount();
        final String shippingDays = list.get(position).getShippingDays();

        holder.tvName.setText(shippingName);
        // A null or empty amount counts as 0 and so displays as free.
        float f = 0;
        if (shippingAmount != null && shippingAmount.length() > 0) {
            f = Float.parseFloat(shippingAmount);
        }
        if (f == 0) {
            holder.tvAmount.setText(context.getString(R.string.free));
        } else {
            // Two decimals are shown unless they are ".00", in which case the amount is
            // reformatted with none: 40 shows as "40" and 40.5 as "40.50".
            String shipAmount = String.format(Locale.ENGLISH, "%.2f", f).replace(",", "");
            if (shipAmount.contains(".00")) {
                shipAmount = String.format(Locale.ENGLISH, "%.0f", f).replace(",", "");
            }
            shipAmount = context.getString(R.string.rupee) + shipAmount;
            holder.tvAmount.setText(shipAmount);
        }

        // A null or empty day count counts as 0 and falls through to the last branch.
        int iDays = 0;
        if (shippingDays != null && shippingDays.length() > 0) {
            iDays = Integer.parseInt(shippingDays);
        }

        // More than two days is shown as a range from one day less to two days more, so 5 days
        // shows "4-7".
        if (iDays > 2) {
            String days = context.getString(R.string.deliveryunavailable6) + " " + (iDays - 1) + "-" + (iDays + 2) + " " + context.getString(R.string.deliveryunavailable3);
            holder.tvDays.setText(days);
        } else if (iDays == 2) {
            String days = context.getString(R.string.deliveryunavailable6) + " " + iDays + " " + context.getString(R.string.deliveryunavailable3);
            holder.tvDays.setText(days);
        } else if (iDays == 1) {
            String days = context.getString(R.string.deliveryunavailable6) + " " + iDays + " " + context.getString(R.string.deliveryunavailable4);
            holder.tvDays.setText(days);
        } else {
            String days = context.getString(R.string.deliveryunavailable6) + " " + context.getString(R.string.deliveryunavailable5) + " " + context.getString(R.string.deliveryunavailable3);
            holder.tvDays.setText(days);
        }


        // The position captured at bind time is sent to the listener; exceptions it throws are
        // swallowed.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    deliveryClickListener.onClick(position);
                } catch (Exception ignored) {
                }
            }
        });
        // Each branch sets background, icon and all three text colours because holders are
        // recycled and would otherwise keep another row's styling.
        if (selectedDelivery == position) {
            holder.layItem.setBackgroundResource(R.drawable.ripple_effect11);
            holder.ivImage.setImageResource(R.drawable.ic_tick2);

            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvDays.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.layItem.setBackgroundResource(R.drawable.ripple_effect2);
            holder.ivImage.setImageResource(R.drawable.ic_tick1);

            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.linegrey));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.linegrey));
            holder.tvDays.setTextColor(context.getResources().getColor(R.color.linegrey));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface DeliveryClickListener {
        void onClick(int position);
    }

    /**
     * Holds the row container, tick icon and the name, amount and days text views looked up once
     * from list_delivery.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem;
        final ImageView ivImage;
        final TextView tvName;
        final TextView tvAmount;
        final TextView tvDays;

        public ViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.layItem);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvDays = itemView.findViewById(R.id.tvDays);
        }
    }

}
