/*
 * Shows the signed-in customer's account screen. onCreate reads the customer's stored profile from
 * SessionManager, fills the edit fields, and wires each menu row either to start another activity
 * or to open a URL. Name and email are edited as a pair: the first tap on the name or email icon
 * unlocks both fields, and a second tap or the keyboard's done action runs validateName.
 * validateName locks the fields and, when the network is available, sends them through
 * updateProfileApi. The name and email fields keep the values read in onCreate, and every failed
 * or offline update puts those values back into the edit fields. Sign-out asks for confirmation,
 * then clears the local database and the session.
 */
package com.solrato.www.solrato.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataProfileUpdate;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Accounts extends AppCompatActivity {
    String custid;
    /**
     * Session values captured in onCreate. The offline and failure paths write these back into the
     * edit fields to undo what was typed. No shown path reassigns them after a successful update.
     */
    String name = "", email = "", mobile = "";
    /**
     * Each flag is true while its field is unlocked. onCreate's handlers and validateName always
     * set and clear editName and editEmail together, so either one being true means the name/email
     * pair is open for editing.
     */
    boolean editName = false, editEmail = false, editMobile = false;
    /**
     * Local database that deleteAll wipes when sign-out is confirmed.
     */
    DBConnector dbConnector;
    TextView tvSignOut, tvCancelRefund, tvPrivacy, tvTerms, tvUserAgreement, tvReview;
    ImageView ivName, ivEmail, ivMobile, ivHeaderBack;
    EditText etName, etEmail, etMobile;
    /**
     * Holds the customer's stored profile and login state. In the shown code it is written only
     * after the server confirms a profile update, and logoutUser clears it on sign-out.
     */
    SessionManager sessionManager;
    LinearLayout layAccount, layProfile, layOrders, layAddress, layWallet, laySupport,
            layPreference, layAppInfo, layOfflinePay, layPoints;

    /**
     * Builds the screen in a fixed order: read session values, bind views, attach listeners, then
     * fill the fields. The session values must be read before the setText calls near the end,
     * because those calls fill the fields from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);
        sessionManager = new SessionManager(Accounts.this);
        dbConnector = new DBConnector(Accounts.this);

        custid = sessionManager.getCustIdSession();
        name = sessionManager.getNameSession();
        email = sessionManager.getEmailSession();
        mobile = sessionManager.getMobileSession();

        layAccount = (LinearLayout) findViewById(R.id.layAccount);
        etName = (EditText) findViewById(R.id.etName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etMobile = (EditText) findViewById(R.id.etMobile);
        ivName = (ImageView) findViewById(R.id.ivName);
        ivEmail = (ImageView) findViewById(R.id.ivEmail);
        ivMobile = (ImageView) findViewById(R.id.ivMobile);
        layOrders = (LinearLayout) findViewById(R.id.layOrders);
        layWallet = (LinearLayout) findViewById(R.id.layWallet);
        layAddress = (LinearLayout) findViewById(R.id.layAddress);
        laySupport = (LinearLayout) findViewById(R.id.laySupport);
        layPreference = (LinearLayout) findViewById(R.id.layPreference);
        layAppInfo = (LinearLayout) findViewById(R.id.layAppInfo);
        layProfile = (LinearLayout) findViewById(R.id.layProfile);
        // The offline-payments row is bound from the layout id layPays and the points row from
        // layPoint, so the layout ids differ from the field names.
        layOfflinePay = (LinearLayout) findViewById(R.id.layPays);
        layPoints = (LinearLayout) findViewById(R.id.layPoint);
        tvReview = (TextView) findViewById(R.id.tvReview);
        tvUserAgreement = (TextView) findViewById(R.id.tvUserAgreement);
        tvTerms = (TextView) findViewById(R.id.tvTerms);
        tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);
        tvCancelRefund = (TextView) findViewById(R.id.tvCancelRefund);
        tvSignOut = (TextView) findViewById(R.id.tvSignOut);
        ivHeaderBack = (ImageView) findViewById(R.id.ivHeaderBack);
        // Goes through onBackPressed, so the header arrow also starts Dashboard, exactly as the
        // system back key does.
        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                }
            }
        });
        // Each navigation row starts its activity and applies the slide_in1/slide_out1 animation
        // pair. If starting fails, the catch swallows the exception and the tap has no visible
        // effect.
        layPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent intent = new Intent(Accounts.this, PointsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });
        layOfflinePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent intent = new Intent(Accounts.this, Offline_PayHistory.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });
        tvSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    signout();
                } catch (Exception e) {
                }
            }
        });
        tvCancelRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The legal links all follow this pattern: the URL comes from a string
                    // resource and is opened with ACTION_VIEW. If no installed app can handle the
                    // URL, startActivity throws and the catch leaves the screen unchanged.
                    Uri uri = Uri.parse(getString(R.string.cancelationurl));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(getString(R.string.privacyurl));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(getString(R.string.termsurl));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(getString(R.string.useragreementurl));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        tvReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        layAppInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Accounts.this, AppInfo.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });
        layPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Accounts.this, Preference.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });
        laySupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Accounts.this, HelpCentre.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });
        layAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Accounts.this, Address.class);
                    // Address receives the extra named type with the value Account.
                    intent.putExtra("type", "Account");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });
        layWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Accounts.this, Wallet.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });
        layOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Accounts.this, Orders.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });
        // Taps on the profile row are consumed and do nothing.
        layProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Fills the fields from the session values read at the top of onCreate. A null value here
        // leaves the field empty.
        etName.setText(name);
        etEmail.setText(email);
        etMobile.setText(mobile);
        if (email != null) {
            if (email.length() == 0) {
                ivEmail.setVisibility(View.VISIBLE);
            } else {
                ivEmail.setVisibility(View.GONE);
            }
        } else {
            ivEmail.setVisibility(View.GONE);
        }
        ivName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When either flag is set, this tap saves: it reads both fields and passes them to
                // validateName. If validation fails, the flags stay set and the fields stay
                // editable. When neither flag is set, the tap unlocks name and email together,
                // because the update request always sends both values.
                if (editName == true || editEmail == true) {
                    String editname = etName.getText().toString();
                    String editEmails = etEmail.getText().toString();
                    validateName(editname, editEmails);

                } else {
                    ivName.setImageResource(R.drawable.done3);
                    editName = true;
                    etName.setEnabled(true);
                    // The same raw input type is applied to the email field below. The save paths
                    // reset both fields to TYPE_NULL and disable them again.
                    etName.setInputType(96);
                    etName.setFocusableInTouchMode(true);
                    etName.setFocusable(true);

                    editEmail = true;
                    etEmail.setEnabled(true);
                    etEmail.setInputType(96);
                    etEmail.setFocusableInTouchMode(true);
                    etEmail.setFocusable(true);
                }
            }
        });
        // The keyboard's done action on either field saves the pair exactly as the second icon tap
        // does. Returning true consumes the action, and any other action id returns false so the
        // default handling still runs.
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    String editname = etName.getText().toString();
                    String editEmails = etEmail.getText().toString();
                    validateName(editname, editEmails);
                    return true;
                }
                return false;
            }
        });
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String editname = etName.getText().toString();
                    String editEmails = etEmail.getText().toString();
                    validateName(editname, editEmails);

                    return true;
                }
                return false;
            }
        });

        ivEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only editEmail is checked here. Because the two flags always move together, this
                // behaves the same as the name icon: the first tap unlocks both fields and the
                // second saves both.
                if (editEmail == true) {
                    String editemail = etName.getText().toString();
                    String editemails = etEmail.getText().toString();
                    validateName(editemail, editemails);
                } else {
                    ivName.setImageResource(R.drawable.done3);
                    editName = true;
                    etName.setEnabled(true);
                    etName.setInputType(96);
                    etName.setFocusableInTouchMode(true);
                    etName.setFocusable(true);

                    editEmail = true;
                    etEmail.setEnabled(true);
                    etEmail.setInputType(96);
                    etEmail.setFocusableInTouchMode(true);
                    etEmail.setFocusable(true);
                }
            }
        });
        // Mobile editing never leaves the device. The second tap puts the session mobile back into
        // the field and locks it, discarding whatever was typed, and sends no request. The first
        // tap unlocks the field with a numeric input type.
        ivMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMobile == true) {
                    etMobile.setText(mobile);
                    ivMobile.setImageResource(R.drawable.edit2);
                    editMobile = false;
                    etMobile.setEnabled(false);
                    etMobile.setInputType(InputType.TYPE_NULL);
                    etMobile.setFocusableInTouchMode(false);
                    etMobile.setFocusable(false);
                } else {
                    ivMobile.setImageResource(R.drawable.done3);
                    editMobile = true;
                    etMobile.setEnabled(true);
                    etMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etMobile.setFocusableInTouchMode(true);
                    etMobile.setFocusable(true);
                }
            }
        });
    }

    /**
     * Email-only save path. Empty input raises an alert. Input equal to the stored email, ignoring
     * case, locks the field and hides its icon without sending a request. Otherwise the regex
     * decides, and a match sends the stored name together with the new email. The field is locked
     * before the network check, so when offline the text is reset but the field stays locked.
     */
    private void validateEmail(String inputEmail) {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard before any alert appears, so the dialog is not covered by
            // it.
            inputManager.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
            if (inputEmail.length() == 0) {
                showAlert("Invalid Email-Id", "Please enter email-id.", R.drawable.email3);
                etEmail.requestFocus();
            } else if (inputEmail.equalsIgnoreCase(email)) {
                ivEmail.setVisibility(View.GONE);
                ivEmail.setImageResource(R.drawable.edit2);
                editEmail = false;
                etEmail.setEnabled(false);
                etEmail.setInputType(InputType.TYPE_NULL);
                etEmail.setFocusableInTouchMode(false);
                etEmail.setFocusable(false);
                etEmail.setText(email);
            } else {
                String regex = "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
                if (!inputEmail.matches(regex)) {
                    showAlert("Invalid Email-Id", "Please enter a valid email-id.", R.drawable.email3);
                    etEmail.requestFocus();
                } else {
                    ivEmail.setImageResource(R.drawable.edit2);
                    editEmail = false;
                    etEmail.setEnabled(false);
                    etEmail.setInputType(InputType.TYPE_NULL);
                    etEmail.setFocusableInTouchMode(false);
                    etEmail.setFocusable(false);
                    if (CheckNetwork.isAvailable(this)) {
                        updateProfileApi(name, inputEmail);
                    } else {
                        etEmail.setText(email);
                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Save path for the name/email pair. It checks for an empty name, then an empty email, then
     * the email format. Each failed check shows an alert and leaves both fields editable with
     * their flags set. When all checks pass, it locks both fields first and then either sends the
     * update or, when offline, restores the values captured in onCreate.
     */
    private void validateName(String editname1, String editEmails1) {
        try {

            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token is shared by every view in the window, so using etName's token
            // hides the keyboard whichever field has focus.
            inputManager.hideSoftInputFromWindow(etName.getWindowToken(), 0);
            if (editname1.length() == 0) {
                showAlert("Enter Name", "Please enter your full name.", R.drawable.profilea3);
                etName.requestFocus();
            } else if (editEmails1.length() == 0) {
                showAlert("Enter Email Id", "Please enter your email id.", R.drawable.profilea3);
                etName.requestFocus();
            } else if (!editEmails1.matches("^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
                showAlert("Invalid Email-Id", "Please enter a valid email-id.", R.drawable.email3);
                etEmail.requestFocus();
            } else {
                ivName.setImageResource(R.drawable.edit2);
                editName = false;
                etName.setEnabled(false);
                etName.setInputType(InputType.TYPE_NULL);
                etName.setFocusableInTouchMode(false);
                etName.setFocusable(false);

                editEmail = false;
                etEmail.setEnabled(false);
                etEmail.setInputType(InputType.TYPE_NULL);
                etEmail.setFocusableInTouchMode(false);
                etEmail.setFocusable(false);

                // The fields are already locked at this point. When offline, only their text is
                // restored, and the customer must tap the icon again to retry.
                if (CheckNetwork.isAvailable(this)) {
                    updateProfileApi(editname1, editEmails1);
                } else {
                    etName.setText(name);
                    etEmail.setText(email);
                    showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Builds the request body by filling an org.json JSONObject and re-parsing its text into the
     * Gson JsonObject that the Retrofit call takes. customer_id is read fresh from the session
     * here. If put throws JSONException, the method returns the empty JsonObject created at the
     * start.
     */
    private JsonObject ApiJsonMap(String editname, String editemail) {
        String customer_id = sessionManager.getCustIdSession();
        JSONObject jsonObject;
        JsonObject gsonObject = new JsonObject();
        try {
            jsonObject = new JSONObject();
            jsonObject.put("customer_id", customer_id);
            jsonObject.put("customer_name", editname);
            jsonObject.put("customer_email_id", editemail);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObject.toString());
            // Logs the complete body, including the customer's name and email, at error level.
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gsonObject;

    }

    /**
     * Shows a loading dialog that cannot be cancelled, then sends the request asynchronously. Both
     * callbacks dismiss the dialog first, so it never outlives the call. On Android, Retrofit
     * delivers these callbacks on the main thread, which the setText and dialog calls inside them
     * require.
     */
    private void updateProfileApi(String editname, String editemail) {
        final Dialog alertDialog = new Dialog(Accounts.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getWindow can return null. The transparent background lets the layout's own shape show
        // through.
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(R.layout.alertloading);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // The body is built with the values that were just validated, not with the fields' current
        // text.
        Call<DataProfileUpdate> call = ApiHandler.getApiService().createProfileUpdateNew(ApiJsonMap(editname, editemail));
        call.enqueue(new Callback<DataProfileUpdate>() {
            @Override
            public void onResponse(Call<DataProfileUpdate> call, Response<DataProfileUpdate> response) {
                alertDialog.dismiss();
                DataProfileUpdate resource = response.body();
                Boolean outputFail = false;
                // A null body, such as from an error response, falls back to outputFail and takes
                // the failure branch. When success is true, the session and fields change only if
                // the message matches this exact text. Any other message with success true changes
                // nothing and shows no alert.
                if (resource != null ? resource.success : outputFail) {
                    if (resource.message.equals("Customer profile updated successfully")) {
                        // The session is written only after the server confirms the update, so
                        // onRestart and later screens read the saved values.
                        sessionManager.setNameSession(editname);
                        sessionManager.setEmailSession(editemail);
                        etName.setText(editname);
                        etEmail.setText(editemail);
                    }
                } else {
                    // Rejection restores the values captured in onCreate, dropping the customer's
                    // edits from the fields.
                    etName.setText(name);
                    etEmail.setText(email);
                    showAlert("Update Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(Call<DataProfileUpdate> call, Throwable t) {
                alertDialog.dismiss();
                etName.setText(name);
                etEmail.setText(email);
                showAlert("Update Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }


    /**
     * Shows a confirmation dialog that cannot be cancelled. Yes dismisses it, deletes all local
     * database rows, and then ends the session. Cancel only dismisses. The catch around the whole
     * setup means that if a view is missing from the layout, no dialog appears.
     */
    private void signout() {
        try {
            final Dialog alertDialog = new Dialog(Accounts.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            ((TextView) alertDialog.findViewById(R.id.tvTitle)).setText(R.string.signout);
            ((TextView) alertDialog.findViewById(R.id.tvMessage)).setText(R.string.signoutmessage);

            TextView btnYes = ((TextView) alertDialog.findViewById(R.id.btnYes));
            btnYes.setText(R.string.yes);
            TextView btnNo = ((TextView) alertDialog.findViewById(R.id.btnNo));
            btnNo.setText(R.string.cancel);
            ImageView iv = (ImageView) alertDialog.findViewById(R.id.ivIcon);
            iv.setImageResource(R.drawable.signout3);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                        // Local data is cleared before the session ends. This activity starts
                        // nothing itself afterwards, so the next screen is decided by logoutUser.
                        dbConnector.deleteAll();
                        sessionManager.logoutUser();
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
     * Reuses the alertdialog layout as a plain message box, with the title, message and icon
     * supplied by the caller. Both buttons only dismiss it. Because back presses and outside
     * touches are disabled, a button tap is the only way to close it.
     */
    private void showAlert(String title, String message, int resId) {
        try {
            final Dialog alertDialog = new Dialog(Accounts.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null)
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            ((TextView) alertDialog.findViewById(R.id.tvTitle)).setText(title);
            ((TextView) alertDialog.findViewById(R.id.tvMessage)).setText(message);

            TextView btnYes = ((TextView) alertDialog.findViewById(R.id.btnYes));
            btnYes.setText(R.string.ok);
            TextView btnNo = ((TextView) alertDialog.findViewById(R.id.btnNo));
            btnNo.setText(R.string.cancel);
            ImageView iv = (ImageView) alertDialog.findViewById(R.id.ivIcon);
            iv.setImageResource(resId);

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
     * super finishes this activity, then a new Dashboard is started with the reverse animation
     * pair slide_in2/slide_out2. Back therefore always lands on Dashboard, whichever screen opened
     * this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Accounts.this, Dashboard.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    /**
     * Refreshes all three fields from the session when returning from another activity, so profile
     * changes saved elsewhere appear here. The name, email and mobile values captured in onCreate
     * are not refreshed, so later undo paths still restore those earlier values.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            etName.setText(sessionManager.getNameSession());
            etEmail.setText(sessionManager.getEmailSession());
            etMobile.setText(sessionManager.getMobileSession());
        } catch (Exception e) {

        }
    }
}
