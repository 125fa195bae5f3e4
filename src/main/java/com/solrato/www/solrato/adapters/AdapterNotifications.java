/*
 * Binds notification records to RecyclerView rows and routes a tap on a row to the screen the
 * record points at. onBindViewHolder reads one ModelNotification per position, reformats its
 * timestamp, colours its heading, loads an optional image with Glide, and installs a click
 * listener that closes over the record's path fields. Routing checks the path type first, then the
 * external flag, then a match against a known URL, and otherwise falls back to a search screen.
 * The Context passed in is used both to start activities and, cast to Activity, to set
 * transitions, so it needs to be an Activity.
 */
package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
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
import com.solrato.www.solrato.activities.Dashboard;
import com.solrato.www.solrato.activities.OrderDetails;
import com.solrato.www.solrato.activities.Orders;
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.activities.Search;
import com.solrato.www.solrato.models.ModelNotification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterNotifications extends RecyclerView.Adapter<AdapterNotifications.ViewHolder> {


    final Context context;
    final List<ModelNotification> list;

    /**
     * Looks up the row's child views once per inflated row so that each bind can reuse them
     * without calling findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvHead;
        final TextView tvContent;
        final TextView tvDate;
        final ImageView ivImage;
        final LinearLayout layItem;

        public ViewHolder(View convertView) {
            super(convertView);

            layItem=(LinearLayout) convertView.findViewById(R.id.layItem);

            tvHead=(TextView) convertView.findViewById(R.id.tvHead);

            tvContent=(TextView) convertView.findViewById(R.id.tvContent);

            tvDate=(TextView) convertView.findViewById(R.id.tvDate);

            ivImage=convertView.findViewById(R.id.ivImage);
        }
    }

    public AdapterNotifications(Context context, List<ModelNotification> list) {
        this.list = list;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_notifications,parent,false);
        return new ViewHolder(view) ;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Each field is read once into locals; the final ones are captured by the click listener,
        // so the tap uses the values present when this row was bound.
        String notificationDate = list.get(position).getNotificationDate();
        String notificationHead = list.get(position).getNotificationHead();
        String notificationContent = list.get(position).getNotificationContent();
        final String notificationPath = list.get(position).getNotificationPath();
        final String notificationPathType = list.get(position).getNotificationPathType();
        final String notificationExternal = list.get(position).getNotificationExternal();
        String notificationImage = list.get(position).getNotificationImage();

        try {
            if(notificationDate!=null){
                if (notificationDate.length() > 0) {
                    // sdfOutput parses the stored value in "yyyy-MM-dd HH:mm:ss" form and sdfInput
                    // formats it for display as "dd MMM,yyyy hh:mm a", a 12-hour clock with an
                    // AM/PM marker.
                    SimpleDateFormat sdfOutput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
                    SimpleDateFormat sdfInput = new SimpleDateFormat("dd MMM,yyyy hh:mm a",Locale.ENGLISH);
                    // A value that doesn't match the pattern throws ParseException, which the
                    // catch takes, leaving the raw string to be shown unchanged; null or empty
                    // dates are also shown as they are.
                    Date date = sdfOutput.parse(notificationDate);
                    if(date!=null){
                        notificationDate = sdfInput.format(date);
                    }
                }
            }
        }catch (Exception e){}


        // Splits only at the first space: for "Order shipped today" the word "Order" is drawn
        // black and "shipped today" in #ed3365, while a single-word heading is drawn wholly black.
        if(notificationHead!=null && notificationHead.contains(" ")){
            String[] splitStr = notificationHead.split(" ",2);
            String mainString = "<font color=#000000>"+splitStr[0]+" </font>"+"<font color=#ed3365>"+splitStr[1]+"</font>";
            holder.tvHead.setText(Html.fromHtml(mainString));
        }else{
            String mainString = "<font color=#000000>"+notificationHead+"</font>";
            holder.tvHead.setText(Html.fromHtml(mainString));
        }

        holder.tvContent.setText(notificationContent);

        holder.tvDate.setText(notificationDate);

        // Hidden first because holders are recycled: a row that showed an image before would
        // otherwise keep it when the new record has none.
        holder.ivImage.setVisibility(View.GONE);

        if(notificationImage!=null && notificationImage.length()>0) {
            // If the image fails to load, Glide shows star_grey in its place.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.star_grey);
            Glide.with(context)
                    .load(notificationImage)
                    .apply(options)
                    .into(holder.ivImage);

            holder.ivImage.setVisibility(View.VISIBLE);
        }

        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    // Branches are tested in order, so a path type of "1", "2" or "3" wins over
                    // the external flag, and the path is treated as an order id, a product id, or
                    // ignored in favour of the Orders list respectively.
                    if(notificationPathType!=null && notificationPathType.equals("1")){
                        //order details page
                        Intent intent;
                        intent = new Intent(context, OrderDetails.class);
                        intent.putExtra("orderId",notificationPath);
                        context.startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);
                    }else if(notificationPathType!=null && notificationPathType.equals("2")){
                        //product details page
                        Intent intent;
                        intent = new Intent(context, ProductDetails.class);
                        intent.putExtra("productId",notificationPath);
                        intent.putExtra("productName","");
                        context.startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);
                    }else if(notificationPathType!=null && notificationPathType.equals("3")){
                        //orders page
                        Intent intent;
                        intent = new Intent(context, Orders.class);
                        context.startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);
                    }else if(notificationExternal!=null && notificationExternal.equalsIgnoreCase("1")){
                        //external link
                        Uri uri = Uri.parse(notificationPath);
                        // Taken only when no path type matched and notificationExternal is "1" in
                        // any case; the path is then opened as a URI by whatever app handles
                        // ACTION_VIEW.
                        Intent linkintent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(linkintent);
                    }else if(notificationPath!=null && notificationPath.length()>0 &&
                            notificationPath.equalsIgnoreCase(context.getString(R.string.cococa_url))){
                        //dashboard page
                        Intent intent;
                        // The path equals the cococa_url string (ignoring case), so the row opens
                        // Dashboard and finishes the current screen instead of stacking on top of
                        // it.
                        intent = new Intent(context, Dashboard.class);
                        context.startActivity(intent);
                        ((Activity)context).finish();
                        ((Activity)context).overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);
                    }else{
                        //search page
                        Intent intent;
                        // Every other record, including one with a null or empty path, opens
                        // Search with search_type "7" and the path as search_keyid.
                        intent = new Intent(context, Search.class);
                        intent.putExtra("search_type","7");
                        intent.putExtra("search_keyid",notificationPath);
                        intent.putExtra("search_key","");
                        context.startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);
                    }
                }catch (Exception e){}
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
