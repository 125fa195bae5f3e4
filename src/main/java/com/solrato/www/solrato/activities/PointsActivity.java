/*
 * Shows the customer's points screen. onCreate binds the views and checks connectivity: when
 * online it starts a shimmer placeholder and calls getPointsData, and when offline it shows an
 * error panel whose body text retries the load when tapped. getPointsData sends the session token
 * and customer id through Retrofit, puts the unlocked total into two text views, and copies each
 * returned entry into arrayCredit. showPointData then swaps the shimmer for the scroll view and
 * attaches an AdapterPoints. A null body or a transport failure leads to one shared error panel,
 * and item taps open AdsActivity.
 */
package com.solrato.www.solrato.activities;

import android.content.Intent;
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
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterPoints;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.PointData;
import com.solrato.www.solrato.models.PointResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click listener, so showPointData can register this activity and taps on
 * rows arrive in onItemClick.
 */
public class PointsActivity extends AppCompatActivity implements AdapterPoints.OnItemClickListener {

    ImageView ivHeaderBack;
    TextView tvHeaderName,tvErrorTitle,tvErrorBody,tvNoPoint
            ,tvPointsAmount,tvPointText,tvPointDetails,tvViewPoints;
    SessionManager sessionManager;
    RecyclerView rvPoint;
    AdapterPoints adapterPoints;
    RecyclerView.LayoutManager PointLayoutManager;
    LinearLayout layPoints,layShimmer,layError,layCredit;
    NestedScrollView nsvPoint;
    ShimmerFrameLayout shimmer;
    ImageView ivErrorImage;
    String token,custIdSession,tokens;
    /**
     * Sent unchanged as paging arguments on every request; start is never advanced, so each call
     * asks for the window from offset 0 with a very large limit.
     */
    int start=0;
    int limit=1000000;
    /**
     * Entries from successful responses are appended here; nothing in this class clears the list.
     */
    List<PointData> arrayCredit = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);

        sessionManager = new SessionManager(PointsActivity.this);

        ivHeaderBack = (ImageView)findViewById(R.id.ivHeaderBack);
        tvHeaderName = (TextView)findViewById(R.id.tvHeaderName);

        tvHeaderName.setText(R.string.points);

        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the header arrow also opens
                // Accounts with the custom slide animation.
                try { onBackPressed(); } catch (Exception ignored) { }
            }
        });

        layPoints = (LinearLayout)findViewById(R.id.layPoints);
        layShimmer = (LinearLayout)findViewById(R.id.layShimmer);
        layError = (LinearLayout)findViewById(R.id.layError);
        layCredit = (LinearLayout)findViewById(R.id.layCredit);
        nsvPoint = (NestedScrollView)findViewById(R.id.nsvPoints);
        shimmer = (ShimmerFrameLayout)findViewById(R.id.shimmer);
        ivErrorImage = (ImageView)findViewById(R.id.ivErrorImage);
        tvErrorTitle = (TextView)findViewById(R.id.tvErrorTitle);
        tvErrorBody = (TextView)findViewById(R.id.tvErrorBody);
        tvPointsAmount = (TextView)findViewById(R.id.tvPointAmount);
        tvPointText = (TextView)findViewById(R.id.tvPointText);
        tvPointDetails = (TextView)findViewById(R.id.tvPointsDetails);
        tvViewPoints = (TextView)findViewById(R.id.tvViewPoint);
        tvNoPoint = (TextView)findViewById(R.id.tvNoPoint);

        rvPoint = (RecyclerView)findViewById(R.id.rvPoints);
        rvPoint.setHasFixedSize(true);
        rvPoint.setNestedScrollingEnabled(true);
        PointLayoutManager = new LinearLayoutManager(PointsActivity.this, RecyclerView.VERTICAL, false);
        rvPoint.setLayoutManager(PointLayoutManager);

        // Connectivity decides the first visible state: shimmer plus a request when online, or the
        // offline error panel (image errora) with the retry text shown.
        if (CheckNetwork.isAvailable(PointsActivity.this)) {
            layShimmer.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
            tvErrorBody.setVisibility(View.GONE);
            shimmer.startShimmer();
            getPointsData();
        }
        else {
            nsvPoint.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
            ivErrorImage.setImageResource(R.drawable.errora);
            tvErrorTitle.setText(R.string.networkissue);
            tvErrorBody.setVisibility(View.VISIBLE);
            shimmer.stopShimmer();
        }

        // The retry tap acts only when the network is available; otherwise nothing changes and the
        // error panel stays visible.
        tvErrorBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (CheckNetwork.isAvailable(PointsActivity.this)) {
                        nsvPoint.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.VISIBLE);
                        layError.setVisibility(View.GONE);
                        tvErrorBody.setVisibility(View.GONE);
                        shimmer.startShimmer();
                        getPointsData();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void getPointsData() {

        // Session values are read on each call, so a retry uses whatever the SessionManager holds
        // at that moment.
        custIdSession= sessionManager.getCustIdSession();
        tokens= sessionManager.getToken();

        APIInterface apiInterface = APIClient.getClient(getString(R.string.base_url), PointsActivity.this).create(APIInterface.class);
        Call<PointResponse> pointResponse = apiInterface.pointDetails(tokens, custIdSession, start, limit);
        pointResponse.enqueue(new Callback<PointResponse>() {
            @Override
            public void onResponse(Call<PointResponse> call, Response<PointResponse> response) {
                PointResponse creditResponse = response.body();
                // Retrofit leaves the body null for non-2xx responses or an empty body; passing a
                // bare Throwable to onFailure shows the same error panel as a network failure.
                if (creditResponse == null) {
                    onFailure(call, new Throwable());
                    return;
                }

                // tvPointsAmount gets the raw value and tvPointText gets a formatted one. For
                // example, 12.5 becomes "12.50", and 40 becomes "40.00", which contains ".00", is
                // reformatted with %.0f and shows as "40". If parsing throws, amount keeps the
                // unformatted string.
                String str = String.valueOf(creditResponse.getUnlocked());
                String amount = getString(R.string.totalpoints1) + str;
                if (str != null) {
                    try {
                        if (str.length() > 0) {
                            float amt = Float.parseFloat(str);
                            String formatted = String.format(Locale.ENGLISH, "%.2f", amt);
                            formatted = formatted.replace(",","");
                            // whole numbers are shown without decimals
                            if (formatted.contains(".00")) {
                                // %.0f rounds rather than truncates, so a value such as 7.004,
                                // which first formats to "7.00", is shown as "7".
                                formatted = String.format(Locale.ENGLISH, "%.0f", amt);
                                formatted = formatted.replace(",","");
                            }
                            amount = getString(R.string.totalpoints1) + formatted;
                        }
                    } catch (Exception ignored) {}
                }

                tvPointsAmount.setText(str);
                tvPointText.setText(amount);

                // The success flag picks between building the list and the no-points state. The
                // total text above is set in both branches.
                if (creditResponse.getSuccess()) {
                    List<PointResponse.PointData> creditData = creditResponse.dataPoint;

                    if (creditData.size() > 0) {
                        for (PointResponse.PointData response1: creditData) {
                            // Logs the first entry's message on every iteration, not the current
                            // entry's.
                            Log.d("MY_TAG",creditData.get(0).pointMessage);
                            // Each server entry is copied field by field into the model type the
                            // adapter uses.
                            PointData cre = new PointData();
                            cre.setPointId(response1.pointId);
                            cre.setId(response1.id);
                            cre.setDate(response1.date);
                            cre.setTime(response1.time);
                            cre.setCredit(response1.credit);
                            cre.setDebit(response1.debit);
                            cre.setPointAmount(response1.pointAmount);
                            cre.setPointMessage(response1.pointMessage);
                            cre.setPointBalance(response1.pointBalance);
                            cre.setPointLockStatus(response1.pointLockStatus);

                            arrayCredit.add(cre);
                        }
                    }
                    // Called even when the response held no entries; showPointData then shows
                    // tvNoPoint instead of the list.
                    showPointData(arrayCredit);
                } else {
                    // With success false, the list card is hidden and only the no-points message
                    // and the totals stay visible inside the scroll view.
                    layShimmer.setVisibility(View.GONE);
                    tvNoPoint.setVisibility(View.VISIBLE);
                    layCredit.setVisibility(View.GONE);
                    nsvPoint.setVisibility(View.VISIBLE);
                    shimmer.stopShimmer();
                }
            }

            @Override
            public void onFailure(Call<PointResponse> call, Throwable t) {
                // Shared error state for failures and null bodies. It uses the errorb image,
                // unlike the offline state, and shows the retry text so the body listener can
                // reload.
                nsvPoint.setVisibility(View.GONE);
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
     * Always hides the shimmer and error panel and shows the scroll view, then chooses between the
     * list and the no-points message by whether the list is empty.
     */
    private void showPointData(List<PointData> pointData) {
        nsvPoint.setVisibility(View.VISIBLE);
        layShimmer.setVisibility(View.GONE);
        layError.setVisibility(View.GONE);
        shimmer.stopShimmer();
        if (!pointData.isEmpty()) {

            tvNoPoint.setVisibility(View.GONE);

            int size = pointData.size();
            // A new adapter is created on each call and is given both the list and its current
            // size.
            adapterPoints = new AdapterPoints(PointsActivity.this, pointData, size);
            adapterPoints.setOnItemClickListener(this);
            rvPoint.setAdapter(adapterPoints);
            adapterPoints.notifyDataSetChanged();

        } else {
            tvNoPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts Accounts instead of calling super, so this activity is not finished and remains
        // in the back stack.
        startActivity(new Intent(this, Accounts.class));
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    public void onItemClick(int amountLocked) {
        Intent intent = new Intent(PointsActivity.this, AdsActivity.class);
        intent.putExtra("pointID",amountLocked);
        startActivity(intent);
    }
}
