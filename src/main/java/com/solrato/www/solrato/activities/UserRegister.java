/*
 * Registers a new customer from mobile or email details passed in by the previous screen, then
 * opens the dashboard. On start it asks for the FCM token, reads the location if permission is
 * already held, and fetches the branch list. Each of these finishes asynchronously and fills
 * fields that ApiJsonMap reads only when the user submits, so an early submit sends whatever
 * defaults they still hold. A submit goes from validateSignup to signup, which posts the JSON and
 * on success stores the login session before starting Dashboard. The permission dialogs loop
 * through onRequestPermissionsResult until location is granted or the user is sent to the app
 * settings.
 */
package com.solrato.www.solrato.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterBranch;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataBranch;
import com.solrato.www.solrato.models.DataUserRegister;
import com.solrato.www.solrato.models.ModelBranch;
import com.solrato.www.solrato.services.GPSTracker;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRegister extends AppCompatActivity {

    /**
     * Name and email are read from these fields at submit time. The mobile number shown in
     * etMobile is only displayed; the number actually sent comes from the intent extra.
     */
    EditText etName, etMobile, etEmail, etReferCode;
    /**
     * etBranch is a tappable label rather than an input. Its text is set from the first fetched
     * branch or from the branch picked in branchDialog.
     */
    TextView etBranch, tvSignup, tvTerms, tvPrivacy;
    LinearLayout laySignup;
    AVLoadingIndicatorView avLoading;
    SessionManager sessionManager;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Held in a field so onDestroy can cancel an in-flight registration. onFailure returns early
     * for a cancelled call, so no dialog is shown on a destroyed activity.
     */
    Call<DataUserRegister> call;
    Call<DataBranch> callBranch;

    /**
     * "1" marks that the current alert is the location-permission prompt. showAlert reads it to
     * hide Cancel and to request permissions when OK is pressed. No shown code sets it back to
     * "0", so every later alert keeps that behaviour.
     */
    String statusss = "0";
    /**
     * Filled by getBranch and passed by reference to AdapterBranch, so the picker shows this same
     * list. Each successful branch response appends to it, so a second fetch adds its items again.
     */
    final List<ModelBranch> modelBranches = new ArrayList<>();

    /**
     * latitude_1 and longitude_1 stay "0" unless setCurrentLoc reads a non-zero fix. etname and
     * etemail are captured by the submit click, and ApiJsonMap reads them from there.
     */
    String latitude_1 = "0", longitude_1 = "0",
            mobilecode = "", mobile = "", email = "",
            countryid = "", email_or_mob = "0",
            cust_name = "", branch_id = "", branch_name = "",
            etname, etemail, versionName;
    boolean isIndia = true;

    /**
     * token is filled by the FCM callback in onCreate. If the user submits before that callback
     * runs, or the task fails, the empty string is what gets sent.
     */
    String token = "", referrer_id = "";

    /**
     * Used for both permission requests and checked in onRequestPermissionsResult, so results of
     * any other request are ignored.
     */
    int PERMISSION_REQUEST_CODE = 202;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userregister);

        sessionManager = new SessionManager(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The token request runs asynchronously. A failed task returns without touching token.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {

                if (!task.isSuccessful()) {
                    return;
                }

                // Get new FCM registration token
                token = task.getResult();
            }
        });

        // getStringExtra returns null for any extra the caller did not set. Those nulls flow into
        // the fields and later into the request JSON.
        mobilecode = getIntent().getStringExtra("mobilecode");
        mobile = getIntent().getStringExtra("mobile");
        email = getIntent().getStringExtra("email");
        isIndia = getIntent().getBooleanExtra("isIndia", true);
        countryid = getIntent().getStringExtra("countryid");
        email_or_mob = getIntent().getStringExtra("email_or_mob");
        cust_name = getIntent().getStringExtra("cust_name");

        etName = (EditText) findViewById(R.id.etName);
        etBranch = (TextView) findViewById(R.id.etBranch);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etReferCode = (EditText) findViewById(R.id.etReferCode);
        tvSignup = (TextView) findViewById(R.id.tvSignup);
        tvTerms = (TextView) findViewById(R.id.tvTerms);
        tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);
        laySignup = (LinearLayout) findViewById(R.id.laySignup);
        avLoading = (AVLoadingIndicatorView) findViewById(R.id.avLoading);

        // Prefills the form with what the previous screen supplied. The name stays editable and is
        // re-read on submit.
        etMobile.setText(mobile);
        etEmail.setText(email);
        etName.setText(cust_name);

        // check permissions
        if (checkPermissions()) {
            // Permission is already held, so the location is read right away for the registration
            // payload.
            setCurrentLoc();
        } else {
            // Setting statusss before showAlert makes the alert show only OK, and makes OK call
            // requestPermission.
            statusss = "1";
            showAlert("App Permissions", "Your GPS is enabled for identifying your location and giving the route map for delivery boy.", R.drawable.logo_solrato);
        }

        try {
            // The version name is sent as customer_android_version. If the lookup fails it stays
            // null, and org.json then leaves that key out of the payload.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Starts the branch fetch early so the first branch is already selected when the form
        // appears.
        getBranch();

        // If the branch list has not arrived yet, a tap only starts another fetch. The user must
        // tap again once it loads to get the picker.
        etBranch.setOnClickListener(v -> {
            try {
                if (!modelBranches.isEmpty()) {
                    branchDialog();
                } else {
                    getBranch();
                }
            } catch (Exception e) {

            }
        });

        try {
            // Builds the privacy label as HTML so that only the policy name is underlined. If
            // building it throws, the plain agreeprivacy string is shown instead.
            String privacymendrary = getString(R.string.agreeprivacy1) + " " + "<u>" + getString(R.string.privacypolicy) + "</u>";
            tvPrivacy.setText(Html.fromHtml(privacymendrary));
        } catch (Exception e) {
            tvPrivacy.setText(R.string.agreeprivacy);
        }

        // A referral code saved earlier in the session is prefilled. It is cleared again after a
        // successful registration.
        referrer_id = sessionManager.getReferrerSession();
        if (referrer_id != null && referrer_id.length() > 0){
            etReferCode.setText(referrer_id);
        }

        // The whole privacy label opens the policy URL through ACTION_VIEW. An exception such as a
        // missing browser is swallowed.
        tvPrivacy.setOnClickListener(v -> {
            try {
                Uri u = Uri.parse(getString(R.string.privacyurl));
                Intent i = new Intent(Intent.ACTION_VIEW, u);
                startActivity(i);
            } catch (Exception e) {

            }
        });

        try {
            // Makes two ranges of the terms text clickable, coloured and underlined: one opens the
            // terms URL and one opens the privacy URL.
            SpannableString ss = new SpannableString(getString(R.string.terms));
            ClickableSpan clickableSpanTerms = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    try {
                        Uri u = Uri.parse(getString(R.string.termsurl));
                        Intent i = new Intent(Intent.ACTION_VIEW, u);
                        startActivity(i);
                    } catch (Exception e) {

                    }
                }
            };

            ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    try {
                        Uri u = Uri.parse(getString(R.string.privacyurl));
                        Intent i = new Intent(Intent.ACTION_VIEW, u);
                        startActivity(i);
                    } catch (Exception e) {

                    }
                }
            };

            // The offsets 38–50 and 55–69 are fixed character positions in R.string.terms and must
            // be updated together with that string. If the string becomes shorter than 69
            // characters, setSpan throws and the catch falls back to plain, unlinked text.
            ss.setSpan(clickableSpanTerms, 38, 50, 0);
            ss.setSpan(clickableSpanPrivacy, 55, 69, 0);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 38, 50, 0);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 55, 69, 0);
            ss.setSpan(new UnderlineSpan(), 38, 50, 0);
            ss.setSpan(new UnderlineSpan(), 55, 69, 0);

            // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans, so
            // the links would not respond.
            tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
            tvTerms.setText(ss, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            tvTerms.setText(getString(R.string.terms));
        }

        // Trims the name and email before validation, so input made only of spaces counts as
        // empty.
        laySignup.setOnClickListener(v -> {
            try {
                etname = etName.getText().toString().trim();
                etemail = etEmail.getText().toString().trim();

                // Passes the mobile field taken from the intent, not the text in etMobile.
                validateSignup(etname, etemail, mobile);

                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);

            } catch (Exception e) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the slide_in2/slide_out2 transition as the screen closes, mirroring the
        // slide_in1/slide_out1 transition used when going to Dashboard.
        this.overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The locale is forced on every resume, so the English resources are reapplied after
        // returning from settings or the browser.
        setLocale();
    }

    /**
     * Sets the JVM default locale to English and pushes a fresh Configuration with that locale
     * into the base context's resources. Later getString calls therefore resolve English strings.
     */
    private void setLocale() {
        String lang = "en";
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    private void validateSignup(String name, String email, String mobile) {
        if (name.length() == 0) {
            showAlert("Enter Name", "Please enter your full name.", R.drawable.profilea3);
            etName.requestFocus();
        } else if (etEmail.isEnabled() && email.length() == 0) {
            showAlert("Invalid Email-Id", "Please enter email-id.", R.drawable.email3);
            etEmail.requestFocus();
        } else if (etEmail.isEnabled() && !email.matches("^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            showAlert("Invalid Email-Id", "Please enter a valid email-id.", R.drawable.email3);
            etEmail.requestFocus();
        } else {
            // Connectivity is checked only after the form is valid. An offline user sees the
            // network alert and no request is made.
            if (CheckNetwork.isAvailable(this)) {
                signup(name, email, mobile, mobilecode);
            } else {
                showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
            }
        }
    }

    /**
     * Builds the request with org.json and then reparses it into a Gson JsonObject for the
     * Retrofit call. If a JSONException occurs, the empty JsonObject created above is returned.
     * Any null value, such as a missing extra or versionName, drops its key because JSONObject.put
     * with null removes the mapping.
     */
    private JsonObject ApiJsonMap() {
        JsonObject gsonObject = new JsonObject();
        try {

            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_name", etname);
            jsonObj_.put("customer_contact_number", mobile);
            jsonObj_.put("phonecode", mobilecode);
            jsonObj_.put("customer_email_id", etemail);
            // branch_id is empty until getBranch preselects the first branch or the user picks one
            // in branchDialog.
            jsonObj_.put("customer_area_id", branch_id);
            jsonObj_.put("customer_android_version", versionName);
            jsonObj_.put("customer_android_token", token);
            jsonObj_.put("customer_web_token", "customer_web_token");
            jsonObj_.put("customer_wallet_amount", "0");
            // These are the "0" defaults unless a non-zero location fix was read in setCurrentLoc.
            jsonObj_.put("customer_lattitude", latitude_1);
            jsonObj_.put("customer_longitude", longitude_1);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gsonObject;
    }

    private void signup(String name, String email, String mobile, String mobilecode) {
        // Swaps the button label for the spinner. Both callbacks swap it back, except when the
        // call was cancelled.
        tvSignup.setVisibility(View.GONE);
        avLoading.setVisibility(View.VISIBLE);
        avLoading.show();

        call = ApiHandler.getApiService().createUserRegisterFieldNew(ApiJsonMap());
        call.enqueue(new Callback<DataUserRegister>() {
            @Override
            public void onResponse(Call<DataUserRegister> call, Response<DataUserRegister> response) {
                // response.body() is null for a non-success HTTP status, and that path shows the
                // failure alert.
                DataUserRegister apiResponse = response.body();
                Log.e("apiResponse", String.valueOf(apiResponse != null));
                if (apiResponse != null) {

                    // Registration counts as successful only when the server returns a
                    // customer_id.
                    if (apiResponse.dataz.customer_id != null) {
                        String id = apiResponse.dataz.customer_id;
                        String name = apiResponse.dataz.customer_name;
                        String status = apiResponse.dataz.customer_status;
                        // status and loginstatus both come from customer_status.
                        String loginstatus = apiResponse.dataz.customer_status;
                        String unique_id = apiResponse.dataz.customers_unique_id;
                        String contact_number = apiResponse.dataz.customer_contact_number;
                        String email = apiResponse.dataz.customer_email_id;
                        String area_id = apiResponse.dataz.customer_area_id;
                        String android_version = apiResponse.dataz.customer_android_version;
                        String android_token = apiResponse.dataz.customer_android_token;
                        String web_token = apiResponse.dataz.customer_web_token;
                        String latitude = apiResponse.dataz.customer_lattitude;
                        String longitude = apiResponse.dataz.customer_longitude;
                        String userkey = apiResponse.dataz.customers_unique_id;

                        // The name and email saved here are the server's values, because the
                        // locals above shadow the method parameters. The mobile number is the
                        // method argument.
                        sessionManager.setLoginSession(id, mobile, name, status,
                                loginstatus, unique_id, contact_number, email,
                                area_id, android_version, android_token, web_token,
                                latitude, longitude, userkey, "0",
                                "0", "0", "0");

                        // Clears the stored referral code so it is not prefilled on a later
                        // registration.
                        sessionManager.setReferrerSession("");

                        sessionManager.setLogin();

                        // Subscribes the device to a fixed FCM topic once it is registered.
                        FirebaseMessaging.getInstance().subscribeToTopic("cococaalert");

                        Intent intent = new Intent(UserRegister.this, Dashboard.class);
                        // Dashboard is started without finishing this activity, so this screen
                        // stays in the back stack.
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    } else {
                        showAlert("Sign up Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                    }
                } else {
                    showAlert("Sign up Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }

                // The button is restored on success as well, so it is usable again if the user
                // comes back to this screen.
                laySignup.setEnabled(true);
                tvSignup.setVisibility(View.VISIBLE);
                avLoading.setVisibility(View.GONE);
                avLoading.hide();
            }

            @Override
            public void onFailure(Call<DataUserRegister> call, Throwable t) {
                // A call cancelled from onDestroy ends here. Returning early avoids building a
                // dialog for a finishing activity.
                if (call.isCanceled()) {
                    return;
                }
                showAlert("Sign up Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                laySignup.setEnabled(true);
                tvSignup.setVisibility(View.VISIBLE);
                avLoading.setVisibility(View.GONE);
                avLoading.hide();
            }
        });


        // Logged as soon as the request is queued, so the event is recorded whether or not
        // registration succeeds.
        Bundle bundle = new Bundle();
        bundle.putString("mobilecode", mobilecode);
        mFirebaseAnalytics.logEvent("user_register", bundle);
    }

    /**
     * Shows the shared custom alert layout as a dialog that cannot be dismissed by back or by an
     * outside touch; i is the drawable resource for the icon. Any exception while building the
     * dialog is swallowed and nothing is shown.
     */
    private void showAlert(String title, String message, int i) {
        try {
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.alertdialog);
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

            if (statusss.equals("1")) {
                btnNo.setVisibility(View.GONE);
            } else {
                btnNo.setVisibility(View.VISIBLE);
            }

            ImageView ivIcon = (ImageView) alertDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(i);

            btnYes.setOnClickListener(v -> {
                try {
                    alertDialog.dismiss();
                    // Here OK also starts the system permission request, which continues in
                    // onRequestPermissionsResult.
                    if (statusss.equals("1")) {
                        requestPermission();
                    }
                } catch (Exception e) {

                }
            });
            btnNo.setOnClickListener(v -> {
                try {
                    alertDialog.dismiss();
                } catch (Exception e) {

                }
            });
            alertDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Fetches branches from base_url with APIClient, appends them to modelBranches, and preselects
     * the first one in both the fields and the session. Network failures are ignored, so the label
     * stays empty until a later tap on it retries the fetch.
     */
    private void getBranch() {
        String baseurl = getString(R.string.base_url);
        callBranch = APIClient.getClient(baseurl, this).create(APIInterface.class).createBranch();
        callBranch.enqueue(new Callback<DataBranch>() {
            @Override
            public void onResponse(Call<DataBranch> call, Response<DataBranch> response) {
                DataBranch apiResponse = response.body();
                // A null body or success=false leaves the list and the selection unchanged.
                if (apiResponse != null ? apiResponse.success : false) {

                    for (DataBranch.data item : apiResponse.data) {
                        ModelBranch modelBranch = new ModelBranch();
                        modelBranch.setBranchId(item.branch_id);
                        modelBranch.setBranchName(item.branch_name);
                        modelBranch.setBranchLatitude(item.branch_latitude);
                        modelBranch.setBranchLongitude(item.branch_longitude);
                        modelBranches.add(modelBranch);
                    }

                    // The first branch becomes the default selection and is stored in the session,
                    // so the registration can be sent without opening the picker.
                    if (!modelBranches.isEmpty()) {
                        branch_id = modelBranches.get(0).getBranchId();
                        branch_name = modelBranches.get(0).getBranchName();

                        String branch_latitude = modelBranches.get(0).getBranchLatitude();
                        String branch_longitude = modelBranches.get(0).getBranchLongitude();
                        etBranch.setText(branch_name);
                        sessionManager.setBranch(branch_id, branch_name, branch_latitude, branch_longitude);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataBranch> call, Throwable t) {

            }
        });
    }

    /**
     * Shows a cancelable, searchable dialog listing modelBranches. Picking a row updates
     * branch_id, the label and the session, then closes the dialog.
     */
    private void branchDialog() {
        try {
            final Dialog alertDialog = new Dialog(UserRegister.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.content_state);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);

            final EditText etSearchState = (EditText) alertDialog.findViewById(R.id.etSearchState);
            etSearchState.setHint(R.string.searchbranch);

            final RecyclerView rvState = (RecyclerView) alertDialog.findViewById(R.id.rvState);
            rvState.setHasFixedSize(true);
            rvState.setNestedScrollingEnabled(false);
            rvState.setLayoutManager(new LinearLayoutManager(UserRegister.this, RecyclerView.VERTICAL, false));

            // The adapter gets the same list object that getBranch fills, together with a callback
            // that writes the chosen branch back into this activity.
            final AdapterBranch adapterBranch = new AdapterBranch(UserRegister.this, modelBranches, new AdapterBranch.BranchClickListener() {
                @Override
                public void onClick(String branchid, String branchname, String branch_latitude, String branch_longitude) {
                    try {
                        branch_id = branchid;
                        branch_name = branchname;
                        etBranch.setText(branch_name);

                        sessionManager.setBranch(branch_id, branch_name, branch_latitude, branch_longitude);
                        alertDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
            rvState.setAdapter(adapterBranch);
            // The adapter was just attached to the list, so this refresh makes sure it draws the
            // current contents of modelBranches.
            adapterBranch.notifyDataSetChanged();

            etSearchState.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        String text = String.valueOf(charSequence);
                        // The adapter's filter runs on every keystroke and narrows the list shown
                        // in the dialog.
                        adapterBranch.getFilter().filter(text);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            etSearchState.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search key only hides the keyboard, because filtering already happened
                    // while typing. Returning true consumes the action.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearchState.getWindowToken(), 0);
                        return true;
                    }
                    return false;
                }
            });
            alertDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Takes a single location reading from GPSTracker. A zero latitude or a zero longitude counts
     * as unavailable: for example, a reading of 12.9 and 0.0 leaves both fields at "0" and shows
     * the snackbar. If the tracker cannot get a location at all, it shows its settings alert
     * instead.
     */
    private void setCurrentLoc() {
        GPSTracker gps = new GPSTracker(UserRegister.this);
        gps.getLocation();
        if (gps.canGetLocation()) {
            double lll = gps.getLatitude();
            double llo = gps.getLongitude();

            if (lll != 0 && llo != 0) {
                latitude_1 = String.valueOf(lll);
                longitude_1 = String.valueOf(llo);
                Log.e("customer_latitude_1", latitude_1);
                Log.e("customer_longitude", longitude_1);
            } else {
                Snackbar snackbar = Snackbar.make(laySignup, "Location Unavailable", Snackbar.LENGTH_LONG);
                View snackbarview = snackbar.getView();
                snackbarview.setBackgroundResource(R.color.colorAccent);
                snackbar.show();
            }
        } else {
            gps.showSettingsAlert();
        }
    }

    // Location permissions
    private boolean checkPermissions() {
        // Both coarse and fine location must be granted for this to return true.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Both permissions are requested together, in the order onRequestPermissionsResult reads
        // from grantResults.
        ActivityCompat.requestPermissions(UserRegister.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults is empty when the user cancels the request, and then nothing happens.
            if (grantResults.length > 0) {
                // Index 0 is coarse and index 1 is fine, matching the order in the request array.
                boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean fineLocationAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                if (locationAccepted && fineLocationAccepted) {
                    // Both permissions were granted, so the location is read now for the
                    // registration payload.
                    setCurrentLoc();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A true rationale means the user denied without choosing "don't ask again",
                    // so asking again is allowed and type "1" re-requests. When both checks return
                    // false, type "2" sends the user to the app settings.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        permissionAlert("1");
                    } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        permissionAlert("1");
                    } else {
                        permissionAlert("2");
                    }
                }
            }
        }
    }

    /**
     * Shows the permission-denied dialog. For type "1", OK asks for both permissions again, which
     * leads back to onRequestPermissionsResult. For any other type, OK opens this app's details
     * page in system settings.
     */
    private void permissionAlert(final String type) {
        try {
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            TextView tvTitle = (TextView) alertDialog.findViewById(R.id.tvTitle);
            TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
            TextView btnYes = (TextView) alertDialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.ok);
            TextView btnNo = (TextView) alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);

            tvTitle.setText(getString(R.string.permisiondenied1));
            tvMessage.setText(getString(R.string.permisiondenied2));

            ImageView ivIcon = (ImageView) alertDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(R.drawable.permission3);

            btnYes.setOnClickListener(v -> {
                try {
                    alertDialog.dismiss();
                    if (type.equalsIgnoreCase("1")) {
                        ActivityCompat.requestPermissions(UserRegister.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI naming this app makes the settings screen open on this
                        // app's own details page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                } catch (Exception e) {

                }
            });
            btnNo.setOnClickListener(v -> {
                try {
                    alertDialog.dismiss();

                } catch (Exception e) {

                }
            });
            alertDialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // call is null if the user never submitted, and the resulting exception is swallowed.
            // Cancelling an active call makes onFailure return without touching the UI.
            call.cancel();

        } catch (Exception e) {

        }
    }
}
