/*
 * Shows the signed-in customer's offline payment history as a list. On create it checks
 * connectivity. If online it shows a shimmer placeholder and starts both the token request and the
 * history request. If offline it shows a network error panel whose body text acts as a retry
 * button. The history request reads the customer id and token from SessionManager and copies each
 * returned record into a DataOfflineList in arrayCredit. It then hands that list to
 * showOfflineData, which swaps the shimmer for the RecyclerView or an empty message; a failed call
 * shows the error panel instead.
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
import com.solrato.www.solrato.adapters.AdapterOfflinePayment;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataOfflineHistory;
import com.solrato.www.solrato.models.DataOfflineList;
import com.solrato.www.solrato.models.GenerateTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Offline_PayHistory extends AppCompatActivity {

    ImageView ivHeaderBack, ivErrorImage;
    TextView tvHeaderName, tvNoOffline, tvErrorTitle, tvErrorBody,tvOfflineDetails,tvViewOffline;
    LinearLayout layOffline, layShimmer, layError, layCredit,lay_add_wallet;
    NestedScrollView nsvOffline;
    ShimmerFrameLayout shimmer;
    RecyclerView rvOffline;
    AdapterOfflinePayment adapterOfflinePayment;

    SessionManager sessionManager;
    String custIdSession;
    String tokens,token ;
    /**
     * start and limit are sent as the paging window of the history request: with start 0 and limit
     * 100000 a single request asks for up to 100000 records beginning at the first one.
     */
    int start = 0;
    int limit = 100000;
    /**
     * Filled by the history callback and never cleared here, so each successful response appends
     * to whatever earlier responses added before the whole list is shown.
     */
    List<DataOfflineList> arrayCredit = new ArrayList<DataOfflineList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_pay_history);

        sessionManager = new SessionManager(Offline_PayHistory.this);
        ivHeaderBack = (ImageView) findViewById(R.id.ivHeaderBack);
        tvHeaderName = (TextView) findViewById(R.id.tvHeaderName);
        tvHeaderName.setText(R.string.pay_history);
        layOffline = (LinearLayout) findViewById(R.id.layPayHistory);
        layShimmer = (LinearLayout) findViewById(R.id.layShimmer);
        layError = (LinearLayout) findViewById(R.id.layError);
        layCredit = (LinearLayout) findViewById(R.id.layCredit);
        nsvOffline = (NestedScrollView) findViewById(R.id.nsvOfflinePay);
        shimmer = (ShimmerFrameLayout) findViewById(R.id.shimmer);
        ivErrorImage = (ImageView) findViewById(R.id.ivErrorImage);
        tvErrorTitle = (TextView) findViewById(R.id.tvErrorTitle);
        tvErrorBody = (TextView) findViewById(R.id.tvErrorBody);
        tvOfflineDetails = (TextView) findViewById(R.id.tvOfflineDetails);
        tvNoOffline = (TextView) findViewById(R.id.tvNoOffline);


        rvOffline = (RecyclerView) findViewById(R.id.rvOffline);
        rvOffline.setHasFixedSize(true);
        // Nested scrolling is left on, so the list scrolls together with the surrounding
        // NestedScrollView.
        rvOffline.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Offline_PayHistory.this, LinearLayoutManager.VERTICAL, false);
        rvOffline.setLayoutManager(layoutManager);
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
        // The connectivity check decides the first screen: the shimmer while loading, or the error
        // panel with the retry text visible.
        if (CheckNetwork.isAvailable(Offline_PayHistory.this)) {
            layShimmer.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
            tvErrorBody.setVisibility(View.GONE);
            shimmer.startShimmer();
            // Both requests are enqueued here without waiting on each other. getOfflineData sends
            // the token already stored in the session, not the one getToken later writes into the
            // token field.
            getToken();
            getOfflineData();
        } else {
            nsvOffline.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
            ivErrorImage.setImageResource(R.drawable.errora);
            tvErrorTitle.setText(R.string.networkissue);
            tvErrorBody.setVisibility(View.VISIBLE);
            shimmer.stopShimmer();
        }
        // The retry text only reloads when a network is available again; if still offline, the tap
        // changes nothing. Unlike onCreate, it does not request a new token and reuses the session
        // token.
        tvErrorBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (CheckNetwork.isAvailable(Offline_PayHistory.this)) {
                        nsvOffline.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.VISIBLE);
                        layError.setVisibility(View.GONE);
                        tvErrorBody.setVisibility(View.GONE);
                        shimmer.startShimmer();
                        getOfflineData();
                    }
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * Asynchronously requests a token with a body holding only the customer id, and stores it in
     * the token field when the response is successful; failures are ignored. The method returns
     * null at once, before any callback runs, so callers get no token from its return value.
     */
    private String getToken() {

        JsonObject jsonObject = ApiJsonMap1();
        Call<GenerateTokenResponse> call = ApiHandler.getApiService().generateToken(jsonObject);
        call.enqueue(new Callback<GenerateTokenResponse>() {
            @Override
            public void onResponse(Call<GenerateTokenResponse> call, Response<GenerateTokenResponse> response) {
                if (response.isSuccessful()) {
                    GenerateTokenResponse responseBody = response.body();
                    token = responseBody.getToken();
                    Log.e("Tag", "Token received");
                }
            }

            @Override
            public void onFailure(Call<GenerateTokenResponse> call, Throwable t) {
            }
        });

        return null;
    }
    /**
     * Builds the token request body as an org.json object and re-parses its text into a Gson
     * JsonObject, the type the Retrofit call takes. Reading the id here also refreshes the
     * custIdSession field. If put throws JSONException, the empty JsonObject created above is
     * returned instead.
     */
    private JsonObject ApiJsonMap1() {

        custIdSession = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", custIdSession);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }
    /**
     * Builds the history request body the same way, adding the paging fields, e.g. {"customer_id":
     * <session id>, "start": 0, "limit": 100000}. On JSONException an empty JsonObject is sent.
     */
    private JsonObject ApiJsonMap() {


        String customer_id = sessionManager.getCustIdSession();
        String token = sessionManager.getToken();
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", customer_id);
            jsonObj_.put("start", start);
            jsonObj_.put("limit", limit);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Creates a client for the base_url string resource and sends the session token alongside the
     * JSON body. The callback either fills arrayCredit and shows it, shows the empty state, or on
     * failure shows the error panel.
     */
    private void getOfflineData() {
        tokens = sessionManager.getToken();
        APIInterface apiInterface = APIClient.getClient(getString(R.string.base_url), Offline_PayHistory.this).create(APIInterface.class);
        Call<DataOfflineHistory> call = apiInterface.getOfflineOrders(tokens, ApiJsonMap());
        call.enqueue(new Callback<DataOfflineHistory>() {
            @Override
            public void onResponse(Call<DataOfflineHistory> call, Response<DataOfflineHistory> response) {
                DataOfflineHistory offHistory = response.body();
                // A missing body, as from a non-2xx response, and a body whose success flag is
                // false both go to the empty-state branch below, not to the error panel.
                if (offHistory != null && offHistory.getSuccess()) {
                    List<DataOfflineHistory.DataOfflineList> model = offHistory.dataOfflineLists;
                    // With zero records the loop is skipped, but showOfflineData still runs and
                    // shows the no-records text if arrayCredit is empty.
                    if (model.size() > 0) {
                        for (DataOfflineHistory.DataOfflineList datas : model) {
                            Log.d("MY_TAG", model.get(0).shopName);
                            // Each nested response record is copied field by field into the
                            // top-level DataOfflineList type that AdapterOfflinePayment takes.
                            DataOfflineList offlineData = new DataOfflineList();

                            offlineData.setOrderId(datas.orderId);
                            offlineData.setOrderIp(datas.orderIp);
                            offlineData.setOrderStatus(datas.orderStatus);
                            offlineData.setOrderDate(datas.orderDate);
                            offlineData.setOrderTime(datas.orderTime);
                            offlineData.setCreatedBy(datas.createdBy);
                            offlineData.setUpdatedBy(datas.updatedBy);
                            offlineData.setCreatedAt(datas.createdAt);
                            offlineData.setUpdatedAt(datas.updatedAt);
                            offlineData.setOrderShopId(datas.orderShopId);
                            offlineData.setOrderCustomerId(datas.orderCustomerId);
                            offlineData.setOrderGrandAmount(datas.orderGrandAmount);
                            offlineData.setOrdersUniqueId(datas.ordersUniqueId);
                            offlineData.setOrderTrackingStatus(datas.orderTrackingStatus);
                            offlineData.setOrderContactNumber(datas.orderContactNumber);
                            offlineData.setOrderCustomerName(datas.orderCustomerName);
                            offlineData.setShopName(datas.shopName);
                            offlineData.setCustomerName(datas.customerName);
                            offlineData.setCustomersUniqueId(datas.customersUniqueId);
                            arrayCredit.add(offlineData);
                        }
                        Log.d("MyActivity", "arrayCredit size: " + arrayCredit.size());

                    }
                    showOfflineData(arrayCredit);

                } else {
                    // Empty state: the scroll view is shown with the no-records text, and the
                    // layCredit section is hidden.
                    layShimmer.setVisibility(View.GONE);
                    tvNoOffline.setVisibility(View.VISIBLE);
                    layCredit.setVisibility(View.GONE);
                    nsvOffline.setVisibility(View.VISIBLE);
                    shimmer.stopShimmer();
                }
            }

            @Override
            public void onFailure(Call<DataOfflineHistory> call, Throwable t) {
                nsvOffline.setVisibility(View.GONE);
                layShimmer.setVisibility(View.GONE);
                layError.setVisibility(View.VISIBLE);
                ivErrorImage.setImageResource(R.drawable.errorb);
                tvErrorTitle.setText(R.string.somethingwrong);
                tvErrorBody.setVisibility(View.VISIBLE);
                shimmer.stopShimmer();
            }

        });

    }
    /**
     * Always switches from the shimmer to the content view first. It then attaches a new adapter,
     * given the list and its size, or shows the no-records text when the list is empty.
     */
    private void showOfflineData(List<DataOfflineList>  jsonObject) {
        nsvOffline.setVisibility(View.VISIBLE);
        layShimmer.setVisibility(View.GONE);
        layError.setVisibility(View.GONE);
        shimmer.stopShimmer();

        List<DataOfflineList>  jsonArray = jsonObject;
        if (!jsonArray.isEmpty()) {
            tvNoOffline.setVisibility(View.GONE);
            int creditSize = jsonArray.size();
            int kycSize = jsonArray.size();
            AdapterOfflinePayment offlinePayment = new AdapterOfflinePayment(Offline_PayHistory.this, jsonArray, jsonArray.size());
            rvOffline.setAdapter(offlinePayment);
            offlinePayment.notifyDataSetChanged();
        } else {
            tvNoOffline.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }
}
