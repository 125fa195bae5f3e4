/*
 * Loads one order for the current customer and shows its header, payment, slot, totals, delivery
 * address and item list, with actions to cancel or reorder it. load chooses between a shimmer
 * placeholder and an error view, getOrderDetails fetches the order, and showOrder fills the
 * screen, converting the response's nested records into models through as. The same
 * customer-and-order body is sent for fetching, cancelling and reordering, and cancel and reorder
 * share one loading dialog built in onCreate. The pending fetch is kept in a field so onDestroy
 * can cancel it, after which its failure path stays silent.
 */
package com.solrato.www.solrato.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterOrderItem;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataCancelOrder;
import com.solrato.www.solrato.models.DataOrderDetails;
import com.solrato.www.solrato.models.DataReOrders;
import com.solrato.www.solrato.models.ModelOrderAddress;
import com.solrato.www.solrato.models.ModelOrderDetails;
import com.solrato.www.solrato.models.ModelOrderItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetails extends AppCompatActivity {
    SessionManager sessionManager;
    Gson gson = new Gson();
    ImageView ivHeaderBack, ivErrorImage;
    TextView tvHeaderName, tvErrorTitle, tvErrorBody, tvOrderNumber, tvOrderDate, tvStatus, tvPayType, tvSlot,
            tvAddressName, tvAddress, tvContact, tvDelivery, tvDiscount, tvWallet, tvTotal, tvCancel, tvReorder;
    LinearLayout layShimmer, layError, layAddress;
    NestedScrollView nsvOrderDetails;
    ShimmerFrameLayout shimmer;
    RecyclerView rvItems;
    /**
     * Built once in onCreate and reused by cancelOrder and reOrder; it is non-cancellable, so it
     * stays up until a callback dismisses it.
     */
    Dialog alertLoading;
    /**
     * orderId comes from the intent; orderNumber is set only once showOrder has run, and is passed
     * on after a successful cancel.
     */
    String orderId, orderNumber;
    /**
     * Latest fetch, kept so onDestroy can cancel it; each retry replaces it.
     */
    Call<DataOrderDetails> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        sessionManager = new SessionManager(OrderDetails.this);
        orderId = getIntent().getStringExtra("orderId");

        alertLoading = new Dialog(OrderDetails.this);
        alertLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertLoading.getWindow() != null) {
            alertLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertLoading.setContentView(R.layout.alertloading);
        alertLoading.setCancelable(false);
        alertLoading.setCanceledOnTouchOutside(false);

        ivHeaderBack = findViewById(R.id.ivHeaderBack);
        tvHeaderName = findViewById(R.id.tvHeaderName);
        tvHeaderName.setText(R.string.od_title);
        layShimmer = findViewById(R.id.layShimmer);
        shimmer = findViewById(R.id.shimmer);
        layError = findViewById(R.id.layError);
        ivErrorImage = findViewById(R.id.ivErrorImage);
        tvErrorTitle = findViewById(R.id.tvErrorTitle);
        tvErrorBody = findViewById(R.id.tvErrorBody);
        nsvOrderDetails = findViewById(R.id.nsvOrderDetails);
        tvOrderNumber = findViewById(R.id.tvOrderNumber);
        tvOrderDate = findViewById(R.id.tvOrderDate);
        tvStatus = findViewById(R.id.tvStatus);
        tvPayType = findViewById(R.id.tvPayType);
        tvSlot = findViewById(R.id.tvSlot);
        layAddress = findViewById(R.id.layAddress);
        tvAddressName = findViewById(R.id.tvAddressName);
        tvAddress = findViewById(R.id.tvAddress);
        tvContact = findViewById(R.id.tvContact);
        tvDelivery = findViewById(R.id.tvDelivery);
        tvDiscount = findViewById(R.id.tvDiscount);
        tvWallet = findViewById(R.id.tvWallet);
        tvTotal = findViewById(R.id.tvTotal);
        tvCancel = findViewById(R.id.tvCancel);
        tvReorder = findViewById(R.id.tvReorder);
        rvItems = findViewById(R.id.rvItems);
        rvItems.setNestedScrollingEnabled(false);
        rvItems.setLayoutManager(new LinearLayoutManager(OrderDetails.this, LinearLayoutManager.VERTICAL, false));

        ivHeaderBack.setOnClickListener(v -> onBackPressed());
        // The error body doubles as a retry action; showError hides it when no retry is offered.
        tvErrorBody.setOnClickListener(v -> load());
        tvCancel.setOnClickListener(v -> confirmCancel());
        tvReorder.setOnClickListener(v -> reOrder());
        load();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling makes Retrofit deliver onFailure for the call, which checks isCanceled and
        // does nothing, so no views are touched after the screen is gone.
        if (call != null) {
            call.cancel();
        }
    }

    // the models' fields carry the API's names
    private <T> T as(Object data, Class<T> model) {
        // Converts by writing the object to a Gson tree and reading that back as the model, rather
        // than casting; callers still copy some ids across by hand afterwards.
        return gson.fromJson(gson.toJsonTree(data), model);
    }

    /**
     * Builds the body shared by the fetch, cancel and reorder calls from the session customer id
     * and orderId, reparsed from org.json text into a Gson JsonObject. org.json drops a key whose
     * value is null, and a JSONException leaves the object empty.
     */
    private JsonObject ApiJsonMap() {
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", sessionManager.getCustIdSession());
            jsonObj_.put("order_id", orderId);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Offline, the error view is shown with retry and no request is made; online, the shimmer
     * replaces both content and error before the fetch starts.
     */
    private void load() {
        if (CheckNetwork.isAvailable(OrderDetails.this)) {
            nsvOrderDetails.setVisibility(View.GONE);
            layShimmer.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
            shimmer.startShimmer();
            getOrderDetails();
        } else {
            showError(R.drawable.errora, R.string.networkissue, true);
        }
    }

    /**
     * Leaves only the error view visible and stops the shimmer; retry decides whether the tappable
     * error body is shown.
     */
    private void showError(int image, int title, boolean retry) {
        nsvOrderDetails.setVisibility(View.GONE);
        layShimmer.setVisibility(View.GONE);
        layError.setVisibility(View.VISIBLE);
        ivErrorImage.setImageResource(image);
        tvErrorTitle.setText(title);
        tvErrorBody.setVisibility(retry ? View.VISIBLE : View.GONE);
        shimmer.stopShimmer();
    }

    private void getOrderDetails() {
        call = ApiHandler.getApiService().createOrderDetailsNew(ApiJsonMap());
        call.enqueue(new Callback<DataOrderDetails>() {
            @Override
            public void onResponse(@NonNull Call<DataOrderDetails> call, @NonNull Response<DataOrderDetails> response) {
                DataOrderDetails details = response.body();
                // A missing body, null data or an empty list all count as no order, which is shown
                // without a retry option.
                if (details != null && details.data != null && !details.data.isEmpty()) {
                    showOrder(details);
                } else {
                    showError(R.drawable.errorb, R.string.noorders, false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataOrderDetails> call, @NonNull Throwable t) {
                // Skipped when onDestroy cancelled the call, since the screen is going away.
                if (!call.isCanceled()) {
                    showError(R.drawable.errorb, R.string.somethingwrong, true);
                }
            }
        });
    }

    /**
     * Uses only the first record of data, converts it to the order model, fills every section and
     * reveals the content at the end, replacing the shimmer.
     */
    private void showOrder(DataOrderDetails details) {
        DataOrderDetails.Data data = details.data.get(0);
        ModelOrderDetails order = as(data, ModelOrderDetails.class);
        // The order id and unique id are copied from the raw record explicitly after the
        // conversion.
        order.setOrderId(data.order_id);
        order.setOrderUniqueId(data.orders_unique_id);

        orderNumber = order.getOrderNumber();
        tvOrderNumber.setText(getString(R.string.od_number, orderNumber));
        tvOrderDate.setText(order.getOrderDate() + " " + order.getOrderTime());
        // order_approved_status "2" = cancelled; track id 0 placed, 1 shipped, 2 out for delivery, 3 delivered, 4 closed
        boolean cancelled = "2".equals(order.getOrderApproveStatus());
        String trackId = order.getOrderTrackId();
        if (cancelled) {
            tvStatus.setText(R.string.ordercancelled2);
        } else {
            tvStatus.setText(order.getOrderTrackName());
        }
        // Payment type "1" shows COD whatever the payment status; otherwise the status picks the
        // label, so type "2" with status "3" gives ONLINE FAILED, and any status other than "2" or
        // "3" reads as pending.
        if ("1".equals(order.getOrderPaymentType())) {
            tvPayType.setText("COD");
        } else if ("2".equals(order.getOrderPaymentStatus())) {
            tvPayType.setText("ONLINE SUCCESS");
        } else if ("3".equals(order.getOrderPaymentStatus())) {
            tvPayType.setText("ONLINE FAILED");
        } else {
            tvPayType.setText("ONLINE PENDING");
        }
        // Visibility depends on the slot start time alone; the text is filled even while the slot
        // is hidden.
        tvSlot.setVisibility(data.delivery_slot_from_time != null ? View.VISIBLE : View.GONE);
        tvSlot.setText(getString(R.string.od_slot, data.delivery_slot_day, data.delivery_slot_from_time, data.delivery_slot_to_time));
        // Both actions are hidden for a cancelled order; otherwise cancel is offered only at the
        // first track stage and reorder only at the last two.
        tvCancel.setVisibility(!cancelled && "0".equals(trackId) ? View.VISIBLE : View.GONE);
        tvReorder.setVisibility(!cancelled && ("3".equals(trackId) || "4".equals(trackId)) ? View.VISIBLE : View.GONE);

        // A zero, negative, missing or unparsable delivery amount shows the free label instead of
        // a price.
        tvDelivery.setText(parse(order.getOrderDeliveryAmount()) > 0 ? rupee(order.getOrderDeliveryAmount()) : getString(R.string.free));
        tvDiscount.setText(rupee(order.getOrderDiscount()));
        tvWallet.setText(rupee(order.getOrderWallet()));
        tvTotal.setText(rupee(order.getOrderGrandAmount()));

        // The address section is hidden when the response carries no address records; when there
        // are several, only the first is shown.
        if (details.address != null && !details.address.isEmpty()) {
            ModelOrderAddress address = as(details.address.get(0), ModelOrderAddress.class);
            tvAddressName.setText(address.getAddressName());
            tvAddress.setText(address.getAddressShipping() + ", " + address.getAddressLandmark() + " - " + address.getAddressPincode());
            tvContact.setText(address.getAddressContactNumber());
            layAddress.setVisibility(View.VISIBLE);
        } else {
            layAddress.setVisibility(View.GONE);
        }

        List<ModelOrderItems> items = new ArrayList<>();
        // A null item list still sets an adapter, just an empty one.
        if (data.orderItems != null) {
            for (DataOrderDetails.Data.OrderItems item : data.orderItems) {
                // Product id, quantity and line total are copied from the raw item after the
                // conversion.
                ModelOrderItems model = as(item, ModelOrderItems.class);
                model.setProductId(item.o_item_product_id);
                model.setProductQty(item.item_product_order_quantity);
                model.setProductAmount(item.item_product_total_price);
                items.add(model);
            }
        }
        rvItems.setAdapter(new AdapterOrderItem(OrderDetails.this, items));

        nsvOrderDetails.setVisibility(View.VISIBLE);
        layShimmer.setVisibility(View.GONE);
        layError.setVisibility(View.GONE);
        shimmer.stopShimmer();
    }

    /**
     * Asks before cancelling; unlike showAlert this dialog is left cancellable, so back or an
     * outside tap closes it without cancelling, while Yes closes it and starts cancelOrder.
     */
    private void confirmCancel() {
        try {
            Dialog alertDialog = new Dialog(OrderDetails.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            TextView tvTitle = alertDialog.findViewById(R.id.tvTitle);
            TextView tvMessage = alertDialog.findViewById(R.id.tvMessage);
            TextView btnYes = alertDialog.findViewById(R.id.btnYes);
            TextView btnNo = alertDialog.findViewById(R.id.btnNo);
            ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);
            tvTitle.setText(R.string.od_cancel);
            tvMessage.setText(R.string.od_cancelmsg);
            btnYes.setText(R.string.yes);
            btnNo.setText(R.string.cancel);
            ivIcon.setImageResource(R.drawable.warning);
            btnYes.setOnClickListener(v -> {
                alertDialog.dismiss();
                cancelOrder();
            });
            btnNo.setOnClickListener(v -> alertDialog.dismiss());
            alertDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts the cancel request behind the loading dialog; on success it opens StatusOrder with
     * page "3" and the order number and closes this screen, otherwise it shows the server's
     * message or a generic one.
     */
    private void cancelOrder() {
        alertLoading.show();
        ApiHandler.getApiService().createCancelNew(ApiJsonMap()).enqueue(new Callback<DataCancelOrder>() {
            @Override
            public void onResponse(@NonNull Call<DataCancelOrder> call, @NonNull Response<DataCancelOrder> response) {
                alertLoading.dismiss();
                DataCancelOrder cancel = response.body();
                // Boolean.TRUE.equals treats a null success as failure without unboxing it.
                if (cancel != null && Boolean.TRUE.equals(cancel.success)) {
                    Intent intent = new Intent(OrderDetails.this, StatusOrder.class);
                    intent.putExtra("page", "3");
                    intent.putExtra("ordNumber", orderNumber);
                    startActivity(intent);
                    finish();
                } else {
                    showAlert("Cancel Failed", cancel != null && cancel.message != null ? cancel.message
                            : "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataCancelOrder> call, @NonNull Throwable t) {
                alertLoading.dismiss();
                showAlert("Cancel Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    /**
     * Posts the reorder request behind the loading dialog and opens the cart on success, leaving
     * this screen on the back stack.
     */
    private void reOrder() {
        alertLoading.show();
        ApiHandler.getApiService().createReOrdersNew(ApiJsonMap()).enqueue(new Callback<DataReOrders>() {
            @Override
            public void onResponse(@NonNull Call<DataReOrders> call, @NonNull Response<DataReOrders> response) {
                alertLoading.dismiss();
                DataReOrders json = response.body();
                // Accepted only when success is the string "0" and msg is exactly "success"; any
                // other reply, including a null body, shows the generic failure alert.
                if (json != null && "0".equals(json.success) && "success".equals(json.msg)) {
                    try {
                        // A 100 ms vibration marks success; errors from the vibrator service are
                        // ignored, so the cart still opens.
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(100);
                    } catch (Exception ignored) {
                    }
                    startActivity(new Intent(OrderDetails.this, Cart.class));
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } else {
                    showAlert("Reorder Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataReOrders> call, @NonNull Throwable t) {
                alertLoading.dismiss();
                showAlert("Reorder Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    /**
     * Returns 0 for null, empty or non-numeric text, since Double.parseDouble throws on all of
     * them.
     */
    private double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Formats to two decimals in the English locale and drops a trailing .00, so "100" gives the
     * rupee string followed by "100", "12.5" gives "12.50", and unparsable input gives "0".
     */
    private String rupee(String amount) {
        String text = String.format(Locale.ENGLISH, "%.2f", parse(amount));
        return getString(R.string.rupee) + (text.endsWith(".00") ? text.substring(0, text.length() - 3) : text);
    }

    /**
     * Blocking message dialog whose two buttons both only dismiss it; any exception while building
     * it is swallowed.
     */
    private void showAlert(String title, String message, int icon) {
        try {
            Dialog alertDialog = new Dialog(OrderDetails.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView tvTitle = alertDialog.findViewById(R.id.tvTitle);
            TextView tvMessage = alertDialog.findViewById(R.id.tvMessage);
            TextView btnYes = alertDialog.findViewById(R.id.btnYes);
            TextView btnNo = alertDialog.findViewById(R.id.btnNo);
            ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);
            btnYes.setText(R.string.ok);
            btnNo.setText(R.string.cancel);
            tvTitle.setText(title);
            tvMessage.setText(message);
            ivIcon.setImageResource(icon);
            btnYes.setOnClickListener(v -> alertDialog.dismiss());
            btnNo.setOnClickListener(v -> alertDialog.dismiss());
            alertDialog.show();
        } catch (Exception ignored) {
        }
    }
}
