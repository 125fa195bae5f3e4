/*
 * Tops up the customer's wallet through Razorpay: it reads a rupee amount from the launching
 * intent, opens the payment sheet at once, and after a successful payment posts the customer id,
 * amount and payment id to the wallet API, saving the returned balance in the session. Control
 * runs from onCreate to setRazorPay, then into Razorpay's onPaymentSuccess or onPaymentError
 * callbacks, and from success into updateOrder. When the device is offline, or the API call fails,
 * a retry dialog keeps the payment id and calls updateOrder again. The amount string
 * checkoutTotalAmount is shared by the payment options, the request body and the analytics event.
 */
package com.solrato.www.solrato.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.razorpay.PaymentResultListener;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataCheckout;
import com.solrato.www.solrato.models.DataWalletOnline;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PaymentResultListener so that Razorpay reports the result of the checkout sheet back
 * to this activity through onPaymentSuccess or onPaymentError.
 */
public class WalletOnline extends AppCompatActivity implements PaymentResultListener {

    /**
     * checkoutTotalAmount holds the decimal rupee amount exactly as it came from the intent, for
     * example "149.5", and it is not converted to paise.
     */
    String checkoutTotalAmount, checkoutAddId, stringCart, orderId, orderNumber;
    LinearLayout layCheckoutPage;
    SessionManager sessionManager;
    AVLoadingIndicatorView avLoading;
    Dialog alertLoading;
    Call<DataCheckout> callCheckout;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkoutonline);

        // Preloads Razorpay's checkout resources early, so the sheet that setRazorPay opens a
        // moment later can appear faster.
        com.razorpay.Checkout.preload(getApplicationContext());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        sessionManager = new SessionManager(this);
        avLoading = findViewById(R.id.avLoading);
        layCheckoutPage = findViewById(R.id.layCheckoutPage);
        alertLoading = new Dialog(this);
        alertLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertLoading.getWindow() != null) {
            alertLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertLoading.setContentView(R.layout.alertloading);
        // Both flags keep the loading dialog open against the back key and outside taps, so only
        // code can dismiss it.
        alertLoading.setCancelable(false);
        alertLoading.setCanceledOnTouchOutside(false);

        // The "amount" extra is null when the launching intent omits it; setRazorPay checks for
        // null and empty before it parses.
        checkoutTotalAmount = getIntent().getStringExtra("amount");

        // The payment sheet opens straight from onCreate, so the activity's own layout only serves
        // as the host for snackbars behind the sheet.
        setRazorPay();

    }

    private void setRazorPay() {
        try {
            final Activity activity = this;

            final com.razorpay.Checkout co = new com.razorpay.Checkout();
            // The publishable key is read from a string resource rather than written into the
            // code.
            co.setKeyID(getResources().getString(R.string.razor_key));
            co.setImage(R.drawable.solrato_icon);

            // Only null and empty are rejected here; a non-numeric string passes this check, makes
            // parseDouble throw, and ends in the catch below.
            if (checkoutTotalAmount != null && checkoutTotalAmount.length() > 0) {
                // Converts rupees to paise, the smallest unit Razorpay expects: "149.5" becomes
                // 149.5, then 14950.0, and rounds to "14950". Rounding absorbs binary error, since
                // 19.99 * 100 gives 1998.9999999999998, which rounds to 1999.
                Double d1 = Double.parseDouble(checkoutTotalAmount);
                Double d2 = d1 * 100;
                String amountPay = String.valueOf(Math.round(d2));

                // Prefills the customer's name, email and phone from the session, so the payment
                // form opens already filled in.
                JSONObject prefill = new JSONObject();
                prefill.put("name", sessionManager.getNameSession());
                prefill.put("email", sessionManager.getEmailSession());
                prefill.put("contact", sessionManager.getMobileSession());

                JSONObject options = new JSONObject();
                options.put("name", getResources().getString(R.string.app_name));
                // Currency is fixed to INR, and the amount must be given in paise to match it.
                options.put("currency", "INR");
                options.put("amount", amountPay);
                options.put("prefill", prefill);

                // open() returns right away; the outcome arrives later through the
                // PaymentResultListener callbacks.
                co.open(activity, options);

            } else {
                // With no amount, the loader is hidden and the activity is finished first. The
                // alert then appears on the finishing activity, and either of its buttons goes
                // through onBackPressed to Dashboard.
                avLoading.hide();
                finish();

                showAlert(getString(R.string.serverissue), getString(R.string.somethingwrong), R.drawable.failed3);
            }
        } catch (Exception e) {
            // Catches parse and JSON errors from this method; the activity stays open under the
            // alert.
            showAlert(getString(R.string.serverissue), getString(R.string.somethingwrong), R.drawable.failed3);
        }
    }

    @Override
    public void onPaymentSuccess(String razorPayId) {
        try {
            if (CheckNetwork.isAvailable(WalletOnline.this)) {
                //if network available
                updateOrder(razorPayId);
            } else {

                showAlert(razorPayId, "0");

            }
        } catch (Exception e) {
            // The catch runs the same network check, so an exception raised while setting up
            // updateOrder leads to one more attempt when the device is online.
            if (CheckNetwork.isAvailable(WalletOnline.this)) {
                //if network available
                updateOrder(razorPayId);
            } else {

                showAlert(razorPayId, "1");

            }
        }
    }

    @Override
    public void onPaymentError(int i, String response) {
        try {
            if (response.equalsIgnoreCase(getResources().getString(R.string.paymentcancel))) {
                Snackbar snackbar = Snackbar.make(layCheckoutPage, "Payment Cancelled", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                snackbar.show();

                Intent walletActivity = new Intent(WalletOnline.this, Wallet.class);
                startActivity(walletActivity);
                finish();
                // Called after finish() so that the slide animation applies to the change to
                // Wallet.
                overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);

            } else {
                Snackbar snackbar = Snackbar.make(layCheckoutPage, "Payment Failed", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                snackbar.show();

                avLoading.hide();

                Intent walletActivity = new Intent(WalletOnline.this, Wallet.class);
                startActivity(walletActivity);
                finish();
                overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
            }
        } catch (Exception e) {

        }
    }

    /**
     * A general two-button alert with a given title, message and icon. Both buttons dismiss it and
     * call the overridden onBackPressed, which finishes this screen and opens Dashboard.
     */
    private void showAlert(String title, String message, int icon) {
        try {
            final Dialog alert = new Dialog(this);
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alert.getWindow() != null) {
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alert.setContentView(R.layout.alertdialog);
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);

            TextView tvTitle, tvMessage, btnYes, btnNo;
            ImageView ivIcon;

            tvTitle = alert.findViewById(R.id.tvTitle);
            tvMessage = alert.findViewById(R.id.tvMessage);
            btnYes = alert.findViewById(R.id.btnYes);
            // Replaces the layout's button labels with OK and Cancel.
            btnYes.setText(R.string.ok);
            btnNo = alert.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);
            ivIcon = alert.findViewById(R.id.ivIcon);

            tvTitle.setText(title);
            tvMessage.setText(message);
            ivIcon.setImageResource(icon);


            //create click listeners
            //ok button click listener
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        alert.dismiss();
                        // This is the overridden onBackPressed, so it finishes this activity and
                        // also starts Dashboard.
                        onBackPressed();

                    } catch (Exception e) {

                    }
                }
            });

            //close button click listener
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        alert.dismiss();
                        onBackPressed();
                    } catch (Exception e) {

                    }
                }
            });

            //show the dialog
            alert.show();

        } catch (Exception e) {

        }
    }

    /**
     * The no-network dialog for a payment that has already gone through. It cannot be cancelled
     * and has only a retry button, so the user stays on it until a retry starts.
     */
    private void showAlert(String razorPayId, String nonet) {
        try {
            final Dialog alert = new Dialog(this);
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alert.getWindow() != null) {
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alert.setContentView(R.layout.alertdialog1);
            alert.setCancelable(false);
            alert.setCanceledOnTouchOutside(false);

            TextView tvTitle, tvMessage, btnYes;
            ImageView ivIcon;

            tvTitle = alert.findViewById(R.id.tvTitle);
            tvMessage = alert.findViewById(R.id.tvMessage);
            btnYes = alert.findViewById(R.id.btnYes);
            btnYes.setText(R.string.retry);
            ivIcon = alert.findViewById(R.id.ivIcon);

            tvTitle.setText(R.string.nonet1);
            tvMessage.setText(R.string.nonet2);
            ivIcon.setImageResource(R.drawable.nowifi3);


            //create click listeners
            //retry button click listener
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // While offline, the tap does nothing and the dialog stays open; it is
                        // dismissed only when the network is back.
                        if (CheckNetwork.isAvailable(WalletOnline.this)) {
                            alert.dismiss();
                            // Retries with the same razorPayId, so the same payment id reaches the
                            // wallet API again.
                            updateOrder(razorPayId);
                        }
                    } catch (Exception e) {

                    }
                }
            });

            //show the dialog
            alert.show();

        } catch (Exception e) {

        }
    }

    /**
     * Builds the request body with org.json, turns it into a string, and parses it again with Gson
     * into the JsonObject type that the Retrofit service takes. If a JSONException occurs, an
     * empty JsonObject is returned.
     */
    private JsonObject ApiJsonMap(String razorPayId) {
        String custId = sessionManager.getCustIdSession();
        //create json of customer id and amount

        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", custId);
            // The amount goes to the server as the original rupee string, not the paise value sent
            // to Razorpay.
            jsonObj_.put("amount", checkoutTotalAmount);
            jsonObj_.put("payment_id", razorPayId);


            //get string

            String jsonStr = jsonObj_.toString();

            //json parsing

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonStr);
            // Logs the full body, including the payment id, at error level.
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }


    /**
     * Sends the wallet credit call asynchronously. The analytics event below is logged right after
     * enqueue, before any response arrives, and once for each attempt, retries included.
     */
    private void updateOrder(String razorPayId) {

        // A local loading dialog set up the same way as the field in onCreate; both callbacks
        // dismiss it.
        final Dialog alertLoading = new Dialog(this);
        alertLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertLoading.getWindow() != null) {
            alertLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertLoading.setContentView(R.layout.alertloading);
        alertLoading.setCancelable(false);
        alertLoading.setCanceledOnTouchOutside(false);

        String custId = sessionManager.getCustIdSession();

        Call<DataWalletOnline> callCheckout = ApiHandler.getApiService().createAddWalletNew(ApiJsonMap(razorPayId));
        // Retrofit runs the call off the main thread and delivers the callbacks on it, so the UI
        // and startActivity calls inside them are allowed.
        callCheckout.enqueue(new Callback<DataWalletOnline>() {
            @Override
            public void onResponse(Call<DataWalletOnline> call, Response<DataWalletOnline> response) {
                alertLoading.dismiss();

                // body() is null for responses that are not 2xx, and the null check below treats
                // that as a failure.
                DataWalletOnline mInformationOrder = response.body();
                Boolean status = true;
                if (status) {
                    // Success is recognised only by the exact text "Submitted successfully"; any
                    // other message, even one differing only in case, is a failure. Calling equals
                    // on the literal means a null message is handled without an exception.
                    if (mInformationOrder != null && "Submitted successfully".equals(mInformationOrder.message)) {


                        // The balance from the server replaces the wallet amount cached in the
                        // session.
                        String wallet_amount = mInformationOrder.customer_wallet_amount;
                        sessionManager.setWalletAmountSession(wallet_amount);

                        Snackbar snackbar = Snackbar.make(layCheckoutPage, "Payment Success", Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                        snackbar.show();

                        Intent walletActivity = new Intent(WalletOnline.this, Wallet.class);
                        startActivity(walletActivity);
                        finish();
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);

                    } else {

                        Snackbar snackbar = Snackbar.make(layCheckoutPage, "Payment Failed", Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                        snackbar.show();

                        Intent walletActivity = new Intent(WalletOnline.this, Wallet.class);
                        startActivity(walletActivity);
                        finish();
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);

                    }
                } else {
                    Snackbar snackbar = Snackbar.make(layCheckoutPage, "Payment Failed", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                    snackbar.show();

                    Intent walletActivity = new Intent(WalletOnline.this, Wallet.class);
                    startActivity(walletActivity);
                    finish();
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);

                }
            }

            @Override
            public void onFailure(Call<DataWalletOnline> call, Throwable t) {
                // Network errors, timeouts and failed response conversions all open the retry
                // dialog, so the credit for this payment can be requested again.
                alertLoading.dismiss();
                showAlert(razorPayId, "0");

            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("customer_id", custId);
        bundle.putString("order_id", orderId);
        bundle.putString("order_number", orderNumber);
        bundle.putString("total_amount", checkoutTotalAmount);
        // order_status is always sent as "1", whatever the outcome of the call.
        bundle.putString("order_status", "1");
        bundle.putString("razorPayId", razorPayId);
        mFirebaseAnalytics.logEvent("razorpay", bundle);

    }//end updateOrder

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * super.onBackPressed() already finishes the activity; the code after it then opens Dashboard
     * with its own slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            Intent mainActivity = new Intent(this, Dashboard.class);
            startActivity(mainActivity);
            finish();
            overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
        } catch (Exception e) {

        }
    }
}
