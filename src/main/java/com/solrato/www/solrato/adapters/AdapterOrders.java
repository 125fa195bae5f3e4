/*
 * Binds each order model to a list_orders row and handles the row's taps. The binding shows the
 * order number, product name, date and time, total and tracking name. The payment label and its
 * colour come from the approval status, payment type and payment status, and the tracking id picks
 * the status badge style and which track areas are visible. Taps on the row, the track area or the
 * track-details text open OrderDetails with the order id. The reorder text posts the customer id
 * given at construction with that order id through ApiHandler, and vibrates briefly when the
 * server reports success.
 */
package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.OrderDetails;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.models.DataReOrders;
import com.solrato.www.solrato.models.ModelOrders;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The list is read but never changed here, so callers must call the RecyclerView notify methods
 * themselves after editing it.
 */
public class AdapterOrders extends RecyclerView.Adapter<AdapterOrders.ViewHolder> {
    final List<ModelOrders> list;
    final Context context;
    /**
     * Sent as customer_id in every reorder request built by ApiJsonMap.
     */
    final String custId;

    public AdapterOrders(Context context, List<ModelOrders> list, String custId) {
        this.list = list;
        this.context = context;
        this.custId = custId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_orders, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Declared final so the click listeners below can capture it; every listener on this row
        // acts on this order id.
        final String orderId = list.get(position).getOrderId();
        String orderNumber = list.get(position).getOrderNumber();
        String orderDate = list.get(position).getOrderDate();
        String orderTime = list.get(position).getOrderTime();
        String orderPayment = list.get(position).getOrderPayment();
        String orderPaymentStastus = list.get(position).getOrderPaymentStastus();
        String orderTotal = list.get(position).getOrderTotal();
        String orderAproveStatus = list.get(position).getOrderAproveStatus();
        String orderTrackId = list.get(position).getOrderTrackId();
        String orderTrackName = list.get(position).getOrderTrackName();
        String orderProductName = list.get(position).getOrderProductName();
        String order_wallet_amount = list.get(position).getOrder_wallet_amount();
        holder.tv_id.setText("Order ID : #"+orderNumber);
        holder.tvNumber.setText(orderProductName);
        holder.tvDate.setText(orderDate+" "+orderTime);

        holder.tvPrice.setText(context.getString(R.string.rupee) + orderTotal);
        holder.tvStatus.setText(orderTrackName);
        // Checks run in priority order. For example, approval status "2" with payment "1" shows
        // CANCELLED, not COD. Payment "1" shows COD whatever the payment status is, and payment
        // status is only consulted for other payment types. Every field read here must be
        // non-null, or equals throws.
        if (orderAproveStatus.equals("2")) {
            holder.tvPayType.setTextColor(Color.rgb(255, 0, 0));
            holder.tvPayType.setText("CANCELLED");
        } else if (orderPayment.equals("1")) {
            holder.tvPayType.setText("COD");
        } else if (orderPaymentStastus.equals("3")) {
            holder.tvPayType.setTextColor(Color.rgb(255, 0, 0));
            holder.tvPayType.setText("ONLINE FAILED");
        } else if (orderPaymentStastus.equals("2")) {
            holder.tvPayType.setTextColor(Color.rgb(1, 108, 50));
            holder.tvPayType.setText("ONLINE SUCCESS");
        } else if (orderPaymentStastus.equals("1")) {
            holder.tvPayType.setText("ONLINE PENDING");
        }
        // Resets visibility before branching because holders are recycled, so a row last bound as
        // a cancelled order would otherwise keep its hidden status and track views.
        holder.layStatus.setVisibility(View.VISIBLE);
        holder.tvStatus.setVisibility(View.VISIBLE);
        holder.lay_track.setVisibility(View.VISIBLE);
        // Each branch sets lay_track_buttons itself because the reset above does not cover it.
        // Tracking ids 3 and 4 swap the track area for the button area, and ids 0 to 2 keep the
        // track area and hide the buttons.
        if (orderAproveStatus.equals("2")) {
            holder.layStatus.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.INVISIBLE);
            holder.lay_track.setVisibility(View.GONE);
            holder.lay_track_buttons.setVisibility(View.GONE);
        } else if (orderTrackId.equals("0")) {
            holder.layStatus.setBackgroundResource(R.drawable.button_shape_new);
            holder.tvStatus.setTextColor(Color.parseColor("#F68355"));
            holder.lay_track_buttons.setVisibility(View.GONE);
        } else if (orderTrackId.equals("1")) {
            holder.layStatus.setBackgroundResource(R.drawable.button_shape_shipped);
            holder.tvStatus.setTextColor(Color.parseColor("#F15618"));
            holder.lay_track_buttons.setVisibility(View.GONE);
        } else if (orderTrackId.equals("2")) {
            holder.layStatus.setBackgroundResource(R.drawable.button_shape_out_for);
            holder.tvStatus.setTextColor(Color.parseColor("#01AB4F"));
            holder.lay_track_buttons.setVisibility(View.GONE);
        } else if (orderTrackId.equals("3")) {
            holder.layStatus.setBackgroundResource(R.drawable.button_shape_delivered);
            holder.tvStatus.setTextColor(Color.parseColor("#FF016C32"));
            holder.lay_track.setVisibility(View.GONE);
            holder.lay_track_buttons.setVisibility(View.VISIBLE);
        } else if (orderTrackId.equals("4")) {
            holder.layStatus.setBackgroundResource(R.drawable.button_shape144);
            holder.tvStatus.setTextColor(Color.parseColor("#DA2900"));
            holder.lay_track.setVisibility(View.GONE);
            holder.lay_track_buttons.setVisibility(View.VISIBLE);
        }

