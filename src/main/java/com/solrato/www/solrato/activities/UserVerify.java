/*
 * Screen that checks the one-time code sent to the user. It reads the phone, country and email
 * details from the launching intent and collects the code either from four single-character boxes
 * or from an SMS captured by the SMS Retriever. It posts the code with the phone number to the
 * verify endpoint through Retrofit. A shared StringBuilder and four TextWatchers move focus
 * between the boxes as characters are typed or erased. Manual entry goes through validateOtp while
 * auto-read skips it, and both set enterOtps before verifyOtp, whose request body is built from
 * that field. A successful response saves the session and opens UserRegister, and resends go
 * through sentOtp.
 */
package com.solrato.www.solrato.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.razorpay.AppSignatureHelper;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataUserLogin;
import com.solrato.www.solrato.models.DataUserVerify;
import com.solrato.www.solrato.services.SMSListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listeners and callbacks below share state through these fields; Retrofit's enqueue and the Play
 * services task listeners deliver on the main thread by default, so asynchronous results simply
 * overwrite the fields.
 */
public class UserVerify extends AppCompatActivity {
    EditText etOTP1, etOTP2, etOTP3, etOTP4;
    AVLoadingIndicatorView avLoading;
    TextView tvSent, tvVerify, tvResend, tvPrivacy;
    LinearLayout layVerify;
    /**
     * Firebase messaging registration token; it starts empty and is filled asynchronously by the
     * listener in onCreate or by getToken, so it can still be empty when a verification starts.
     */
    String token = "";
    /**
     * Country code and phone number from the launching intent; getStringExtra returns null for an
     * absent extra, so these can be null despite the empty defaults.
     */
    String mobilecode = "", mobile = "";
    /**
     * email is shown as the destination when isIndia is false; otp holds the intent's otp extra.
     */
    String email = "", otp = "";
    SessionManager sessionManager;
    /**
     * In-flight verification request, kept so onDestroy can cancel it; the cancelled callback then
     * returns without touching the UI.
     */
    Call<DataUserVerify> call;
    Call<DataUserLogin> callResend;
    String countryid = "";
    /**
     * Receiver registered by setAutoRead; when non-null it is unregistered in onDestroy.
     */
    SMSListener smsListener;
    /**
     * Code sent to the verify endpoint; ApiJsonMap1 reads this field, so it must be set before
     * verifyOtp runs.
     */
    String enterOtps = "";
    /**
     * Chooses phone or email as the displayed destination and decides whether SMS auto-read
     * starts; defaults to true when the extra is missing.
     */
    boolean isIndia = true;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * "0" for phone and "1" for email, set in onCreate from isIndia.
     */
    String email_or_mob = "0";
    /**
     * Token taken from the verify response body, or null when there is no body; some success
     * branches save it to the session.
     */
    String jwt_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userverify);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The messaging token is requested up front so it is usually ready by the time a code is
        // verified; a failed task leaves token empty, and validateOtp then asks again through
        // getToken.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new FCM registration token
                        token = task.getResult();
                    }
                });
        sessionManager = new SessionManager(this);

        // All launch parameters come from intent extras, and isIndia falls back to true when
        // absent.
        mobilecode = getIntent().getStringExtra("mobilecode");
        mobile = getIntent().getStringExtra("mobile");
        email = getIntent().getStringExtra("email");
        isIndia = getIntent().getBooleanExtra("isIndia", true);
        otp = getIntent().getStringExtra("otp");
        countryid = getIntent().getStringExtra("countryid");
        etOTP1 = (EditText) findViewById(R.id.etOTP1);
        etOTP2 = (EditText) findViewById(R.id.etOTP2);
        etOTP3 = (EditText) findViewById(R.id.etOTP3);
        etOTP4 = (EditText) findViewById(R.id.etOTP4);
        tvSent = (TextView) findViewById(R.id.tvSent);
        tvVerify = (TextView) findViewById(R.id.tvVerify);
        tvResend = (TextView) findViewById(R.id.tvResend);

        tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);
        layVerify = (LinearLayout) findViewById(R.id.layVerify);
        avLoading = (AVLoadingIndicatorView) findViewById(R.id.avLoading);
        // Mobile users see their phone number as the destination and everyone else sees the email
        // address.
        if (isIndia) {
            email_or_mob = "0";
            String strSent = "An OTP has been sent to " + mobile;
            tvSent.setText(strSent);
        } else {
            email_or_mob = "1";
            String strSent = "An OTP has been sent to " + email;
            tvSent.setText(strSent);
        }

        // The consent text is rendered as HTML with the policy name underlined; if building it
        // throws, the plain agreeprivacy string is shown instead.
        try {
            String strPrivacy = getString(R.string.agreeprivacy1) + " <u>" + getString(R.string.privacypolicy) + "</u>";
            tvPrivacy.setText(Html.fromHtml(strPrivacy));
        } catch (Exception e) {
            tvPrivacy.setText(R.string.agreeprivacy);
        }
        // Opens the policy URL in whatever app handles ACTION_VIEW; any failure to start it is
        // swallowed, so the tap then does nothing.
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(getString(R.string.privacyurl));
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(viewIntent);
                } catch (Exception e) {

                }
            }
        });

        // Focus starts in the first box so typing can begin at once.
        etOTP1.requestFocus();
        // Shared buffer used to move focus from one OTP box to the next
        final StringBuilder sb = new StringBuilder();

        // Each watcher empties sb before a change and appends the new text only when sb is empty
        // and its own box now holds exactly one character, then hands focus to the next box.
        // Typing 7 into an empty first box works like this: beforeTextChanged leaves sb empty,
        // onTextChanged sees length 1, stores the 7 and focuses box two. The first box has no else
        // branch, so edits there never move focus backwards.
        etOTP1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (sb.length() == 1) {
                    sb.deleteCharAt(0);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (sb.length() == 0 & etOTP1.length() == 1) {
                    sb.append(s);
                    etOTP1.clearFocus();
                    etOTP2.requestFocus();
                    etOTP2.setCursorVisible(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Boxes two to four add an else branch. A box holding more than one character is emptied,
        // and an empty box sends focus back to the previous box. Erasing the digit in box two
        // takes it from 1 to 0 characters, so focus returns to box one. Typing a second character
        // gives length 2, setText("") clears the box, and the nested change at length 0 also moves
        // focus back.
        etOTP2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (sb.length() == 1) {
                    sb.deleteCharAt(0);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (sb.length() == 0 & etOTP2.length() == 1) {
                    sb.append(s);
                    etOTP2.clearFocus();
                    etOTP3.requestFocus();
                    etOTP3.setCursorVisible(true);
                } else {
                    if (etOTP2.length() > 0) {
                        etOTP2.setText("");
                    } else if (etOTP2.length() == 0) {
                        etOTP2.clearFocus();
                        etOTP1.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same rules for box three: one character moves focus to box four, and an empty box sends
        // it back to box two.
        etOTP3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (sb.length() == 1) {
                    sb.deleteCharAt(0);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (sb.length() == 0 & etOTP3.length() == 1) {
                    sb.append(s);
                    etOTP3.clearFocus();
                    etOTP4.requestFocus();
                    etOTP4.setCursorVisible(true);
                } else {
                    if (etOTP3.length() > 0) {
                        etOTP3.setText("");
                    } else if (etOTP3.length() == 0) {
                        etOTP3.clearFocus();
                        etOTP2.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The last box has nowhere to move forward to, so one character is only recorded in sb and
        // submission waits for the verify button.
        etOTP4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (sb.length() == 1) {
                    sb.deleteCharAt(0);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (sb.length() == 0 & etOTP4.length() == 1) {
                    sb.append(s);
                } else {
                    if (etOTP4.length() > 0) {
                        etOTP4.setText("");
                    } else if (etOTP4.length() == 0) {
                        etOTP4.clearFocus();
                        etOTP3.requestFocus();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Resend checks connectivity first and otherwise shows the no-network dialog instead of
        // starting a request.
        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (CheckNetwork.isAvailable(UserVerify.this)) {
                        sentOtp(mobilecode, mobile, email);
                    } else {
                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                    }
                } catch (Exception e) {

                }
            }
        });

        // Joins the four trimmed boxes in order, so boxes 1, 2, empty and 4 yield the
        // three-character code 124, which validateOtp rejects. The keyboard is hidden afterwards,
        // and any exception is swallowed.
        layVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String otp = etOTP1.getText().toString().trim() + etOTP2.getText().toString().trim() + etOTP3.getText().toString().trim() + etOTP4.getText().toString().trim();
                    validateOtp(otp);
                    InputMethodManager inputManager = (InputMethodManager) UserVerify.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(etOTP1.getWindowToken(), 0);
                } catch (Exception e) {

                }

            }
        });

        // SMS auto-read is only started for mobile users, whose code arrives by SMS rather than by
        // email.
        if (isIndia) {
            setAutoRead();
        }
    }

    /**
     * Starts the SMS Retriever and registers SMSListener for SMS_RETRIEVED_ACTION. When
     * SMSListener reports a code, its first four characters fill the boxes and verification starts
     * without pressing the button. Any exception during setup or handling is swallowed, which
     * leaves manual entry as the only path.
     */
    private void setAutoRead() {
        try {
            // Get an instance of SmsRetrieverClient, used to start listening for a matching
            // SMS message.
            SmsRetrieverClient client = SmsRetriever.getClient(this /* context */);

            // Starts SmsRetriever; a matching SMS message will be delivered via a Broadcast
            // Intent with action SmsRetriever#SMS_RETRIEVED_ACTION.
            com.google.android.gms.tasks.Task<Void> task = client.startSmsRetriever();

            // Both task listeners are empty, so a retriever that fails to start shows nothing and
            // the user types the code instead.
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Successfully started retriever, expect broadcast intent
                }
            });

            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Failed to start retriever
                }
            });

            // The receiver is registered against this activity so that onDestroy can unregister it
            // through the smsListener field.
            smsListener = new SMSListener();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            registerReceiver(smsListener, intentFilter);

            smsListener.setOnOtpListeners(new SMSListener.OTPListener() {
                @Override
                public void onOTPReceived(String otp) {
                    try {
                        // charAt throws for a code shorter than four characters, and the catch
                        // below then drops the message before any box is changed.
                        char ch1 = otp.charAt(0);
                        char ch2 = otp.charAt(1);
                        char ch3 = otp.charAt(2);
                        char ch4 = otp.charAt(3);
                        // Each setText also runs that box's TextWatcher, so focus moves along the
                        // boxes as they are filled.
                        etOTP1.setText(String.valueOf(ch1));
                        etOTP2.setText(String.valueOf(ch2));
                        etOTP3.setText(String.valueOf(ch3));
                        etOTP4.setText(String.valueOf(ch4));


                        // Auto-read checks connectivity like the manual path but goes straight to
                        // verifyOtp without validateOtp's length checks.
                        if (CheckNetwork.isAvailable(UserVerify.this)) {
                            if (token.length() == 0) {
                                getToken();
                            }
                            enterOtps = "";
                            // Codes longer than four characters are cut to their first four, so
                            // 123456 is sent as 1234.
                            String otp1 = otp;
                            if (otp1.length() > 4) {
                                otp1 = otp1.substring(0, 4);
                            }
                            enterOtps = otp1;
                            if (enterOtps != null) {
                                verifyOtp(enterOtps);
                            }
                        } else {
                            showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * After the default back handling the activity finishes explicitly and plays the
     * slide_in2/slide_out2 transition instead of the default animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    /**
     * Unregisters the SMS receiver and cancels a pending verification so no callback runs against
     * the destroyed screen. Exceptions, such as the one from unregistering a receiver the system
     * does not know, are swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (smsListener != null) {
                unregisterReceiver(smsListener);
            }
            if (call != null) {
                call.cancel();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The locale is reapplied on every resume, not only at creation, so returning to this screen
     * restores English resources.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setLocale();
    }

    /**
     * Forces English as the process default locale and for this context's resources, whatever the
     * device language.
     */
    private void setLocale() {
        Locale myLocale = new Locale("en");
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Rejects an empty code with a prompt and refocuses the first box, rejects a code shorter than
     * four characters, and otherwise verifies it when online. For example, an empty code gets the
     * enter-the-OTP alert, 123 gets the invalid-OTP alert, and 1234 is sent.
     */
    private void validateOtp(String otp) {
        if (otp.length() == 0) {
            showAlert("Invalid OTP", "Please enter the received OTP.", R.drawable.otp3);
            etOTP1.requestFocus();
        } else if (otp.length() < 4) {
            showAlert("Invalid OTP", "Please enter a valid OTP.", R.drawable.otp3);
        } else {
            if (CheckNetwork.isAvailable(UserVerify.this)) {
                // A missing messaging token is requested again, but the request is asynchronous,
                // so verification goes ahead without waiting for it.
                if (token.length() == 0) {
                    getToken();
                }
                enterOtps = "";
                // The code is stored in enterOtps because ApiJsonMap1 reads that field, not a
                // parameter, when it builds the request.
                enterOtps = otp;
                if (enterOtps != null) {
                    verifyOtp(enterOtps);
                } else {
                    showAlert("Network Issue1", "Please check your internet connection and try again.", R.drawable.nowifi3);
                }
            } else {
                showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
            }
        }
    }

    /**
     * Fetches the messaging token again and stores it in token only if the task succeeds; a
     * failure keeps the previous value.
     */
    private void getToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                        token = task.getResult();
                    }
                });
    }

    /**
     * Builds the verify body with phonecode, phone and otp by writing an org.json object and
     * parsing its text into a Gson JsonObject for Retrofit. A JSONException is printed, and an
     * empty JsonObject is returned in its place.
     */
    private JsonObject ApiJsonMap1() {

        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("phonecode", mobilecode);
            jsonObj_.put("phone", mobile);
            jsonObj_.put("otp", enterOtps);
            gsonObject = (JsonObject) new JsonParser().parse(jsonObj_.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Locks the boxes and the verify button and swaps the label for the spinner while the request
     * runs; every outcome except a cancelled call unlocks them again. The request is kept in the
     * call field so that onDestroy can cancel it.
     */
    private void verifyOtp(String otp) {
        etOTP1.setEnabled(false);
        etOTP2.setEnabled(false);
        etOTP3.setEnabled(false);
        etOTP4.setEnabled(false);
        layVerify.setEnabled(false);
        tvVerify.setVisibility(View.GONE);
        avLoading.setVisibility(View.VISIBLE);
        avLoading.show();
        call = ApiHandler.getApiService().createUserVerifyFieldNew(ApiJsonMap1());
        call.enqueue(new Callback<DataUserVerify>() {
            @Override
            public void onResponse(Call<DataUserVerify> call, Response<DataUserVerify> response) {
                DataUserVerify dataUser = response.body();
                // The JWT is read before the status is checked, and it is null when Retrofit gives
                // no body, as it does for non-2xx responses.
                jwt_token = dataUser != null ? dataUser.token : null;
                Log.e("response", String.valueOf(response));
                // Only status 200 with success true leads forward; a 200 with success false shows
                // the server's message, or a generic one when the body is missing.
                if (response.code() == 200) {
                    boolean success = false;
                    if (dataUser != null) {
                        success = dataUser.success;
                    }
                    Log.e("msgg", String.valueOf(dataUser != null ? dataUser.message : null));
                    if (success) {
                        // Branches are chosen by exact message text. An existing user with data
                        // saves every customer field plus the JWT and passes the email and name
                        // on. The new-user message saves the mobile number and the JWT, and the
                        // remaining cases save only the mobile number; those three open
                        // UserRegister with an empty email and name.
                        if (dataUser.message.equals("Otp verified Successfully")) {
                            if (dataUser.data != null) {

                                String customer_id = dataUser.data.customer_id;
                                String customer_contact_number = dataUser.data.customer_contact_number;
                                String customer_name = dataUser.data.customer_name;
                                String customer_ip = dataUser.data.customer_ip;
                                String customer_status = dataUser.data.customer_status;
                                String customers_unique_id = dataUser.data.customers_unique_id;
                                String customers_email_address = dataUser.data.customer_email_id;
                                String customer_android_version = dataUser.data.customer_android_version;
                                String customer_android_token = dataUser.data.customer_android_token;
                                String customer_image = dataUser.data.customer_image;
                                String customer_area_id = dataUser.data.customer_area_id;
                                String customer_lattitude = dataUser.data.customer_lattitude;
                                String customer_longitude = dataUser.data.customer_longitude;
                                String customer_web_token = dataUser.data.customer_web_token;
                                String customer_created_at = dataUser.data.customer_created_at;
                                String customer_added_by = dataUser.data.customer_added_by;
                                String customer_updated_at = dataUser.data.customer_updated_at;
                                String customer_edited_by = dataUser.data.customer_edited_by;

                                // The session's second field is the mobile number from the
                                // launching intent, while the number returned in the response goes
                                // in the seventh position.
                                sessionManager.setLoginSession(customer_id, mobile, customer_name, customer_ip, customer_status, customers_unique_id, customer_contact_number, customers_email_address, customer_android_version, customer_android_token, customer_image, customer_area_id, customer_lattitude, customer_longitude, customer_web_token, customer_created_at, customer_added_by, customer_updated_at, customer_edited_by);
                                sessionManager.setToken(jwt_token);
                                FirebaseMessaging.getInstance().subscribeToTopic("cococaalert");
                                // The registration screen receives the launch extras plus the
                                // stored email and name, and finish removes this screen from the
                                // back stack.
                                Intent a = new Intent(UserVerify.this, UserRegister.class);
                                a.putExtra("mobilecode", mobilecode);
                                a.putExtra("mobile", mobile);
                                a.putExtra("email", customers_email_address);
                                a.putExtra("isIndia", isIndia);
                                a.putExtra("countryid", countryid);
                                a.putExtra("email_or_mob", "1");
                                a.putExtra("cust_name", dataUser.data.customer_name);
                                startActivity(a);
                                finish();
                                overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                            } else {
                                sessionManager.setLoginSession("", mobile, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                                FirebaseMessaging.getInstance().subscribeToTopic("cococaalert");
                                Intent a = new Intent(UserVerify.this, UserRegister.class);
                                a.putExtra("mobilecode", mobilecode);
                                a.putExtra("mobile", mobile);
                                a.putExtra("email", "");
                                a.putExtra("isIndia", isIndia);
                                a.putExtra("countryid", countryid);
                                a.putExtra("email_or_mob", "1");
                                a.putExtra("cust_name", "");
                                startActivity(a);
                                finish();
                                overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                            }
                        } else if (dataUser.message.equals("Otp verified Successfully, Its a new user")) {
                            sessionManager.setLoginSession("", mobile, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                            sessionManager.setToken(jwt_token);
                            FirebaseMessaging.getInstance().subscribeToTopic("cococaalert");
                            Intent a = new Intent(UserVerify.this, UserRegister.class);
                            a.putExtra("mobilecode", mobilecode);
                            a.putExtra("mobile", mobile);
                            a.putExtra("email", "");
                            a.putExtra("isIndia", isIndia);
                            a.putExtra("countryid", countryid);
                            a.putExtra("email_or_mob", "1");
                            a.putExtra("cust_name", "");
                            startActivity(a);
                            finish();
                            overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                        } else {
                            sessionManager.setLoginSession("", mobile, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                            FirebaseMessaging.getInstance().subscribeToTopic("cococaalert");
                            Intent a = new Intent(UserVerify.this, UserRegister.class);
                            a.putExtra("mobilecode", mobilecode);
                            a.putExtra("mobile", mobile);
                            a.putExtra("email", "");
                            a.putExtra("isIndia", isIndia);
                            a.putExtra("countryid", countryid);
                            a.putExtra("email_or_mob", "1");
                            a.putExtra("cust_name", "");
                            startActivity(a);
                            finish();
                            overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                        }
                    } else {
                        showAlert("Verification Failed", dataUser != null ? dataUser.message : "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                    }
                    // Controls are unlocked on every 200 response, including after navigation to
                    // UserRegister has started.
                    etOTP1.setEnabled(true);
                    etOTP2.setEnabled(true);
                    etOTP3.setEnabled(true);
                    etOTP4.setEnabled(true);
                    layVerify.setEnabled(true);
                    tvVerify.setVisibility(View.VISIBLE);
                    avLoading.setVisibility(View.GONE);
                    avLoading.hide();
                } else {
                    etOTP1.setEnabled(true);
                    etOTP2.setEnabled(true);
                    etOTP3.setEnabled(true);
                    etOTP4.setEnabled(true);
                    layVerify.setEnabled(true);
                    tvVerify.setVisibility(View.VISIBLE);
                    avLoading.setVisibility(View.GONE);
                    avLoading.hide();
                    showAlert("Verification Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(Call<DataUserVerify> call, Throwable t) {
                // A call cancelled by onDestroy ends here without touching views or showing a
                // dialog on a finished activity.
                if (call.isCanceled()) {
                    return;
                }
                showAlert("Verification Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                etOTP1.setEnabled(true);
                etOTP2.setEnabled(true);
                etOTP3.setEnabled(true);
                etOTP4.setEnabled(true);
                layVerify.setEnabled(true);
                tvVerify.setVisibility(View.VISIBLE);
                avLoading.setVisibility(View.GONE);
                avLoading.hide();
            }
        });
        // The analytics event is logged when the request is queued, before any response arrives,
        // so it counts attempts rather than successful verifications.
        Bundle bundle = new Bundle();
        bundle.putString("mobilecode", mobilecode);
        mFirebaseAnalytics.logEvent("user_verify", bundle);

    }

    /**
     * Shows a modal alert from the shared alertdialog layout with a transparent window background.
     * Back presses and outside taps do not close it, so one of the two buttons must, and both only
     * dismiss it. Failures while building the dialog are swallowed, and then nothing is shown.
     */
    private void showAlert(String title, String msg, int icon) {

        try {
            Dialog dialog = new Dialog(UserVerify.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.alertdialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView tvTitle, tvMessage;
            tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
            tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
            tvMessage.setText(msg);
            TextView btnYes, btnNo;
            btnYes = (TextView) dialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.ok);
            btnNo = (TextView) dialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);


            ImageView ivIcon = (ImageView) dialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(icon);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }

                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }

                }
            });
            dialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Builds the resend body from the mobilecode and mobile fields and the first app signature
     * hash from AppSignatureHelper. The hash is sent so that the SMS can carry the value the SMS
     * Retriever uses to match messages to this app. An empty string is sent when that first entry
     * is null.
     */
    private JsonObject ApiJsonMap() {
        AppSignatureHelper helper = new AppSignatureHelper(this);
        String hash_id1 = "";
        if (helper.getAppSignatures().get(0) != null) {
            hash_id1 = (String) helper.getAppSignatures().get(0);
        }
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("phonecode", mobilecode);
            jsonObj_.put("phone", mobile);
            jsonObj_.put("app_signature", hash_id1);
            gsonObject = (JsonObject) new JsonParser().parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject + "");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return gsonObject;
    }

    /**
     * Asks the server to resend the code through the login endpoint with ApiJsonMap's body. On
     * success with the exact message, mobile users get a snackbar and a fresh SMS Retriever
     * session, and others get an alert about the email. Any other message, a false success flag or
     * a network failure shows an error dialog instead.
     */
    private void sentOtp(String mobilecode, String mobile, String email) {
        AppSignatureHelper helper = new AppSignatureHelper(this);
        String hash_id = "";
        if (helper.getAppSignatures().get(0) != null) {
            hash_id = (String) helper.getAppSignatures().get(0);
        }

        Call<DataUserLogin> call = ApiHandler.getApiService().createUserLoginFieldNew(ApiJsonMap());
        call.enqueue(new Callback<DataUserLogin>() {
            @Override
            public void onResponse(Call<DataUserLogin> call, Response<DataUserLogin> response) {
                DataUserLogin dataUser = response.body();
                boolean success = false;
                if (dataUser != null) {
                    success = dataUser.success;
                }
                if (success) {
                    // The resend counts as sent only when the message text matches exactly; a true
                    // success flag with other text still reports a failure.
                    if (dataUser.message.equals("Otp send Successfully")) {
                        if (isIndia) {
                            Snackbar mSnackBar = Snackbar.make(layVerify, "OTP resent to your mobile number", Snackbar.LENGTH_LONG);
                            View mView = mSnackBar.getView();
                            mView.setBackgroundResource(R.color.colorPrimaryDark);
                            mSnackBar.show();
                            // setAutoRead starts a new retriever session so the resent SMS can
                            // also be read automatically.
                            setAutoRead();
                        } else {
                            showAlert("OTP Sent", "OTP resent to your email-id for verification", R.drawable.otp3);
                        }
                    } else {
                        showAlert("Resend Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                    }
                } else {
                    showAlert("Login Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }

            }

            @Override
            public void onFailure(Call<DataUserLogin> call, Throwable t) {
                showAlert("Resend Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
        // Logged as soon as the resend is queued, whatever its result.
        Bundle bundle = new Bundle();
        bundle.putString("mobilecode", mobilecode);
        mFirebaseAnalytics.logEvent("user_resend", bundle);
    }
}
