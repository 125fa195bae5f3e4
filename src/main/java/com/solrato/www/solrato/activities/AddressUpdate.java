/*
 * Adds a new delivery address or edits a stored one, chosen by the "type" extra, where "1" means
 * edit. In edit mode onCreate fills the form from the first local row for the "addId" extra. The
 * location link fills the location field from a GPS fix and a geocoder lookup, and asks for
 * permission first when neither location level is held. Saving runs validateAddress and then
 * saveAddress, which builds a ModelAddress with formAddress, turns it into a JSON body with
 * ApiJsonMap and posts it. Only a successful reply rewrites the local copy, sets session flags and
 * closes the screen, and every problem is reported through showAlert.
 */
package com.solrato.www.solrato.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataAddUpdate;
import com.solrato.www.solrato.models.ModelAddress;
import com.solrato.www.solrato.services.GPSTracker;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressUpdate extends AppCompatActivity {

    /**
     * Request code checked in onRequestPermissionsResult, so only the location prompt started here
     * leads to a location read.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;
    ImageView ivHeaderBack;
    TextView tvHeaderName, tvLocation, tvSave;
    EditText etName, etContact, etAlternate, etAddress, etLandmark, etPincode, etLocation, etCompany, etGST;
    CheckBox cbGST, cbDefault;
    RadioButton rbHome, rbWork, rbOther;
    LinearLayout layAddressUpdate, layGST;
    SessionManager sessionManager;
    DBConnector dbConnector;
    /**
     * A type of "1" selects edit mode and anything else adds. addId is the row being edited and is
     * replaced by the server's id after an add. latitude and longitude stay empty strings until a
     * stored address or a GPS fix sets them.
     */
    String type = "0", addId = "", type_name = "", latitude = "", longitude = "";
    /**
     * Set from the intent in onCreate; when true, a successful save also records the saved address
     * id for checkout in the session.
     */
    boolean isFromCheckout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressupdate);
        sessionManager = new SessionManager(this);
        dbConnector = new DBConnector(this);

        ivHeaderBack = findViewById(R.id.ivHeaderBack);
        tvHeaderName = findViewById(R.id.tvHeaderName);
        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception thrown while going back is swallowed here, so the tap does not
                // propagate it.
                try {
                    onBackPressed();
                } catch (Exception ignored) {
                }
            }
        });
        layAddressUpdate = findViewById(R.id.layAddressUpdate);
        layGST = findViewById(R.id.layGST);
        etName = findViewById(R.id.etName);
        etContact = findViewById(R.id.etContact);
        etAlternate = findViewById(R.id.etAlternate);
        etAddress = findViewById(R.id.etAddress);
        etLandmark = findViewById(R.id.etLandmark);
        etPincode = findViewById(R.id.etPincode);
        etLocation = findViewById(R.id.etLocation);
        tvLocation = findViewById(R.id.tvLocation);
        cbGST = findViewById(R.id.cbGST);
        etCompany = findViewById(R.id.etCompany);
        etGST = findViewById(R.id.etGST);
        rbHome = findViewById(R.id.rbHome);
        rbWork = findViewById(R.id.rbWork);
        rbOther = findViewById(R.id.rbOther);
        cbDefault = findViewById(R.id.cbDefault);
        tvSave = findViewById(R.id.tvSave);

        // Each extra is copied only when present, so a launch without extras keeps the defaults
        // above and opens in add mode.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().getStringExtra("addId") != null) {
            addId = getIntent().getStringExtra("addId");
        }
        if (getIntent().getStringExtra("type_name") != null) {
            type_name = getIntent().getStringExtra("type_name");
        }
        // Checkout mode is on when the boolean "page" extra is true or "type_name" equals
        // "Checkout" in any letter case, so "checkout" also counts.
        isFromCheckout = getIntent().getBooleanExtra("page", false) || type_name.equalsIgnoreCase("Checkout");
        tvHeaderName.setText(type.equals("1") ? R.string.addressupdate_edit : R.string.addressupdate_add);

        // The listener is registered before the section is hidden and before the stored address is
        // loaded, so a stored GST status of "1" triggers it through setChecked and shows the GST
        // fields again.
        cbGST.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                layGST.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        layGST.setVisibility(View.GONE);
        // Home is checked first as the fallback type; a stored type of Work or Other then checks
        // that button.
        rbHome.setChecked(true);
        if (type.equals("1")) {
            // Only the first match is used; when no local row has this id, the form stays blank
            // while the screen remains in edit mode.
            List<ModelAddress> addresses = dbConnector.getAddress(addId);
            if (!addresses.isEmpty()) {
                ModelAddress address = addresses.get(0);
                etName.setText(address.getAddressName());
                etContact.setText(address.getAddressContact());
                etAlternate.setText(address.getAddressAlternativeNumber());
                etAddress.setText(address.getAddressShipping());
                etLandmark.setText(address.getAddressLandmark());
                etPincode.setText(address.getAddressPincode());
                etLocation.setText(address.getAddressLocation());
                // Null coordinates become empty strings, so formAddress and the request body carry
                // "" rather than null.
                latitude = address.getAddressLatitude() != null ? address.getAddressLatitude() : "";
                longitude = address.getAddressLongitude() != null ? address.getAddressLongitude() : "";
                // Flags are stored as the strings "1" and "0"; comparing from the literal side
                // leaves a null stored value unchecked instead of throwing.
                cbGST.setChecked("1".equals(address.getAddressGSTStatus()));
                etCompany.setText(address.getAddressGSTName());
                etGST.setText(address.getAddressGST());
                rbWork.setChecked("Work".equalsIgnoreCase(address.getAddressType()));
                rbOther.setChecked("Other".equalsIgnoreCase(address.getAddressType()));
                cbDefault.setChecked("1".equals(address.getAddressDefault()));
            }
        }

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Either coarse or fine permission is enough; when neither is held the system
                    // prompt is shown and onRequestPermissionsResult continues the read.
                    if (checkPermissions()) {
                        setCurrentLoc();
                    } else {
                        ActivityCompat.requestPermissions(AddressUpdate.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                    }
                } catch (Exception ignored) {
                }
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    validateAddress();
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish and the slide animation give the same exit that
        // a successful save uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    /**
     * True when at least one of the two location permissions is granted, so approximate location
     * alone lets the fill go ahead.
     */
    private boolean checkPermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A read starts only for this screen's request code and only if a permission is now held;
        // a denial leaves the form untouched.
        if (requestCode == PERMISSION_REQUEST_CODE && checkPermissions()) {
            setCurrentLoc();
        }
    }

    /**
     * Takes a fix from GPSTracker and stores it as strings in latitude and longitude, then looks
     * up a place name for the location field. When the tracker cannot get location it shows its
     * settings prompt. A fix with either coordinate exactly zero counts as unavailable and only
     * shows a snackbar.
     */
    private void setCurrentLoc() {
        GPSTracker gps = new GPSTracker(AddressUpdate.this);
        gps.getLocation();
        if (gps.canGetLocation()) {
            double lat = gps.getLatitude();
            double lon = gps.getLongitude();
            if (lat != 0 && lon != 0) {
                latitude = String.valueOf(lat);
                longitude = String.valueOf(lon);
                // the place name is looked up off the UI thread, as it may go to the network
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Asks for one English match; taking element 0 of an empty result
                            // throws, and that exception, like any lookup failure, goes to the
                            // fallback below.
                            final android.location.Address place = new Geocoder(AddressUpdate.this, Locale.ENGLISH).getFromLocation(lat, lon, 1).get(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the sub-locality when present and otherwise the
                                    // locality; the view is changed through runOnUiThread because
                                    // this code runs on the background thread.
                                    etLocation.setText(place.getSubLocality() != null ? place.getSubLocality() : place.getLocality());
                                }
                            });
                        } catch (Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On a failed lookup the raw coordinates are written only when
                                    // the field is empty, so text already there is kept; a fix of
                                    // 11.25 and 75.78 gives "11.25, 75.78".
                                    if (etLocation.getText().toString().trim().length() == 0) {
                                        etLocation.setText(latitude + ", " + longitude);
                                    }
                                }
                            });
                        }
                    }
                }).start();
            } else {
                Snackbar snackbar = Snackbar.make(layAddressUpdate, "Location Unavailable", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundResource(R.color.colorAccent);
                snackbar.show();
            }
        } else {
            gps.showSettingsAlert();
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its alert and
     * focusing that field. For example, a contact of "98765" is not empty but has only five
     * characters, so it gets the valid-number alert. Company and GST number are required only
     * while the GST box is checked, and network is checked last, so a form error is reported even
     * when offline.
     */
    private void validateAddress() {
        String name = etName.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        if (name.length() == 0) {
            showAlert("Enter Name", "Please enter your full name.", R.drawable.profilea3);
            etName.requestFocus();
        } else if (contact.length() == 0) {
            showAlert("Invalid Mobile Number", "Please enter mobile number.", R.drawable.call3);
            etContact.requestFocus();
        } else if (contact.length() < 10) {
            showAlert("Invalid Mobile Number", "Please enter a valid mobile number.", R.drawable.call3);
            etContact.requestFocus();
        } else if (etAddress.getText().toString().trim().length() == 0) {
            showAlert("Enter Address", "Please enter your address.", R.drawable.address3);
            etAddress.requestFocus();
        } else if (etPincode.getText().toString().trim().length() == 0) {
            showAlert("Enter Pincode", "Please enter your pincode.", R.drawable.address3);
            etPincode.requestFocus();
        } else if (etLocation.getText().toString().trim().length() == 0) {
            showAlert("Enter Location", "Please enter your location.", R.drawable.address3);
            etLocation.requestFocus();
        } else if (cbGST.isChecked() && etCompany.getText().toString().trim().length() == 0) {
            showAlert("Enter Company Name", "Please enter your company name.", R.drawable.profilea3);
            etCompany.requestFocus();
        } else if (cbGST.isChecked() && etGST.getText().toString().trim().length() == 0) {
            showAlert("Enter GST Number", "Please enter your GST number.", R.drawable.profilea3);
            etGST.requestFocus();
        } else if (CheckNetwork.isAvailable(this)) {
            saveAddress();
        } else {
            showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
        }
    }

    /**
     * Collects the trimmed form text, together with the session's customer and branch ids, into
     * one ModelAddress used both for the request and for the local store. GST name and number are
     * sent empty whenever the box is unchecked, even if text remains in those fields.
     */
    private ModelAddress formAddress() {
        ModelAddress address = new ModelAddress();
        address.setAddId(addId);
        address.setCustomerId(sessionManager.getCustIdSession());
        address.setAddressName(etName.getText().toString().trim());
        address.setAddressContact(etContact.getText().toString().trim());
        address.setAddressAlternativeNumber(etAlternate.getText().toString().trim());
        address.setAddressShipping(etAddress.getText().toString().trim());
        address.setAddressLandmark(etLandmark.getText().toString().trim());
        address.setAddressPincode(etPincode.getText().toString().trim());
        address.setAddressLocation(etLocation.getText().toString().trim());
        address.setAddressLatitude(latitude);
        address.setAddressLongitude(longitude);
        address.setAddressAreaId(sessionManager.getBranchIdSession());
        address.setAddressGSTStatus(cbGST.isChecked() ? "1" : "0");
        address.setAddressGSTName(cbGST.isChecked() ? etCompany.getText().toString().trim() : "");
        address.setAddressGST(cbGST.isChecked() ? etGST.getText().toString().trim() : "");
        // Work wins, then Other; with neither of those checked the type is "Home".
        address.setAddressType(rbWork.isChecked() ? "Work" : rbOther.isChecked() ? "Other" : "Home");
        address.setAddressDefault(cbDefault.isChecked() ? "1" : "0");
        return address;
    }

    /**
     * Builds the request body with org.json and re-parses its text into a Gson JsonObject for the
     * API call. If a put throws JSONException, the stack trace is printed and an empty object is
     * returned.
     */
    private JsonObject ApiJsonMap(ModelAddress address) {
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            // Only an edit sends the address id; an add sends none and takes its id from the reply
            // in saveAddress.
            if (type.equals("1")) {
                jsonObj_.put("c_address_id", addId);
            }
            jsonObj_.put("customer_id", address.getCustomerId());
            jsonObj_.put("address_name", address.getAddressName());
            jsonObj_.put("address_contact_number", address.getAddressContact());
            jsonObj_.put("address_alternative_number", address.getAddressAlternativeNumber());
            jsonObj_.put("shipping_address", address.getAddressShipping());
            jsonObj_.put("landmark", address.getAddressLandmark());
            jsonObj_.put("customer_pincode", address.getAddressPincode());
            jsonObj_.put("customer_location", address.getAddressLocation());
            jsonObj_.put("customer_latitude", address.getAddressLatitude());
            jsonObj_.put("customer_longitude", address.getAddressLongitude());
            jsonObj_.put("area_id", address.getAddressAreaId());
            jsonObj_.put("customer_gst_status", address.getAddressGSTStatus());
            jsonObj_.put("customer_company_name", address.getAddressGSTName());
            jsonObj_.put("customer_gst", address.getAddressGST());
            jsonObj_.put("customer_address_type", address.getAddressType());
            jsonObj_.put("default_address", address.getAddressDefault());
            gsonObject = (JsonObject) new JsonParser().parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Shows a loading dialog and then posts the form to the update endpoint when type is "1",
     * otherwise to the add endpoint. Both callback paths dismiss the dialog before doing anything
     * else.
     */
    private void saveAddress() {
        final Dialog alertLoading = new Dialog(AddressUpdate.this);
        alertLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertLoading.getWindow() != null) {
            alertLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertLoading.setContentView(R.layout.alertloading);
        // Neither back nor an outside touch closes the loader, so it stays up until a callback
        // dismisses it.
        alertLoading.setCancelable(false);
        alertLoading.setCanceledOnTouchOutside(false);
        alertLoading.show();

        // Built once before the call and captured by the callback, which may replace its id and
        // then stores it.
        final ModelAddress address = formAddress();
        Call<DataAddUpdate> call = type.equals("1") ? ApiHandler.getApiService().createAddressUpdateNew(ApiJsonMap(address))
                : ApiHandler.getApiService().createAddressAddNew(ApiJsonMap(address));
        call.enqueue(new Callback<DataAddUpdate>() {
            @Override
            public void onResponse(@NonNull Call<DataAddUpdate> call, @NonNull Response<DataAddUpdate> response) {
                alertLoading.dismiss();
                DataAddUpdate dataAddUpdate = response.body();
                if (dataAddUpdate != null && dataAddUpdate.success != null && dataAddUpdate.success) {
                    // After an add the reply carries the new id, which replaces the empty addId; a
                    // missing or empty id keeps the current one, as after an edit.
                    if (dataAddUpdate.address_id != null && dataAddUpdate.address_id.length() > 0) {
                        address.setAddId(dataAddUpdate.address_id);
                    }
                    // Deleting any row with this id before inserting leaves a single local copy of
                    // the address, whether it was just added or edited.
                    dbConnector.updateAddressDelete(address.getAddId());
                    dbConnector.addAddress(address);
                    // Session flags record that addresses changed and, in checkout mode, which id
                    // was saved, before the screen closes with the back animation.
                    sessionManager.setAddressUpdateSession(true);
                    if (isFromCheckout) {
                        sessionManager.setCheckoutAddressSession(true, address.getAddId());
                    }
                    finish();
                    overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
                } else {
                    // A missing body, or a success flag that is false or null, shows the server's
                    // message when there is one and a generic message otherwise.
                    String message = dataAddUpdate != null && dataAddUpdate.message != null ? dataAddUpdate.message : "Something went wrong. Please try again after sometime.";
                    showAlert("Update Failed", message, R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataAddUpdate> call, @NonNull Throwable t) {
                alertLoading.dismiss();
                // Retrofit calls this for network errors and unreadable replies; the form keeps
                // its text, so the user can tap save again.
                showAlert("Update Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    /**
     * Shows a dialog from the shared alert layout with the given title, message and icon, which
     * neither back nor an outside touch closes. Both buttons only dismiss it. Any exception while
     * building it is swallowed, and then no alert appears.
     */
    private void showAlert(String title, String message, int icon) {
        try {
            final Dialog alertDialog = new Dialog(AddressUpdate.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView tvTitle = alertDialog.findViewById(R.id.tvTitle);
            TextView tvMessage = alertDialog.findViewById(R.id.tvMessage);
            TextView btnYes = alertDialog.findViewById(R.id.btnYes);
            TextView btnNo = alertDialog.findViewById(R.id.btnNo);
            ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);
            tvTitle.setText(title);
            tvMessage.setText(message);
            btnYes.setText(R.string.ok);
            btnNo.setText(R.string.cancel);
            ivIcon.setImageResource(icon);
            View.OnClickListener dismiss = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            };
            btnYes.setOnClickListener(dismiss);
            btnNo.setOnClickListener(dismiss);
            alertDialog.show();
        } catch (Exception ignored) {
        }
    }
}
