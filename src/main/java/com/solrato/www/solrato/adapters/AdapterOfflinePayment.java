/*
 * Shows offline payment records as credited amounts: each row gets the shop name, a "Credited on"
 * line built from the record's date and time, and a rupee amount in green. The amount is rounded
 * so whole values drop their decimals, and any minus sign is removed before display.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.DataOfflineList;

import java.util.List;
import java.util.Locale;

public class AdapterOfflinePayment extends RecyclerView.Adapter<AdapterOfflinePayment.ViewHolder> {

    final Context context;
    final List<DataOfflineList> offlineLists;
    final int size;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvMessage;
        final TextView tvDate;
        final TextView tvAmount;

        public ViewHolder(View convertView) {
            super(convertView);

            tvMessage=(TextView) convertView.findViewById(R.id.tvShopName);

            tvDate=(TextView) convertView.findViewById(R.id.tvDate);

            tvAmount=(TextView) convertView.findViewById(R.id.tvAmount);

        }
    }

    public AdapterOfflinePayment(Context context, List<DataOfflineList> offlineLists, int size){
        this.offlineLists = offlineLists;
        this.context=context;
        this.size=size;
    }

    @NonNull
    @Override
    public AdapterOfflinePayment.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_offline_payment,parent,false);
        return new AdapterOfflinePayment.ViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull final AdapterOfflinePayment.ViewHolder holder, final int position) {

        String OrderName = offlineLists.get(position).getShopName();

        String orderDate = offlineLists.get(position).getOrderDate();

        String orderTime = offlineLists.get(position).getOrderTime();

        // The grand amount is turned into text and then parsed back with Float.parseFloat, so a
        // value that isn't numeric throws NumberFormatException out of binding.
        String orderAmount = String.valueOf(offlineLists.get(position).getOrderGrandAmount());

        holder.tvMessage.setText(OrderName);

        float amount = Float.parseFloat(orderAmount);

        // Two-decimal rounding, then a whole-number check: 250.0 becomes "250.00", which contains
        // ".00", so it is redone as "250"; 12.5 stays "12.50". Either way the rupee string is put
        // in front.
        orderAmount = String.format(Locale.ENGLISH, "%.2f",amount);
        orderAmount = orderAmount.replace(",","");

        if(orderAmount.contains(".00")){
            orderAmount = String.format(Locale.ENGLISH,"%.0f",amount);
            orderAmount = orderAmount.replace(",","");
            orderAmount = context.getString(R.string.rupee)+orderAmount;
        }else{
            orderAmount = context.getString(R.string.rupee)+orderAmount;
        }

        // Drops the sign so negative records show as positive: -40.0 gives the rupee string plus
        // "-40", which ends as the rupee string plus "40".
        if(orderAmount.contains("-")){
            orderAmount = orderAmount.replace("-","");
        }

        holder.tvAmount.setText(orderAmount);

        // Set on every bind, so all rows show green whatever the sign of the original amount.
        holder.tvAmount.setTextColor(ContextCompat.getColor(context,R.color.green));

        orderDate = "Credited on "+orderDate+" "+orderTime;

        holder.tvDate.setText(orderDate);

    }


    @Override
    public int getItemCount() {
        return offlineLists.size();
    }


}
