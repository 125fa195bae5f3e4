/*
 * Lists the signed-in customer's orders. On create it shows a shimmer and requests the orders if a
 * network is available; otherwise it shows the network error panel, whose body text retries. The
 * request body carries only the customer id from SessionManager. Each returned order is copied
 * into a ModelOrders and passed, with the customer id, to AdapterOrders. The pending Call is kept
 * in a field so onDestroy can cancel it.
 */
package com.solrato.www.solrato.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterOrders;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataOrders;
import com.solrato.www.solrato.models.ModelOrders;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Orders extends AppCompatActivity {

    ImageView ivErrorImage, ivHeaderBack;
    RecyclerView rvOrders;
    LinearLayout layOrdersPage, layShimmer, layError;
    ShimmerFrameLayout shimmer;
    NestedScrollView nsvOrders;
    TextView tvErrorTitle, tvErrorBody;
    SessionManager sessionManager;
    TextView tvHeaderName;
    /**
     * Holds the latest orders request; each call of getOrdersData replaces it, so onDestroy
     * cancels only the most recent one.
     */
    Call<DataOrders> call;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        sessionManager = new SessionManager(Orders.this);

        ivHeaderBack = (ImageView) findViewById(R.id.ivHeaderBack);
        tvHeaderName = (TextView) findViewById(R.id.tvHeaderName);
        tvHeaderName.setText(R.string.orders);
        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    // do nothing
                }
            }
        });
        layOrdersPage = (LinearLayout) findViewById(R.id.layOrdersPage);
        nsvOrders = (NestedScrollView) findViewById(R.id.nsvOrders);
        layShimmer = (LinearLayout) findViewById(R.id.layShimmer);
        layError = (LinearLayout) findViewById(R.id.layError);
        rvOrders = (RecyclerView) findViewById(R.id.rvOrders);
        rvOrders.setHasFixedSize(true);
        // Nested scrolling is off, so the RecyclerView does not scroll on its own and the outer
        // NestedScrollView scrolls the whole page.
        rvOrders.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Orders.this, LinearLayoutManager.VERTICAL, false);
        rvOrders.setLayoutManager(layoutManager);
        shimmer = (ShimmerFrameLayout) findViewById(R.id.shimmer);
        ivErrorImage = (ImageView) findViewById(R.id.ivErrorImage);
        tvErrorTitle = (TextView) findViewById(R.id.tvErrorTitle);
        tvErrorBody = (TextView) findViewById(R.id.tvErrorBody);
        // Online: the content stays hidden behind the shimmer until the callback decides what to
        // show. Offline: the network error panel shows with the retry text.
        if (CheckNetwork.isAvailable(Orders.this)) {
            nsvOrders.setVisibility(View.GONE);
            layShimmer.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
            tvErrorBody.setVisibility(View.GONE);
            shimmer.startShimmer();
            getOrdersData();
        } else {
            nsvOrders.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
            ivErrorImage.setImageResource(R.drawable.errora);
            tvErrorTitle.setText(R.string.networkissue);
            tvErrorBody.setVisibility(View.VISIBLE);
            shimmer.stopShimmer();
        }
        // The retry text only reloads when a network is available again; if still offline, the tap
        // does nothing.
        tvErrorBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (CheckNetwork.isAvailable(Orders.this)) {
                        nsvOrders.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.VISIBLE);
                        layError.setVisibility(View.GONE);
                        tvErrorBody.setVisibility(View.GONE);
                        shimmer.startShimmer();
                        getOrdersData();
                    }
                } catch (Exception e) {
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Runs the default back handling, then finish and the slide_in2/slide_out2 exit
        // transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a pending Retrofit call makes its callback report onFailure rather than
        // onResponse.
        try {
            if (call != null) {
                call.cancel();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds {"customer_id": <session id>} as an org.json object and re-parses its text into the
     * Gson JsonObject the API call takes. On JSONException an empty JsonObject is returned.
     */
    private JsonObject ApiJsonMap() {
        String customer_id = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", customer_id);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    private void getOrdersData() {
        // The customer id is read once here and handed to the adapter along with the orders.
        String cusId = sessionManager.getCustIdSession();
        call = ApiHandler.getApiService().createOrdersNew(ApiJsonMap());
        call.enqueue(new Callback<DataOrders>() {
            @Override
            public void onResponse(Call<DataOrders> call, Response<DataOrders> response) {
                DataOrders orders = response.body();
                // icon is true only when the response has a body; a missing body, as from a
                // non-2xx response, leaves shopData empty.
                Boolean icon = false;
                if (orders != null) {
                    icon = true;
                }
                if (icon == null) {
                    icon = false;
                }

                List<ModelOrders> shopData = new ArrayList<>();
                if (icon) {
                    // Each entry in orders.data is mapped field by field into a ModelOrders, the
                    // type AdapterOrders takes; order_payment_type becomes the payment and
                    // orders_unique_id the order number.
                    for (DataOrders.Data cart : orders.data) {
                        ModelOrders data = new ModelOrders();
                        data.setOrderId(cart.order_id);
                        data.setOrderNumber(cart.orders_unique_id);
                        data.setOrderDate(cart.order_date);
                        data.setOrderTime(cart.order_time);
                        data.setOrderFrom(cart.order_from);
                        data.setOrderAproveStatus(cart.order_approved_status);
                        data.setOrderPayment(cart.order_payment_type);
                        data.setOrderPaymentStastus(cart.order_payment_status);
                        data.setOrderTotal(cart.order_grand_amount);
                        data.setOrderTrackId(cart.track_id);
                        data.setOrdertrackName(cart.track_name);
                        data.setOrderProductName(cart.o_item_product_name);
                        data.setOrder_wallet_amount(cart.orderWalletAmount);
                        shopData.add(data);
                    }
                }
                // Any non-empty result replaces the shimmer with the list. An empty result,
                // whether from a missing body or zero orders, shows the no-orders panel with the
                // retry text hidden.
                if (!shopData.isEmpty()) {
                    nsvOrders.setVisibility(View.VISIBLE);
                    layShimmer.setVisibility(View.GONE);
                    layError.setVisibility(View.GONE);
                    AdapterOrders globalSearch = new AdapterOrders(Orders.this, shopData, cusId);
                    rvOrders.setAdapter(globalSearch);
                    globalSearch.notifyDataSetChanged();
                } else {
                    nsvOrders.setVisibility(View.GONE);
                    layShimmer.setVisibility(View.GONE);
                    layError.setVisibility(View.VISIBLE);
                    ivErrorImage.setImageResource(R.drawable.errorb);
                    tvErrorTitle.setText(R.string.noorders);
                    tvErrorBody.setVisibility(View.GONE);
                    shimmer.stopShimmer();
                }
            }


            @Override
            public void onFailure(Call<DataOrders> call, Throwable t) {
                nsvOrders.setVisibility(View.GONE);
                layShimmer.setVisibility(View.GONE);
                layError.setVisibility(View.VISIBLE);
                ivErrorImage.setImageResource(R.drawable.errorb);
                tvErrorTitle.setText(R.string.somethingwrong);
                tvErrorBody.setVisibility(View.VISIBLE);
                shimmer.stopShimmer();

            }

        });

    }

}
