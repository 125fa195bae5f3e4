/*
 * Lists the items of one order, showing name, line total, unit price and quantity for each, and
 * opens the product's detail screen when a row is tapped. Amounts get the same rounding as the
 * other price lists: two decimals, with whole values shown without decimals, behind the rupee
 * string. Tapping passes the product's permalink and name to ProductDetails along with an
 * order_page flag, not the product id.
 */
package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.models.ModelOrderItems;

import java.util.List;
import java.util.Locale;

public class AdapterOrderItem extends RecyclerView.Adapter<AdapterOrderItem.ViewHolder> {


    final Context context;
    final List<ModelOrderItems> list;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvTotal;
        final TextView tvQty;
        final TextView tvPrice;
        final LinearLayout layItem;

        public ViewHolder(View convertView) {
            super(convertView);

            layItem=(LinearLayout) convertView.findViewById(R.id.layItem);

            tvName=(TextView) convertView.findViewById(R.id.tvName);

            tvTotal=(TextView) convertView.findViewById(R.id.tvTotal);

            tvQty=(TextView) convertView.findViewById(R.id.tvQty);

            tvPrice=(TextView) convertView.findViewById(R.id.tvPrice);

        }
    }

    public AdapterOrderItem(Context context, List<ModelOrderItems> list) {
        this.list = list;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_orderitem,parent,false);
        return new ViewHolder(view) ;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final String productId = list.get(position).getProductId();
        final String productName = list.get(position).getProductName();
        // Amount, quantity and price arrive as strings and are parsed with Float.parseFloat, so a
        // non-numeric value throws NumberFormatException during binding.
        final String productAmount = list.get(position).getProductAmount();
        final String productQty = list.get(position).getProductQty();
        final String productPrice = list.get(position).getProductPrice();

        holder.tvName.setText(productName);

        String productAmountNew = context.getString(R.string.rupee)+productAmount;
        if(productAmount!=null){
            // For "199.0" the two-decimal text is "199.00", so it is redone with no decimals and
            // shown as rupee plus "199"; "49.5" is shown as rupee plus "49.50". The price below
            // follows the same steps.
            float amount = Float.parseFloat(productAmount);
            productAmountNew = String.format(Locale.ENGLISH, "%.2f",amount);
            productAmountNew = productAmountNew.replace(",","");
            if(productAmountNew.contains(".00")){
                productAmountNew = String.format(Locale.ENGLISH, "%.0f",amount);
                productAmountNew = productAmountNew.replace(",","");
                productAmountNew = context.getString(R.string.rupee)+productAmountNew;
            }else{
                productAmountNew = context.getString(R.string.rupee)+productAmountNew;
            }
        }
        holder.tvTotal.setText(productAmountNew);

        String productPriceNew = context.getString(R.string.rupee)+productPrice;
        if(productPrice!=null){
            float amount = Float.parseFloat(productPrice);
            productPriceNew = String.format(Locale.ENGLISH, "%.2f",amount);
            productPriceNew = productPriceNew.replace(",","");
            if(productPriceNew.contains(".00")){
                productPriceNew = String.format(Locale.ENGLISH, "%.0f",amount);
                productPriceNew = productPriceNew.replace(",","");
                productPriceNew = context.getString(R.string.rupee)+productPriceNew;
            }else{
                productPriceNew = context.getString(R.string.rupee)+productPriceNew;
            }
        }
        holder.tvPrice.setText(productPriceNew);

        String productQtyNew = "Qty: "+productQty;
        if(productQty!=null){
            // Quantity is always shown as a whole number: "3.0" becomes "Qty: 3", and "2.5" rounds
            // half up to "Qty: 3".
            float amount = Float.parseFloat(productQty);
            productQtyNew = String.format(Locale.ENGLISH, "%.0f",amount);
            productQtyNew = productQtyNew.replace(",","");
            productQtyNew = "Qty: "+productQtyNew;
        }
        holder.tvQty.setText(productQtyNew);

        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The list is read again at the captured position when the row is tapped, so
                    // the permalink comes from whatever record sits at that index at that moment.
                    String product_id = list.get(position).getProductId();
                    Log.e("order_perma", productId);

                    Intent intent;
                    intent = new Intent(context, ProductDetails.class);
                    intent.putExtra("order_page", "1");
                    intent.putExtra("permalink", list.get(position).getProductPermalink());
                    intent.putExtra("product_name", productName);
                    // The transition that follows casts context to Activity, so the adapter needs
                    // an Activity context; otherwise the cast fails after the screen has already
                    // been started.
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);

                }catch (Exception e){}

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView never reuses a row bound for
        // one position at another, and every position gets its own inflated holder.
        return position;
    }

}
