/*
 * Shows the customer's wallet balance and transaction history, and lets the user pick an amount to
 * add to the wallet. onCreate binds the views and checks the network. If it is up, onCreate shows
 * a shimmer placeholder and sends two requests: the wallet log, which fills arrayCredit and then
 * the list, and the home-page summary, which saves cart, order and wallet totals in SessionManager
 * before walletAmount reads the wallet total back for the header. The screen switches between
 * three states: shimmer, error layout (where tvErrorBody acts as a retry), and the scrolling
 * content. The add-money dialog sends the chosen amount to WalletOnline as the "amount" extra.
 */
package com.solrato.www.solrato.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterWallet;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataHomePage;
import com.solrato.www.solrato.models.DataWallet;
import com.solrato.www.solrato.models.ModelWallet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Wallet extends AppCompatActivity {
    SessionManager sessionManager;
    ImageView ivHeaderBack, ivErrorImage;
    TextView tvHeaderName, tvErrorTitle, tvErrorBody, tvWalletAmount, tvWalletText, tvCreditDetails, tvViewCredit, tvNoCredit;
    /**
     * Holds only the wallet-log request so onDestroy can cancel it. getHomePageData uses its own
     * local Call, so that request is not stored here.
     */
    Call<DataWallet> call;
    LinearLayout layWallet, layCredit, layShimmer, layError, lay_add_wallet;
    ShimmerFrameLayout shimmer;
    NestedScrollView nsvWallet;
    RecyclerView rvCredit;
    /**
     * Filled by getWalletData. Read by showWalletData for the short list and by the view-credit
     * click, which opens either the full-list dialog or the no-credit alert.
     */
    List<ModelWallet> arrayCredit = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // Supplies the customer and branch ids for both request bodies, and stores the cart, order
        // and wallet values that walletAmount reads back.
        sessionManager = new SessionManager(this);
        ivHeaderBack = findViewById(R.id.ivHeaderBack);
        tvHeaderName = findViewById(R.id.tvHeaderName);
        tvHeaderName.setText(R.string.cococawallet);

        // Goes through onBackPressed so the header arrow plays the same slide-out animation as the
        // system back button.
        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try {
                    onBackPressed();
                } catch (Exception e) {
                }
            }
        });

        layWallet = findViewById(R.id.layWallet);
        layShimmer = findViewById(R.id.layShimmer);
        layError = findViewById(R.id.layError);
        layCredit = findViewById(R.id.layCredit);
        nsvWallet = findViewById(R.id.nsvWallet);
        shimmer = (ShimmerFrameLayout) findViewById(R.id.shimmer);
        ivErrorImage = findViewById(R.id.ivErrorImage);
        tvErrorTitle = findViewById(R.id.tvErrorTitle);
        tvErrorBody = findViewById(R.id.tvErrorBody);
        tvWalletAmount = findViewById(R.id.tvWalletAmount);
        tvWalletText = findViewById(R.id.tvWalletText);
        tvCreditDetails = findViewById(R.id.tvCreditDetails);
        tvViewCredit = findViewById(R.id.tvViewCredit);
        tvNoCredit = findViewById(R.id.tvNoCredit);
        lay_add_wallet = findViewById(R.id.lay_add_wallet);
        // Opens the add-money dialog. The final argument 0 fills the unnamed background parameter
        // of the four-argument showAlert.
        lay_add_wallet.setOnClickListener(v -> showAlert("Add Money", "Choose the amount to add to your wallet.", R.drawable.walleta3, 0));

        rvCredit = findViewById(R.id.rvCredit);
        // Nested scrolling is turned off so the short list scrolls with the enclosing
        // NestedScrollView instead of scrolling on its own.
        rvCredit.setHasFixedSize(true);
        rvCredit.setNestedScrollingEnabled(false);
        LinearLayoutManager linear = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCredit.setLayoutManager(linear);

        tvCreditDetails.setText(Html.fromHtml("<font color=#000000>Credit Details </font>"));

        // With a connection, the shimmer runs until a wallet-log callback swaps it for content or
        // the error layout. Without one, the network error shows at once, and tvErrorBody is made
        // visible to act as the retry control.
        if (CheckNetwork.isAvailable(Wallet.this))
        {
            layShimmer.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
            tvErrorBody.setVisibility(View.GONE);
            shimmer.startShimmer();
            getWalletData();
            // onResume also calls getHomePageData, so a fresh start sends this request twice.
            getHomePageData();
        }
        else
        {
            nsvWallet.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
            ivErrorImage.setImageResource(R.drawable.errora);
            tvErrorTitle.setText(R.string.networkissue);
            tvErrorBody.setVisibility(View.VISIBLE);
            shimmer.stopShimmer();
        }

        // Retry only sends the wallet-log request again. If the network is still down, nothing on
        // screen changes.
        tvErrorBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (CheckNetwork.isAvailable(Wallet.this))
                    {
                        nsvWallet.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.VISIBLE);
                        layError.setVisibility(View.GONE);
                        tvErrorBody.setVisibility(View.GONE);
                        shimmer.startShimmer();
                        getWalletData();
                    }
                } catch (Exception e) {
                }
            }
        });

        tvViewCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty list means getWalletData has not yet filled it, failed, or got no
                    // transactions. Each of these cases shows the fixed no-credit alert instead of
                    // an empty dialog.
                    if (!arrayCredit.isEmpty())
                    {
                        showCreditDialog(arrayCredit);
                    }
                    else
                    {
                        showAlert();
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // finish comes first, and overridePendingTransition right after it, so the slide animation
        // applies to this exit.
        finish();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // call stays null when the network was down in onCreate, because getWalletData never
            // ran.
            if (call != null) {
                call.cancel();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces English resources each time the screen comes back, then refreshes the balance
        // from the home-page request.
        setLocale();
        getHomePageData();
    }

    private void setLocale() {
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Builds the wallet-log body with org.json and parses its text into the Gson JsonObject the
     * Retrofit call takes. customer_id comes from the session, and start and end are fixed at 0
     * and 100000. On JSONException the empty JsonObject created above is returned. The body is
     * written to the log at error level.
     */
    private JsonObject ApiJsonMap() {
        String str_cust_id = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", str_cust_id);
            jsonObj_.put("start", 0);
            jsonObj_.put("end", 100000);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Formats the stored wallet amount for tvWalletAmount and the totalpoints1 text. For example,
     * "150" becomes "150.00", which contains ".00", so it is reformatted with no decimals as
     * "150". "12.5" becomes "12.50" and stays that way. When the amount is null, empty or not a
     * valid float, the parse exception is caught and the raw session value goes into both views.
     */
    public void walletAmount() {
        String amount = sessionManager.getWalletAmountSession();
        String str = getString(R.string.totalpoints1) + amount;
        if (amount != null) {
            try {
                if (amount.length() > 0) {
                    float floatValue = Float.parseFloat(amount);
                    amount = String.format(Locale.ENGLISH, "%.2f", floatValue).replace(",", "");
                    try {
                        // %.2f always yields exactly two decimals, so this check matches only
                        // whole values such as "0.00" or "1800.00".
                        if (amount.contains(".00"))
                        {
                            amount = String.format(Locale.ENGLISH, "%.0f", floatValue).replace(",", "");
                        }
                        str = getString(R.string.totalpoints1) + amount;
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
        tvWalletAmount.setText(amount);
        tvWalletText.setText(str);
    }

    /**
     * On Android, Retrofit delivers these callbacks on the main thread, which is why they can
     * change views directly.
     */
    private void getWalletData() {
        call = ApiHandler.getApiService().createWalletLogNew(ApiJsonMap());
        call.enqueue(new Callback<DataWallet>() {
            @Override
            public void onResponse(Call<DataWallet> call, Response<DataWallet> response) {
                DataWallet dataWallet = response.body();
                // A missing body or a missing data list is sent to onFailure with a null
                // Throwable, so it shows the same "something wrong" screen as a network failure.
                if (dataWallet == null || dataWallet.data == null) {
                    onFailure(call, null);
                    return;
                }
                List<DataWallet.Transaction> current_transactions = dataWallet.data;
                int num_transactions = current_transactions.size();
                if (num_transactions > 0) {
                    // Each server Transaction is copied field by field into a ModelWallet, which
                    // is the type AdapterWallet takes. Entries are appended to arrayCredit in
                    // server order.
                    for (DataWallet.Transaction item : current_transactions) {
                        ModelWallet wallet_transaction = new ModelWallet();
                        wallet_transaction.setWalletId(item.customer_wallet_id);
                        wallet_transaction.setWalletDate(item.wallet_date);
                        wallet_transaction.setWalletTime(item.wallet_time);
                        wallet_transaction.setWalletRefNumber(item.wallet_reference_number);
                        wallet_transaction.setWalletTypeName(item.wallet_type_name);
                        wallet_transaction.setWalletAmount(item.wallet_amount);
                        wallet_transaction.setWalletBalance(item.wallet_balance);
                        wallet_transaction.setWalletDue(item.wallet_due);
                        wallet_transaction.setWalletCreditDebit(item.wallet_debit_or_credit);
                        wallet_transaction.setWalletMessage(item.wallet_message);
                        arrayCredit.add(wallet_transaction);
                    }
                    showWalletData(arrayCredit);
                }
                else
                {
                    // An empty transaction list still counts as success: the scroll view is shown
                    // with the no-credit text in place of the credit section.
                    layShimmer.setVisibility(View.GONE);
                    tvNoCredit.setVisibility(View.VISIBLE);
                    layCredit.setVisibility(View.GONE);
                    nsvWallet.setVisibility(View.VISIBLE);
                    shimmer.stopShimmer();
                }

            }

            @Override
            public void onFailure(Call<DataWallet> call, Throwable t) {
                // Hides the content and shimmer and shows the error layout. tvErrorBody becomes
                // visible, so the user can retry from here.
                nsvWallet.setVisibility(View.GONE);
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
     * Swaps the shimmer for the scroll content, then binds the short credit list. The third
     * adapter argument caps how many rows are shown.
     */
    private void showWalletData(List<ModelWallet> data) {
        nsvWallet.setVisibility(View.VISIBLE);
        layShimmer.setVisibility(View.GONE);
        layError.setVisibility(View.GONE);
        shimmer.stopShimmer();

        // getWalletData calls this only with a non-empty list. The else branch repeats its
        // no-credit layout for any other caller.
        if (!data.isEmpty()) {
            layCredit.setVisibility(View.VISIBLE);
            tvNoCredit.setVisibility(View.GONE);
            // Only the first five entries are listed here; the full list opens from "view credit"
            int remining = data.size();
            tvViewCredit.setVisibility(View.GONE);
            // For example, eight entries show five rows and the view-credit link. Three entries
            // show all three rows with the link hidden.
            if (data.size() > 5) {
                tvViewCredit.setVisibility(View.VISIBLE);
                remining = 5;
            }
            AdapterWallet adapter = new AdapterWallet(this, data, remining);
            rvCredit.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            layCredit.setVisibility(View.GONE);
            tvNoCredit.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fixed no-credit message. Back and outside taps are disabled, so the dialog closes only
     * through one of its two buttons, and both buttons just dismiss it.
     */
    private void showAlert() {
        try {
            final Dialog alertDialog = new Dialog(Wallet.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                // A transparent window background lets the dialog layout's own shape show instead
                // of the default dialog frame.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
            TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
            TextView btnYes = (TextView) alertDialog.findViewById(R.id.btnYes);
            TextView btnNo = (TextView) alertDialog.findViewById(R.id.btnNo);
            ImageView ivIcon = (ImageView) alertDialog.findViewById(R.id.ivIcon);

            tvTitle.setText(getString(R.string.nocredit1));
            tvMessage.setText(getString(R.string.nocredit2));
            btnYes.setText(R.string.ok);
            btnNo.setText(R.string.cancel);
            ivIcon.setImageResource(R.drawable.walleta3);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows every transaction in a full-screen-style dialog with the UpDownAnimation style. Unlike
     * the alerts, this dialog can be dismissed with back or an outside tap.
     */
    private void showCreditDialog(List<ModelWallet> creditList) {
        try {
            final Dialog alertDialog = new Dialog(Wallet.this, R.style.UpDownAnimation);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.content_credit);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);

            // These locals shadow the activity fields of the same names. They are looked up in the
            // dialog's content_credit layout, not in the activity.
            ImageView ivHeaderBack = (ImageView) alertDialog.findViewById(R.id.ivHeaderBack);
            RecyclerView rvCredit = (RecyclerView) alertDialog.findViewById(R.id.rvCredit);

            ivHeaderBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            rvCredit.setHasFixedSize(true);
            rvCredit.setNestedScrollingEnabled(false);
            LinearLayoutManager linear = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvCredit.setLayoutManager(linear);
            // Passing the full size as the limit shows all rows, unlike the five-row cap in
            // showWalletData.
            AdapterWallet adapter = new AdapterWallet(this, creditList, creditList.size());
            rvCredit.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Add-money dialog. The user picks one of the fixed amounts in the spinner, and OK opens
     * WalletOnline with that amount as a string extra.
     */
    private void showAlert(String title, String mesage, int icon, final int background) {
        try {
            final Dialog alertDialog = new Dialog(Wallet.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog_wallet);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
            TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
            final TextView tvAmount1 = (TextView) alertDialog.findViewById(R.id.tvAmount1);
            TextView btnYes = (TextView) alertDialog.findViewById(R.id.btnYes);
            TextView btnNo = (TextView) alertDialog.findViewById(R.id.btnNo);
            ImageView ivIcon = (ImageView) alertDialog.findViewById(R.id.ivIcon);

            Spinner spinner = (Spinner) alertDialog.findViewById(R.id.spinAmount);
            List<String> categories = new ArrayList<String>();
            // Nine fixed choices from 200 to 1800 in steps of 200. Because a Spinner starts on its
            // first item, "200" is sent if the user changes nothing.
            categories.add("200");
            categories.add("400");
            categories.add("600");
            categories.add("800");
            categories.add("1000");
            categories.add("1200");
            categories.add("1400");
            categories.add("1600");
            categories.add("1800");

// Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

// Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

            tvAmount1.setVisibility(View.GONE);

            tvTitle.setText(title);
            tvMessage.setText(mesage);
            btnYes.setText(R.string.ok);
            btnNo.setText(R.string.cancel);
            ivIcon.setImageResource(icon);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The adapter holds Strings, so the selected item can be cast straight to
                        // String before it goes into the "amount" extra.
                        String amount = (String) spinner.getSelectedItem();
                        Log.e("Tag", "Amount:" + amount);
                        tvAmount1.setVisibility(View.VISIBLE);
                        // The dialog is dismissed before WalletOnline starts, so it is gone when
                        // the user comes back to this screen.
                        alertDialog.dismiss();
                        tvAmount1.setVisibility(View.GONE);
                        Intent intent = new Intent(Wallet.this, WalletOnline.class);
                        intent.putExtra("amount", amount);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                        tvAmount1.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the home-page request body from the session's branch and customer ids. It follows the
     * same org.json-to-Gson conversion as ApiJsonMap, and returns an empty object on
     * JSONException.
     */
    private JsonObject ApiJsonMap1() {
        String str_branch_id = sessionManager.getBranchIdSession();
        String str_cust_id = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("branchid", str_branch_id);
            jsonObj_.put("customer_id", str_cust_id);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Refreshes the cart count, order count and wallet total in the session, then redraws the
     * balance through walletAmount. The Call is local and is not cancelled in onDestroy.
     */
    private void getHomePageData() {
        Call<DataHomePage> call = ApiHandler.getApiService().createHomePageNew(ApiJsonMap1());
        call.enqueue(new Callback<DataHomePage>()
        {
            @Override
            public void onResponse(Call<DataHomePage> call, Response<DataHomePage> response)
            {
                DataHomePage dataHomePage = response.body();
                Boolean pageFound = dataHomePage != null;
                // pageFound is never null here. The test only passes when a body came back, and a
                // missing body leaves both the session and the balance text unchanged.
                if (pageFound != null && pageFound) {
                    String current_cart_count = dataHomePage.cart_count;
                    String ongoing_order_count = dataHomePage.order_count;
                    String current_wallet_amount = dataHomePage.wallet_total_amount;
                    sessionManager.setCartCountSession(current_cart_count);
                    sessionManager.setOrderCountSession(ongoing_order_count);
                    sessionManager.setWalletAmountSession(current_wallet_amount);
                    walletAmount();
                }
            }

            @Override
            public void onFailure(Call<DataHomePage> call, Throwable t) {
                // On failure, all three session values are reset to "0". walletAmount then formats
                // "0" as "0.00", which drops to "0" for display.
                sessionManager.setCartCountSession("0");
                sessionManager.setOrderCountSession("0");
                sessionManager.setWalletAmountSession("0");
                walletAmount();
            }
        });
    }

}