        // Row, track-area and track-details taps share the same navigation. If the context is not
        // an Activity, the cast fails after startActivity has already run, and the exception is
        // swallowed, so the screen opens without the slide animation.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, OrderDetails.class);
                    intent.putExtra("orderId", orderId);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception x) {
                }
            }
        });
        holder.lay_track.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, OrderDetails.class);
                    intent.putExtra("orderId", orderId);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception x) {
                }
            }
        });
        holder.tvTrackDetails.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, OrderDetails.class);
                    intent.putExtra("orderId", orderId);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception x) {
                }
            }
        });
        // The reorder result arrives asynchronously in reOrder, and this tap gives no other
        // visible feedback.
        holder.tvReorder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    reOrder(orderId);
                } catch (Exception x) {
                }
            }
        });

    }

    /**
     * Enqueues the request on Retrofit's background thread and handles the reply in the callbacks.
     * Network failures are ignored in onFailure.
     */
    private void reOrder(String orderId) {
        ApiHandler.getApiService().createReOrdersNew(ApiJsonMap(orderId)).enqueue(new Callback<DataReOrders>() {
            @Override
            public void onResponse(@NonNull Call<DataReOrders> call, @NonNull Response<DataReOrders> response) {
                // A null body, such as an error HTTP status, becomes an empty status string, so
                // nothing happens. Only success "0" together with msg "success" triggers the log
                // line and a 100 ms vibration.
                DataReOrders json = response.body();
                String status = (json != null) ? json.success : "";
                if (status.equals("0")) {
                    String message = json.msg;
                    if (message.equals("success")) {
                        try {
                            Log.e("msg", message);

                            // Any exception from the vibration, for example a missing vibrate
                            // permission, is caught and dropped.
                            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(100);
                        } catch (Exception x) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DataReOrders> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Builds the reorder request body. For example, custId "12" and orderId "345" give
     * {"customer_id":"12","order_id":"345"}. On JSONException, the empty JsonObject created first
     * is returned instead.
     */
    private JsonObject ApiJsonMap(String orderId) {
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", custId);
            jsonObj_.put("order_id", orderId);
            JsonParser jsonParser = new JsonParser();
            // Converts the org.json object to a Gson JsonObject by reparsing its string form,
            // since the API method takes a Gson type.
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each view once when a row is inflated, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout layItem, layStatus, lay_track, lay_track_buttons;
        final TextView tvReorder, tvTrackDetails, tv_id, tvNumber, tvPrice, tvStatus, tvDate, tvPayType;

        public ViewHolder(View view) {

            super(view);
            layItem = view.findViewById(R.id.layItem);
            layStatus = view.findViewById(R.id.layStatus);
            lay_track = view.findViewById(R.id.lay_track);
            lay_track_buttons = view.findViewById(R.id.lay_track_buttons);
            tvReorder = view.findViewById(R.id.tvReorder);
            tvTrackDetails = view.findViewById(R.id.tvTrackDetails);
            tv_id = view.findViewById(R.id.tv_id);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvStatus = view.findViewById(R.id.tvStatus);
            tvDate = view.findViewById(R.id.tvDate);
            tvPayType = view.findViewById(R.id.tvPayType);
        }
    }

    /**
     * Shows a title-less dialog with a transparent window background, built from the alertdialog
     * layout and filled with the quick-order strings and icon.
     */
    private void showAlert() {
        try {
            final Dialog alertDialog = new Dialog(context);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            // Back presses and outside taps cannot close the dialog, so it closes only through the
            // two buttons, and both of them just dismiss it.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            final TextView tvTitle = alertDialog.findViewById(R.id.tvTitle);
            final TextView tvMessage = alertDialog.findViewById(R.id.tvMessage);
            final TextView btnYes = alertDialog.findViewById(R.id.btnYes);
            final TextView btnNo = alertDialog.findViewById(R.id.btnNo);
            final ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);
            tvTitle.setText(R.string.quickorderalert1);
            tvMessage.setText(R.string.quickorderalert2);
            btnYes.setText(R.string.ok);
            btnNo.setText(R.string.close);
            ivIcon.setImageResource(R.drawable.quickorder3);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();

                    } catch (Exception x) {
                    }
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception x) {
                    }
                }
            });
            alertDialog.show();
        } catch (Exception x) {
        }
    }

}
