/*
 * Opens the Razorpay checkout for an order handed over in intent extras and reports the payment
 * result to the server. onCreate copies the extras into fields and calls setRazorPay, which
 * converts the total to paise and opens the checkout; Razorpay then calls onPaymentSuccess or
 * onPaymentError. With a network, a success goes to updateOrder with the payment id, and an error
 * goes to updateOrderFailed with "0" and a page code: "4" for a cancel and "5" otherwise. Without
 * a network, a retry dialog replays the same choice once the network returns. Both update methods
 * send the body from ApiJsonMap, log a "razorpay" analytics event, then open a status screen and
 * finish this activity.
 */
package com.solrato.www.solrato.activities;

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
import com.solrato.www.solrato.models.DataCheckoutOnline;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckoutOnline extends AppCompatActivity implements PaymentResultListener {

    LinearLayout layCheckoutPage;
    AVLoadingIndicatorView avLoading;
    /**
     * Order data from the launching intent, each null when its extra is missing.
     * checkoutTotalAmount must parse as a decimal number of rupees; checkoutAddId and stringCart
     * are only passed on to the success screen.
     */
    String orderId,orderNumber,checkoutTotalAmount,checkoutAddId,stringCart;
    SessionManager sessionManager;
    /**
     * Cancelled in onDestroy when it has been set.
     */
    Call<DataCheckout> callCheckout;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkoutonline);
        // Preloading lets the Razorpay SDK fetch its checkout resources before setRazorPay opens
        // the checkout.
        com.razorpay.Checkout.preload(getApplicationContext());
        sessionManager = new SessionManager(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        avLoading = (AVLoadingIndicatorView) findViewById(R.id.avLoading);
        layCheckoutPage = (LinearLayout) findViewById(R.id.layCheckoutPage);
        orderId = getIntent().getStringExtra("orderId");
        orderNumber = getIntent().getStringExtra("orderNumber");
        checkoutTotalAmount = getIntent().getStringExtra("checkoutTotalAmount");
        checkoutAddId = getIntent().getStringExtra("checkoutAddId");
        stringCart = getIntent().getStringExtra("stringCart");
        setRazorPay();
    }

    /**
     * Configures and opens the Razorpay checkout. Any exception while building the options, such
     * as a non-numeric total, ends in the server-issue alert instead of a crash.
     */
    private void setRazorPay() {
        try {
            final com.razorpay.Checkout co = new com.razorpay.Checkout();
            // The key id comes from the razor_key string resource, and the logo drawable is shown
            // in the checkout.
            co.setKeyID(getResources().getString(R.string.razor_key));
            co.setImage(R.drawable.logo_solrato);
            // A null or empty total cannot be charged, so the activity finishes and shows the
            // server-issue alert.
            if (checkoutTotalAmount != null && checkoutTotalAmount.length() > 0) {
                // Amount is passed to Razorpay in paise
                String amount = String.valueOf(Math.round(Double.parseDouble(checkoutTotalAmount)*100));
                // Worked example: "19.99" times 100 is 1998.9999999999998 in double arithmetic,
                // and Math.round brings it to 1999, which is sent as the string "1999". A plain
                // cast would give 1998.
                JSONObject options = new JSONObject();
                JSONObject preFill = new JSONObject();
                // Prefill takes the name, email and mobile from the session so the user does not
                // retype them.
                preFill.put("name", sessionManager.getNameSession());
                preFill.put("email", sessionManager.getEmailSession());
                preFill.put("contact", sessionManager.getMobileSession());
                options.put("name", getResources().getString(R.string.app_name));
                // Currency is fixed to INR, matching the paise conversion above.
                options.put("currency", "INR");
                options.put("amount",amount);
                options.put("prefill", preFill);
                // Control passes to the Razorpay UI; the result arrives later through
                // onPaymentSuccess or onPaymentError on this activity.
                co.open(this, options);
            } else {
                avLoading.hide();finish();
                showAlert(getString(R.string.serverissue), getString(R.string.somethingwrong), R.drawable.failed3);
            }
        } catch (Exception e1) {
            // Catches the NumberFormatException from parseDouble and the JSONException from the
            // option puts.
            showAlert(getString(R.string.serverissue), getString(R.string.somethingwrong), R.drawable.failed3);
        }
    }

    /**
     * Razorpay success callback. With a network, the payment id is reported through updateOrder.
     * Offline, the retry dialog gets the non-empty id, so its retry also goes to updateOrder and
     * the type code is not used.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            if (CheckNetwork.isAvailable(CheckoutOnline.this))
                updateOrder(razorpayPaymentID);
            else
                showAlert(razorpayPaymentID,"0");
        } catch (Exception e1) {
            // The same decision is repeated if the first attempt threw, only with type "1" for the
            // offline dialog.
            if (CheckNetwork.isAvailable(CheckoutOnline.this))
                updateOrder(razorpayPaymentID);
            else
                showAlert(razorpayPaymentID,"1");
        }
    }

    /**
     * Razorpay error callback. Response text equal, ignoring case, to the paymentcancel string
     * counts as a user cancel and maps to page "4"; any other text maps to page "5". Offline, the
     * retry dialog gets an empty id and type "2" for a cancel or "1" otherwise, which it maps back
     * to "4" or "5".
     */
    @Override
    public void onPaymentError(int code, String response) {
        try {
            if (response.equalsIgnoreCase(getResources().getString(R.string.paymentcancel))) {
                if (CheckNetwork.isAvailable(CheckoutOnline.this))
                    updateOrderFailed("0", "4");
                else
                    showAlert("","2");
            }
            else {
                if (CheckNetwork.isAvailable(CheckoutOnline.this))
                    updateOrderFailed("0", "5");
                else
                    showAlert("","1");
            }
        } catch (Exception e) {
            // Reached, for example, when response is null and equalsIgnoreCase throws; this is
            // treated as a non-cancel error with page "5".
            if (CheckNetwork.isAvailable(CheckoutOnline.this))
                updateOrderFailed("0", "5");
            else
                showAlert("","1");
        }
    }
    /**
     * Shows a non-cancelable alert with the given title, message and icon. Both buttons dismiss it
     * and call onBackPressed, which opens Dashboard and finishes this activity.
     */
    private void showAlert(String title, String message,int image) {
        try {
            final Dialog alertDialog = new Dialog(CheckoutOnline.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.alertdialog);
            // Neither back nor an outside tap closes the dialog, so the user must choose a button.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
            TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
            TextView btnYes = (TextView) alertDialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.ok);
            TextView btnNo = (TextView) alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);
            tvTitle.setText(title);
            tvMessage.setText(message);
            ImageView ivIcon = (ImageView) alertDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(image);
            btnYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        alertDialog.dismiss();
                        onBackPressed();
                    } catch (Exception ignored) {
                    }
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                        onBackPressed();
                    }catch (Exception e)
                    {

                    }
                }
            });
            alertDialog.show();
        } catch (Exception ignored) {
        }
    }
        /**
         * Shows the no-network dialog with a single retry button. An empty razorPayId means the
         * failure path: type "2" resends as page "4" and any other type as page "5". A non-empty
         * id resends the success report.
         */
        private void showAlert(String razorPayId,String type) {
        try {
            final Dialog alertDialog = new Dialog(CheckoutOnline.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.alertdialog1);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
            TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
            TextView btnYes = (TextView) alertDialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.retry);
            tvTitle.setText(R.string.nonet1);
            tvMessage.setText(R.string.nonet2);
            ImageView ivIcon = (ImageView) alertDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(R.drawable.nowifi3);
            btnYes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // While the network is still down, the tap does nothing and the dialog
                        // stays open, because it cannot be cancelled.
                        if (CheckNetwork.isAvailable(CheckoutOnline.this)) {
                            alertDialog.dismiss();
                            if (razorPayId.length() == 0)
                                updateOrderFailed("0", type.equals("2") ? "4" : "5");
                            else
                                updateOrder(razorPayId);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
            alertDialog.show();
        } catch (Exception ignored) {
        }
    }
    /**
     * Builds the body shared by the success and failure calls; updateOrderFailed passes "0" as
     * payment_id. On a JSONException, the empty object is returned.
     */
    private JsonObject ApiJsonMap(String razorPayId) {
        String custIdSession = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("order_id", orderId);
            jsonObj_.put("order_unq_no", orderNumber);
            jsonObj_.put("payment_id",razorPayId);
            jsonObj_.put("customer_id",custIdSession);
            jsonObj_.put("name",sessionManager.getNameSession());
            jsonObj_.put("mobile",sessionManager.getMobileSession());
            jsonObj_.put("email",sessionManager.getEmailSession());
            // paid_amount is the original rupee string from the intent, not the paise value sent
            // to Razorpay.
            jsonObj_.put("paid_amount",checkoutTotalAmount);

            JsonParser jsonParser = new JsonParser();
            // Reparsed from org.json into a Gson JsonObject, the type the ApiHandler calls take.
            gsonObject = (JsonObject)jsonParser.parse(jsonObj_.toString());

            Log.e("MY gson.JSON:  ", "AS PARAMETER  "+gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }
    /**
     * Reports a completed payment to the success endpoint and routes to the matching status
     * screen. The analytics event below is logged when the call is queued, not when it returns.
     */
    private void updateOrder(String razorPayId) {
        final Dialog alertLoading = new Dialog(CheckoutOnline.this);
        alertLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertLoading.getWindow() != null)
            alertLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertLoading.setContentView(R.layout.alertloading);
        alertLoading.setCancelable(false);
        alertLoading.setCanceledOnTouchOutside(false);
        final String custIdSession = sessionManager.getCustIdSession();
        Call<DataCheckoutOnline> callSuccessfull = ApiHandler.getApiService().createSucessNew(ApiJsonMap(razorPayId));
        callSuccessfull.enqueue(new Callback<DataCheckoutOnline>() {
            @Override
            public void onResponse(Call<DataCheckoutOnline> call1, Response<DataCheckoutOnline> response) {
                alertLoading.dismiss();
                final DataCheckoutOnline dataCheckoutOnline = response.body();
                if (true) {
                    // Only the exact message "Submitted successfully" counts as success. A null
                    // body or any other message leads to the Payment Failed path with page "5".
                    if (dataCheckoutOnline != null && dataCheckoutOnline.message.equals("Submitted successfully")){
                        Snackbar snackbar = Snackbar.make(layCheckoutPage, "Payment Success", Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                        snackbar.show();
                        Intent i = new Intent(CheckoutOnline.this, StatusOrderDetails.class);
                        // StatusOrderDetails gets page "2" plus the order number, address id and
                        // cart string carried from the intent.
                        i.putExtra("page","2");
                        i.putExtra("ordNumber",orderNumber);
                        i.putExtra("checkoutAddId",checkoutAddId);
                        i.putExtra("stringCart",stringCart);
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    } else {
                        Snackbar snackbar = Snackbar.make(layCheckoutPage, "Payment Failed", Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                        snackbar.show();
                        Intent i = new Intent(CheckoutOnline.this , StatusOrder.class);
                        // The failure screen gets page "5" and the order number only.
                        i.putExtra("page", "5");
                        i.putExtra("ordNumber", orderNumber);
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(layCheckoutPage, "Payment Failed", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                    snackbar.show();
                    Intent i = new Intent(CheckoutOnline.this , StatusOrder.class);
                    i.putExtra("page", "5");
                    i.putExtra("ordNumber", orderNumber);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }
            }
            @Override
            public void onFailure(Call<DataCheckoutOnline> call1, Throwable t) {
                alertLoading.dismiss();
                // A transport failure reopens the retry dialog with the same payment id, so the
                // success report can be resent once the network is back.
                showAlert(razorPayId,"0");
            }
        });
        // Logged for every call, carrying order_status "1" and the payment id.
        Bundle bundle1 = new Bundle();
        bundle1.putString("customer_id", custIdSession);
        bundle1.putString("order_id", orderId);
        bundle1.putString("order_number", orderNumber);
        bundle1.putString("total_amount", checkoutTotalAmount);
        bundle1.putString("order_status", "1");
        bundle1.putString("razorPayId", razorPayId);
        mFirebaseAnalytics.logEvent("razorpay",bundle1);
    }
    /**
     * Reports a cancelled or failed payment to the failure endpoint. page is the status code
     * chosen by the caller ("4" for a cancel, "5" for other errors) and is forwarded to
     * StatusOrder.
     */
    private void updateOrderFailed(String razorPayId, String page) {
        final Dialog alertLoading = new Dialog(CheckoutOnline.this);
        alertLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertLoading.getWindow() != null)
            alertLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertLoading.setContentView(R.layout.alertloading);
        alertLoading.setCancelable(false);
        alertLoading.setCanceledOnTouchOutside(false);
        final String custIdSession = sessionManager.getCustIdSession();
        Call<DataCheckoutOnline> callSuccessfull = ApiHandler.getApiService().createFailedNew(ApiJsonMap(razorPayId));
        callSuccessfull.enqueue(new Callback<DataCheckoutOnline>() {
            @Override
            public void onResponse(Call<DataCheckoutOnline> call1, Response<DataCheckoutOnline> response) {
                alertLoading.dismiss();
                final DataCheckoutOnline dataCheckoutOnline = response.body();
                if (true) {
                    // Any response, whatever its body, shows Payment Cancelled and opens
                    // StatusOrder with the caller's page code.
                    Snackbar snackbar = Snackbar.make(layCheckoutPage, "Payment Cancelled", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                    snackbar.show();
                    Intent i = new Intent(CheckoutOnline.this, StatusOrder.class);
                    i.putExtra("page",page);
                    i.putExtra("ordNumber",orderNumber);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } else {
                    Snackbar snackbar = Snackbar.make(layCheckoutPage, "Payment Failed", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                    snackbar.show();avLoading.hide();
                    Intent i = new Intent(CheckoutOnline.this, StatusOrder.class);
                    i.putExtra("page","5");
                    i.putExtra("ordNumber",orderNumber);
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }
            }
            @Override
            public void onFailure(Call<DataCheckoutOnline> call1, Throwable t) {
                alertLoading.dismiss();
                Snackbar snackbar = Snackbar.make(layCheckoutPage, "Payment Failed", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                snackbar.show();avLoading.hide();
                Intent i = new Intent(CheckoutOnline.this , StatusOrder.class);
                i.putExtra("page","5");
                i.putExtra("ordNumber",orderNumber);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
            }
        });
        // Same event as in updateOrder; every caller of this method passes "0", so razorPayId is
        // logged as "0".
        Bundle bundle1 = new Bundle();
        bundle1.putString("customer_id", custIdSession);
        bundle1.putString("order_id", orderId);
        bundle1.putString("order_number", orderNumber);
        bundle1.putString("total_amount", checkoutTotalAmount);
        bundle1.putString("order_status", "1");
        bundle1.putString("razorPayId", razorPayId);
        mFirebaseAnalytics.logEvent("razorpay",bundle1);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(callCheckout != null)
                callCheckout.cancel();
        }catch (Exception e){}
    }
    @Override
    public void onBackPressed() {
            super.onBackPressed();
        try {
            Intent i = new Intent(CheckoutOnline.this, Dashboard.class);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
        }catch (Exception e){}
    }
}
