/*
 * A payment screen for paying a shop whose number arrives in the launching intent under
 * "scan_text". It looks up the shop's name and mobile number and shows them, then lets the
 * signed-in customer enter an amount and submit an offline payment. Pressing pay disables the
 * button and posts the shop number, amount and customer id as JSON. A reply whose message is
 * "Submitted successfully" opens the success screen with those same values; any other reply, empty
 * body or network failure shows a dialog whose OK button clears the amount and re-enables pay. The
 * shop_no, amount and customer_id fields are shared by the lookup, the request builder and the
 * success callback.
 */
package com.solrato.www.solrato.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.api.ApiClient;
import com.solrato.www.solrato.api.ApiInterface;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.razorpay.AppSignatureHelper;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.QrResponse;
import com.solrato.www.solrato.models.ShopDetailsResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRCodeScanner extends AppCompatActivity {

    TextInputEditText add_amount;
    private TextView tvShopName, tvMobNo;

    ApiInterface apiInterface;
    /**
     * Set from the intent extra in onCreate, which leaves it null if the extra is absent. A scan
     * result in onActivityResult can replace it.
     */
    String shop_no = "";
    /**
     * Both values are re-read from the session and the input on each pay attempt, so the success
     * screen receives what was just sent.
     */
    String customer_id ="", amount = "";
    Button pay_btn;
    ImageView scan_img,ivHeaderBack;
    SessionManager sessionManager;
    TextView tvHeaderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scanner);

        sessionManager = new SessionManager(QRCodeScanner.this);
        shop_no =getIntent().getStringExtra("scan_text");
        tvShopName = findViewById(R.id.shop_name);
        tvMobNo = findViewById(R.id.mob_no);
        add_amount = findViewById(R.id.et_add_amount);
        pay_btn = findViewById(R.id.pay_btn);
        // Focusing the amount field and asking for the keyboard lets the user type at once;
        // SHOW_IMPLICIT is only a request the system may decline.
        add_amount.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(add_amount, InputMethodManager.SHOW_IMPLICIT);


        ivHeaderBack = (ImageView)findViewById(R.id.ivHeaderBack);
        tvHeaderName = (TextView)findViewById(R.id.tvHeaderName);

        tvHeaderName.setText(R.string.offline_pay);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try { onBackPressed(); } catch (Exception ignored) { }
            }
        });

        // The lookup runs only when the network is available at creation and is never retried, so
        // offline the labels keep their layout text.
        if (CheckNetwork.isAvailable(QRCodeScanner.this)){
            getShopDetails();
        }

        pay_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Disabling before the request stops a second tap from sending a duplicate payment
                // while the first is in flight. Only the error dialog's OK button turns it back
                // on, so after success it stays disabled.
                pay_btn.setEnabled(false);
                payAmountWithQr();
            }
        });

    }

    /**
     * Fetches the shop for shop_no with the session token through a client built on the base_url
     * string, then fills the two labels on the main thread in Retrofit's callback.
     */
    private void getShopDetails() {

        String token=sessionManager.getToken();

        APIInterface apiInterface = APIClient.getClient(getString(R.string.base_url), QRCodeScanner.this).create(APIInterface.class);
        Call<ShopDetailsResponse> shopDetailsResponseCall = apiInterface.shopDetails(token,shop_no);
        shopDetailsResponseCall.enqueue(new Callback<ShopDetailsResponse>() {
            @Override
            public void onResponse(Call<ShopDetailsResponse> call, Response<ShopDetailsResponse> response) {
                ShopDetailsResponse shopDetailsResponse = response.body();
                // Retrofit gives a null body for non-2xx responses, and onFailure is empty, so a
                // failed lookup leaves the labels unchanged without telling the user.
                if (shopDetailsResponse == null) return;
                tvShopName.setText(response.body().getDataShopDetails().getShop_name());
                tvMobNo.setText(response.body().getDataShopDetails().getShop_mob());
                Log.e("tag","shopName"+response.body().getDataShopDetails().getShop_name());
                Log.e("tag","shopNo"+response.body().getDataShopDetails().getShop_mob());

            }
            @Override
            public void onFailure(Call<ShopDetailsResponse> call, Throwable t) {
            }
        });

    }

    /**
     * Sends the offline payment asynchronously and routes the outcome: success opens
     * PaymentSuccess, and every other outcome goes through showErrorPopUp.
     */
    private void payAmountWithQr() {

        customer_id=sessionManager.getCustIdSession();
        amount=add_amount.getText().toString();
            String mAppSignature = "";
            AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);
            if (appSignatureHelper.getAppSignatures().get(0) != null) {
                mAppSignature = appSignatureHelper.getAppSignatures().get(0);
            }
            ApiHandler.getApiService().payAmountOffline(ApiJsonMap()).enqueue(new Callback<QrResponse>() {
                @Override
                public void onResponse(Call<QrResponse> call, Response<QrResponse> response) {
                    QrResponse mResponse = response.body();
                    Log.e("response", String.valueOf(response));
                    if (mResponse != null) {
                        // Success depends only on this exact, case-sensitive message text. Any
                        // other message, even on an HTTP 200, is treated as an error.
                        if (mResponse.getMessage().equals("Submitted successfully")) {
                            String status = mResponse.getMessage();
                                // The success screen reads these three extras by the same keys
                                // used in the request body.
                                Intent intent = new Intent(QRCodeScanner.this, PaymentSuccess.class);
                                intent.putExtra("shop_no", shop_no);
                                intent.putExtra("amount", amount);
                                intent.putExtra("customer_id", customer_id);
                                startActivity(intent);
                        } else {
                            showErrorPopUp("Something went wrong. Please try again after sometime.");
                        }

                    }
                    else {
                        showErrorPopUp("Something went wrong. Please try again after sometime.");
                    }
                }

                @Override
                public void onFailure(Call<QrResponse> call, Throwable t) {
                    showErrorPopUp("Something went wrong. Please try again after sometime.");
                }
            });

        Bundle bundle = new Bundle();
        bundle.putString("shop_no",shop_no);
        bundle.putString("amount",amount);
        bundle.putString("customer_id",customer_id);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                shop_no=result.getContents();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the body with org.json and re-parses it into a Gson JsonObject, the type the API call
     * takes. For example, shop "S12", input "150" and customer "7" give
     * {"shop_no":"S12","amount":"150","customer_id":"7"}. The amount is sent as the raw typed
     * text, unvalidated, and an empty field sends "".
     */
    private JsonObject ApiJsonMap() {
        customer_id=sessionManager.getCustIdSession();
        amount=add_amount.getText().toString();

        JsonObject jsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null shop_no or customer_id
            // is left out of the body rather than sent as null.
            jsonObj_.put("shop_no", shop_no);
            jsonObj_.put("amount", amount);
            jsonObj_.put("customer_id", customer_id);
            JsonParser jsonParser = new JsonParser();
            jsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Shows a modal error dialog that neither back press nor outside touch can dismiss, so the OK
     * button is the only way to close it and restore the pay button.
     */
    private void showErrorPopUp(String message) {
        try {
            final Dialog alertDialog = new Dialog(QRCodeScanner.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog1);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            TextView tvTitle = alertDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(R.string.error);

            TextView tvMessage = alertDialog.findViewById(R.id.tvMessage);
            String str = getResources().getString(R.string.wallet_validation);
            // A message of exactly "0", ignoring case, is swapped for the wallet validation text.
            // The callers in this class pass only the fixed "Something went wrong" text.
            tvMessage.setText(message.equalsIgnoreCase("0") ? getResources().getString(R.string.wallet_validation) : message);

            TextView btnYes = alertDialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.ok);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                        add_amount.getText().clear();
                        // let the user retry the payment
                        pay_btn.setEnabled(true);
                    } catch (Exception ignored) { }
                }
            });
            alertDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Instead of popping back, this opens a new Dashboard and finishes this screen with a custom
     * slide animation. The header back arrow takes the same path.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Dashboard.class));
        finish();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }
}
