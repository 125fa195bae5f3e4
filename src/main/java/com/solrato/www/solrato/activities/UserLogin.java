/*
 * Runs the phone-number login screen: it loads the country list, picks a default country, and asks
 * the server to send an OTP before opening UserVerify. onCreate builds the shared loading dialog
 * and wires the views, then checkCountryData fetches countries into modelCountries.
 * setDefaultCountry or the picker dialog fills the selected-country fields, and setCountry applies
 * them to the code box, flag and length limit of the number field. Tapping send runs
 * validateDetails, which stores the number in otpMobile before calling sentOtp, because ApiJsonMap
 * reads that field and mobilecode to build the request body. In-app update checks run after a
 * successful country load and on every resume, and request code 123 links the update flow to
 * onActivityResult.
 */
package com.solrato.www.solrato.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterCountry;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.razorpay.AppSignatureHelper;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataCountry;
import com.solrato.www.solrato.models.DataUserLogin;
import com.solrato.www.solrato.models.ModelCountry;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLogin extends AppCompatActivity {

    /**
     * laySend is the send button; layEmail is hidden by setCountry when India is chosen.
     */
    LinearLayout laySend,layMobile, layEmail,layCountry;
    EditText etMobile, etEmail,etMobileCode;
    TextView tvSend, tvPrivacy,tvMobId;

    /**
     * Selected-country state: written by setDefaultCountry or the picker callback, read by
     * setCountry, ApiJsonMap and sentOtp. mobilecode keeps the "+" prefix added in getCountryData,
     * for example "+91". otpMobile and otpEmail hold the last values that passed validation.
     */
    String otpMobile = "", otpEmail = "",countryid="",countryname ="",countryflag ="",mobilecode = "";

    /**
     * Replaced in onCreate by the device locale's country before any country data arrives, so the
     * initial value is never used for matching.
     */
    String localeCountry = "India";

    Boolean isIndia = false;

    /**
     * Shared non-cancelable loading overlay, shown only while the country request runs. onDestroy
     * dismisses it so the window does not outlive the activity.
     */
    Dialog alertDialog;

    FirebaseAnalytics mFirebaseAnalytics;

    Call<DataCountry> callCountry;
    /**
     * Final so the picker adapter and this activity share the same list. Fetches only append to
     * it, which is why the country taps start a new fetch only while it is still empty.
     */
    final List<ModelCountry> modelCountries = new ArrayList<>();

    /**
     * Required number of national digits for the selected country; 0 means unknown, which turns
     * off the minimum-length check and allows up to 15 characters.
     */
    int phoneLength = 0;

    AVLoadingIndicatorView avLoading;
    ImageView ivMobile;

    Call<DataUserLogin> call;
    /**
     * Created by updateApp(1) and then reused by updateApp(2); onResume picks the mode by whether
     * it is still null.
     */
    AppUpdateManager appUpdateManager;

    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlogin);

        // Clearing the startup flag here means later launches see that the login screen has
        // already been reached.
        session = new SessionManager(this);
        session.setStartupSession(false);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Built once and reused by getCountryData. The transparent background and disabled cancel
        // stop the user from acting while countries load.
        alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertDialog.getWindow()!= null){
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.setContentView(R.layout.alertloading);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        layMobile = (LinearLayout) findViewById(R.id.layMobile);
        layEmail = (LinearLayout) findViewById(R.id.layEmail);
        laySend = (LinearLayout) findViewById(R.id.laySend);
        layCountry = (LinearLayout) findViewById(R.id.layCountry);

        etMobile = (EditText) findViewById(R.id.etMobile);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etMobileCode = (EditText) findViewById(R.id.etMobileCode);

        tvSend = (TextView) findViewById(R.id.tvSend);
        tvMobId = (TextView) findViewById(R.id.tvMobId);

        tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);

        avLoading = (AVLoadingIndicatorView) findViewById(R.id.avLoading);
        ivMobile = (ImageView) findViewById(R.id.ivMobile);

        // The code box is not editable or focusable, so the only way to change the dialling code
        // is the picker opened by its click listener.
        etMobileCode.setInputType(InputType.TYPE_NULL);
        etMobileCode.setFocusableInTouchMode(false);
        etMobileCode.setFocusable(false);

        // Gives a country code from the device configuration; setDefaultCountry compares it to
        // each country's nice name.
        localeCountry = getResources().getConfiguration().locale.getCountry();

        // Runs the first country fetch right away, so the loading dialog covers the screen before
        // the user can type.
        checkCountryData();

        laySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs before the keyboard is hidden. Any exception is swallowed, which
                // leaves the form as it was.
                try {
                    String mobileCode1 = etMobile.getText().toString().trim();
                    String email1 = etEmail.getText().toString().trim();
                    validateDetails(mobileCode1, email1);
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(etMobile.getWindowToken(), 0);
                }catch (Exception e){

                }
            }
        });

        // The policy name is underlined through HTML. If building or parsing the markup throws,
        // the plain agreement string is shown instead.
        try {
            String text  = getString(R.string.agreeprivacy1) +" <u>"+getString(R.string.privacypolicy)+"</u>";
            tvPrivacy.setText(Html.fromHtml(text));
        } catch(Exception e) {
            tvPrivacy.setText(R.string.agreeprivacy);
        }

        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(getString(R.string.privacyurl));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }catch (Exception e){

                }
            }
        });

        // The row and the code box share this logic: open the picker when countries are loaded,
        // otherwise fetch them again.
        layCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!modelCountries.isEmpty()){
                        countryDialog();
                    }else {
                        checkCountryData();
                    }
                }catch (Exception e){

                }
            }
        });

        etMobileCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!modelCountries.isEmpty()){
                        countryDialog();
                    }else {
                        checkCountryData();
                    }
                }catch (Exception e){

                }
            }
        });

    }

    /**
     * A new dialog is built on each call. The adapter reads the shared modelCountries, and its
     * filter narrows the visible rows as the search text changes.
     */
    private void countryDialog() {
        try {
            final Dialog countryDialog = new Dialog(this);
            countryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (countryDialog.getWindow()!= null){
                countryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            countryDialog.setContentView(R.layout.content_state);
            countryDialog.setCancelable(true);
            countryDialog.setCanceledOnTouchOutside(true);

            final EditText etSearchState = (EditText) countryDialog.findViewById(R.id.etSearchState);
            etSearchState.setHint(R.string.searchcountry);

            RecyclerView rvState = (RecyclerView) countryDialog.findViewById(R.id.rvState);
            rvState.setHasFixedSize(true);
            rvState.setNestedScrollingEnabled(false);
            rvState.setLayoutManager(new LinearLayoutManager(UserLogin.this, LinearLayoutManager.VERTICAL, false));
            // On selection, all four country fields are set before setCountry reads them, and the
            // dialog is dismissed only after the form has been updated.
            AdapterCountry adapterCountry = new AdapterCountry(UserLogin.this, modelCountries, new AdapterCountry.CountryClickListener() {
                @Override
                public void onClick(String countryid1, String countryname1, String countryflag1, String mobilecode1) {
                    try {
                        countryid = countryid1;
                        countryname = countryname1;
                        countryflag = countryflag1;
                        mobilecode = mobilecode1;

                        setCountry();

                        countryDialog.dismiss();

                    }catch (Exception e){

                    }
                }
            });
            rvState.setAdapter(adapterCountry);
            adapterCountry.notifyDataSetChanged();

            etSearchState.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Each keystroke passes the whole current text to the adapter's filter, so
                    // deleting characters widens the list again.
                    try {
                        String query = String.valueOf(charSequence);
                        adapterCountry.getFilter().filter(query);
                    }catch (Exception e){

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            etSearchState.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search action only hides the keyboard. Returning true consumes it so the
                    // IME takes no further action; other actions return false and keep their
                    // default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH){
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(etSearchState.getWindowToken(), 0);
                        return true;
                    }
                    return false;
                }
            });

            countryDialog.show();
        }catch (Exception e){

        }
    }

    /**
     * Offline, this shows a retry alert instead of fetching. The retry button calls back here, so
     * the user can loop until the network is available.
     */
    private void checkCountryData() {
        if(CheckNetwork.isAvailable(UserLogin.this)) {
            getCountryData();
        }else {
            String title = "Network Issue";
            String message = "Please check your internet connection and try again.";
            showCountryAlert(title, message, R.drawable.nowifi3);
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, and its only button retries the
     * fetch, so the screen cannot be used without country data. The local alertDialog hides the
     * shared loading dialog field inside this method.
     */
    private void showCountryAlert(final String title, final String message, int image) {
        try {
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow()!= null){
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog1);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
            TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
            tvMessage.setText(message);
            TextView btnYes = (TextView) alertDialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.retry);
            ImageView ivIcon = (ImageView) alertDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(image);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        alertDialog.dismiss();
                        checkCountryData();
                    }catch (Exception e){

                    }
                }
            });
            alertDialog.show();
        }catch (Exception e){

        }
    }

    /**
     * The loading dialog is shown before the request is queued and dismissed first in both
     * callbacks, so it never stays up after the request ends.
     */
    private void getCountryData() {
        if (alertDialog != null && !alertDialog.isShowing()){
            alertDialog.show();
        }
        APIInterface apiService = APIClient.getClient(getString(R.string.base_url), UserLogin.this).create(APIInterface.class);
        callCountry = apiService.createCountry(); //Calling Country API
        callCountry.enqueue(new Callback<DataCountry>() {
            @Override
            public void onResponse(Call<DataCountry> call, Response<DataCountry> response) {
                if (alertDialog != null && alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
                // A null body (for example on an HTTP error) or success == false both lead to the
                // server-issue retry alert.
                DataCountry dataCountries = response.body();
                if (dataCountries!=null && dataCountries.success){
                    for (DataCountry.data data: dataCountries.data ){
                        ModelCountry modelCountry = new ModelCountry();

                        modelCountry.setCountryId(data.id);
                        modelCountry.setCountryName(data.name);
                        modelCountry.setCountryNice(data.nicename);
                        modelCountry.setCountryISO3(data.iso3);
                        // The stored phone code gets a "+" prefix: phonecode 91 becomes "+91", and
                        // setCountry later parses that string.
                        modelCountry.setCountryCode("+"+data.phonecode);
                        modelCountry.setCountrySEO("https://crmapi.example/public/uploads/flags/"+data.seo+getString(R.string.flagimage_type));

                        modelCountries.add(modelCountry);
                    }

                    // A successful reply with no entries still leaves the list empty, so it gets
                    // the same retry alert and later taps fetch again.
                    if (modelCountries.isEmpty()){
                        String title = "Server Issue";
                        String message = "Something went wrong. Please try again after sometime.";
                        showCountryAlert(title, message, R.drawable.failed3);
                    }else
                        setDefaultCountry();

                    // The update check runs after any successful reply, whether or not the list
                    // was empty.
                    updateApp(1);
                }else {
                    String title = "Server Issue";
                    String message = "Something went wrong. Please try again after sometime.";
                    showCountryAlert(title, message, R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(Call<DataCountry> call, Throwable t) {
                if (alertDialog != null && alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
                String title = "Server Issue";
                String message = "Something went wrong. Please try again after sometime.";
                showCountryAlert(title, message, R.drawable.failed3);
            }
        });
    }

    /**
     * The locale match wins and stops the loop. Otherwise India's entry replaces the current pick,
     * and the entry at index 0 is picked only when nothing else has been. For example, with no
     * locale match and India at index 5, index 0 is taken first and then India overwrites it.
     * Later entries that are neither leave the pick unchanged.
     */
    private void setDefaultCountry() {
        for (int i=0;i< modelCountries.size();i++) {
            String countrycode = modelCountries.get(i).getCountryId();
            String country = modelCountries.get(i).getCountryNice();
            String countryflag = modelCountries.get(i).getCountrySEO();
            String countrymobilecode = modelCountries.get(i).getCountryCode();
            if (localeCountry.toLowerCase().equalsIgnoreCase(country.toLowerCase())){
                mobilecode = countrymobilecode;
                countryid = countrycode;
                this.countryflag = countryflag;
                countryname = country;
                break;
            }else {
                // No break here, so a later entry that matches the locale can still replace
                // India's values.
                if (getString(R.string.india).toLowerCase().equalsIgnoreCase(country.toLowerCase())){
                    mobilecode = countrymobilecode;
                    countryid = countrycode;
                    this.countryflag = countryflag;
                    countryname = country;
                }else if (i == 0){
                    mobilecode = countrymobilecode;
                    countryid = countrycode;
                    this.countryflag = countryflag;
                    countryname = country;
                }
            }
        }
        // setCountry runs even when nothing matched; the fields then stay empty and the
        // phone-length lookup falls back to 0.
        setCountry();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes every activity in this task, so back from login closes the app instead of
        // returning to an earlier screen.
        ActivityCompat.finishAffinity(UserLogin.this);
    }

    /**
     * Forces English resources on each resume, whatever the device language.
     */
    private void setLocale() {
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Applies the selected-country fields to the form. It also clears the number field, because a
     * number typed for one country may not fit the new length limit.
     */
    private void setCountry() {
        if (countryname.equalsIgnoreCase("India")){
            isIndia = true;
            layEmail.setVisibility(View.GONE);
            tvMobId.setText(R.string.otpmobile);
            etEmail.setText("");
        }else {
            isIndia = true;
        }

        phoneLength = 0;
        try{
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // Integer.parseInt accepts the leading "+", so "+91" becomes 91. That is mapped to a
            // region and the region's example number supplies the digit count; for instance, an
            // example national number of 10 digits gives phoneLength 10.
            Phonenumber.PhoneNumber testNumber = phoneUtil.getExampleNumber(phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(mobilecode)));
            phoneLength = String.valueOf(testNumber.getNationalNumber()).length();
            // Any code containing "971" has its length set to 9, whatever the example number gave.
            if (mobilecode.contains("971")){
                phoneLength=9;
            }
        }catch (Exception e){
            // A bad code or a region without an example number ends up here, and the fallback
            // limit of 15 is used.
            phoneLength = 0;
        }

        // The number field is capped at phoneLength characters, so together with the minimum check
        // in validateDetails a valid entry has exactly that many characters.
        if (phoneLength>0){
            etMobile.setFilters(new InputFilter[] {new InputFilter.LengthFilter(phoneLength)});
        }else {
            etMobile.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
        }
        etMobile.setText("");
        tvSend.setVisibility(View.VISIBLE);
        avLoading.setVisibility(View.GONE);
        avLoading.hide();
        etMobileCode.setText(mobilecode);
        RequestOptions logoimage = new RequestOptions().error(R.drawable.icongrey);
        Glide.with(this).load(countryflag).apply(logoimage).into(ivMobile);
    }

    /**
     * Checks run in order and stop at the first failure: empty number, too short, then email
     * presence and format (the email checks only apply when isIndia is false). For example, with
     * phoneLength 10, a five-digit entry gets the "valid mobile number" alert.
     */
    private void validateDetails(String mobilecode1, String email1) {
        if (mobilecode1.length() == 0) {
            String title = "Invalid Mobile Number";
            String message = "Please enter mobile number.";
            showAlert(title, message, R.drawable.call3);
            etMobile.requestFocus();
        } else if (phoneLength > 0 && mobilecode1.length() < phoneLength) {
            String title = "Invalid Mobile Number";
            String message = "Please enter a valid mobile number.";
            showAlert(title, message, R.drawable.call3);
            etMobile.requestFocus();
        } else if (!isIndia && email1.length() == 0) {
            String title = "Invalid Email-Id";
            String message = "Please enter email-id.";
            showAlert(title, message, R.drawable.email3);
            etEmail.requestFocus();
        } else if (!isIndia && !email1.matches("^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            String title = "Invalid Email-Id";
            String message = "Please enter a valid email-id.";
            showAlert(title, message, R.drawable.email3);
            etEmail.requestFocus();
        } else {
            // These are stored before sentOtp because ApiJsonMap reads otpMobile when it builds
            // the request body.
            otpMobile = mobilecode1;
            otpEmail = email1;
            if (CheckNetwork.isAvailable(UserLogin.this)) {
                // Passes the dialling-code field mobilecode, not the typed number, as the first
                // argument; the typed number goes second.
                sentOtp(mobilecode, mobilecode1, email1);
            } else {
                String title = "Network Issue";
                String message = "Please check your internet connection and try again.";
                showAlert(title, message, R.drawable.nowifi3);
            }
        }
    }

    /**
     * Builds the OTP request body from mobilecode, otpMobile and the first app signature, which
     * stays an empty string when that entry is null. The org.json object is converted to a Gson
     * JsonObject by serializing and reparsing it. If a put throws JSONException, an empty
     * JsonObject is returned.
     */
    private JsonObject ApiJsonMap() {
        AppSignatureHelper appSignature = new AppSignatureHelper(UserLogin.this);
        String smsKey = "";
        if (appSignature.getAppSignatures().get(0)!= null){
            smsKey = appSignature.getAppSignatures().get(0);
        }

        JsonObject gsonObject = new JsonObject();

        try {
            JSONObject input = new JSONObject();
            input.put("phonecode", mobilecode);
            input.put("phone", otpMobile);
            input.put("app_signature", smsKey);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(input.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gsonObject;
    }

    /**
     * The inputs and the send button are disabled and the spinner shown until either callback
     * runs, which blocks duplicate OTP requests. Both callbacks restore the same views.
     */
    private void sentOtp(final String mobilecode, final String mobileCode, final String email) {
        etMobile.setEnabled(false);
        etEmail.setEnabled(false);
        laySend.setEnabled(false);
        tvSend.setVisibility(View.GONE);
        avLoading.setVisibility(View.VISIBLE);
        avLoading.show();
        final AppSignatureHelper appSignature = new AppSignatureHelper(UserLogin.this);
        if (appSignature.getAppSignatures().get(0)!= null){
            String smsKey = appSignature.getAppSignatures().get(0);
        }
        APIInterface apiService1 = ApiHandler.getApiService();
        Call<DataUserLogin> call1 = apiService1.createUserLoginFieldNew(ApiJsonMap());
        call1.enqueue(new Callback<DataUserLogin>() {
            @Override
            public void onResponse(Call<DataUserLogin> call, Response<DataUserLogin> response) {
                DataUserLogin dataUserLogin = response.body();
                Log.e("response", String.valueOf(response));
                if (dataUserLogin != null) {
                    // Success is detected only by an exact, case-sensitive match on the server
                    // message. Any other text, including a null body, shows the login-failed
                    // alert.
                    if (dataUserLogin.message.equals("Otp send Successfully")) {
                        Log.e("isIndia", String.valueOf(isIndia));
                        // The extra named "otp" carries the server's message text, not a code.
                        String otp = dataUserLogin.message;
                        Intent intent = new Intent(UserLogin.this, UserVerify.class);
                        intent.putExtra("mobilecode", mobilecode);
                        intent.putExtra("mobile", mobileCode);
                        intent.putExtra("email", email);
                        intent.putExtra("isIndia", isIndia);
                        intent.putExtra("otp", otp);
                        intent.putExtra("countryid", countryid);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    } else {
                        String title = "Login Failed";
                        String message = "Something went wrong. Please try again after sometime.";
                        showAlert(title, message, R.drawable.failed3);
                    }
                } else {
                    String title = "Login Failed";
                    String message = "Something went wrong. Please try again after sometime.";
                    showAlert(title, message, R.drawable.failed3);
                }
                // Restored here after every response, so coming back from UserVerify shows an
                // enabled form.
                etMobile.setEnabled(true);
                etEmail.setEnabled(true);
                laySend.setEnabled(true);
                tvSend.setVisibility(View.VISIBLE);
                avLoading.setVisibility(View.GONE);
                avLoading.hide();
            }

            @Override
            public void onFailure(Call<DataUserLogin> call, Throwable t) {
                String title = "Login Failed";
                String message = "Something went wrong. Please try again after sometime.";
                showAlert(title, message, R.drawable.failed3);
                etMobile.setEnabled(true);
                etEmail.setEnabled(true);
                laySend.setEnabled(true);
                tvSend.setVisibility(View.VISIBLE);
                avLoading.setVisibility(View.GONE);
                avLoading.hide();
            }
        });

        // Logged right after the request is queued, before any reply, so failed attempts are
        // counted as well.
        Bundle bundle = new Bundle();
        bundle.putString("mobilecode", mobilecode);
        mFirebaseAnalytics.logEvent("user_login", bundle);
    }

    /**
     * Both buttons only dismiss the dialog. The local alertDialog hides the shared loading dialog
     * field, so that field is untouched here.
     */
    private void showAlert(String title, String message, int image){
        try {
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow()!= null){
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
            TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
            tvMessage.setText(message);
            TextView btnYes = (TextView) alertDialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.ok);
            TextView btnNo = (TextView) alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);
            ImageView ivIcon = (ImageView) alertDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(image);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        alertDialog.dismiss();
                    }catch (Exception e){

                    }
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        alertDialog.dismiss();
                    }catch (Exception e){

                    }
                }
            });
            alertDialog.show();
        }catch (Exception e){

        }
    }

    /**
     * Mode 1 creates a fresh manager and starts an immediate update when one is available. Mode 2
     * reuses the existing manager, installs an update that has already downloaded, and restarts
     * the immediate flow when an update is available or one started by the app is still in
     * progress. Any exception, including in mode 2 when appUpdateManager is null, is swallowed.
     */
    private void updateApp(final int updateType) {
        try {
            if (CheckNetwork.isAvailable(UserLogin.this)) {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                final String currentVersion = pInfo.versionName;

                if (updateType == 1) {
                    appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
                    Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
                    appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                        @Override
                        public void onSuccess(AppUpdateInfo appUpdateInfo) {
                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                                try {
                                    // Request code 123 is what onActivityResult matches to detect
                                    // that the user declined the update.
                                    appUpdateManager.startUpdateFlowForResult(
                                            appUpdateInfo,
                                            AppUpdateType.IMMEDIATE,
                                            UserLogin.this,
                                            123);
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                }else if (updateType ==  2) {
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                        @Override
                        public void onSuccess(AppUpdateInfo appUpdateInfo) {
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                try {
                                    appUpdateManager.completeUpdate();
                                } catch (Exception e) {

                                }
                            }

                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                                    || appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                                try {
                                    appUpdateManager.startUpdateFlowForResult(
                                            appUpdateInfo,
                                            AppUpdateType.IMMEDIATE,
                                            UserLogin.this,
                                            123);
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }

    private void forceUpdate(final String currentVersion){
        try {
            class ForceUpdateAsync extends AsyncTask<String, String, JSONObject> {

                String latestVersion=null;

                @Override
                protected JSONObject doInBackground(String... params) {
                    try {
                        latestVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() +"&hl=en")
                                .timeout(30000)
                                .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                                .referrer("http://www.google.com")
                                .get()
                                .select(".hAyfc .htlgb")
                                .get(7)
                                .ownText();
                    }catch (Exception e){

                    }

                    return new JSONObject();
                }

                @Override
                protected void onPostExecute(JSONObject jsonObject) {
                    super.onPostExecute(jsonObject);
                    if (latestVersion!=null && !currentVersion.equalsIgnoreCase(latestVersion)){
                        showForceUpdateDialog(latestVersion);
                    }
                }
            }
            new ForceUpdateAsync().execute();
        }catch (Exception e){

        }
    }

    /**
     * Not cancelable, and its only button opens the store page, so the user cannot go on past it
     * in this activity. A version of "0" means unknown and drops the version number from the
     * message.
     */
    private void showForceUpdateDialog(final String latestVersion1){
        try {
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow()!=null)
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.alertdialog1);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(R.string.youAreNotUpdatedTitle);
            TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
            String message = getResources().getString(R.string.youAreNotUpdatedMessage) + " " + latestVersion1 + " " + getResources().getString(R.string.youAreNotUpdatedMessage1);
            tvMessage.setText((latestVersion1.equalsIgnoreCase("0"))?getResources().getString(R.string.youAreNotUpdatedMessage) + " " + getResources().getString(R.string.youAreNotUpdatedMessage1):message);
            TextView btnYes = (TextView) alertDialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.update);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        alertDialog.dismiss();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(browserIntent);
                    }catch (Exception e){

                    }
                }
            });
            alertDialog.show();
        }catch (Exception e){

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the immediate update flow (code 123) ends without RESULT_OK, the blocking update
        // dialog is shown with the "0" placeholder version.
        if (requestCode == 123) {
            if (resultCode != RESULT_OK) {
                showForceUpdateDialog("0");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            setLocale();
            // The first resume comes before any manager exists and runs mode 1. Later resumes use
            // mode 2 so an interrupted immediate update is resumed or completed.
            if (appUpdateManager != null){
                updateApp(2);
            }else {
                updateApp(1);
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling pending calls stops their callbacks from touching views or showing dialogs
        // after the activity is gone.
        try {
            if (callCountry!=null)
                callCountry.cancel();
            if (call!=null)
                call.cancel();
            if (alertDialog!=null && alertDialog.isShowing())
                alertDialog.dismiss();
        }catch (Exception e){

        }
    }
}
