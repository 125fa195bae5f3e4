/*
 * Shows the signed-in customer's saved addresses, which are fetched from a remote service, copied
 * into a local database and then drawn from that database. onCreate reads the "type" extra to
 * choose checkout mode, then address() and getAddressData() post the customer id, store each
 * returned address and call showAddressData(). showAddressData() reads the table back and picks
 * the checkout adapter, the plain adapter or an empty state. Row actions go through
 * showRemoveAlert and updateAddress, which send a delete or set-default request and then reload
 * the list. A session flag read in onResume makes the screen reload the list, or in checkout mode
 * close itself, when the flag was set while the screen was not in front.
 */
package com.solrato.www.solrato.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterAddress;
import com.solrato.www.solrato.adapters.AdapterCheckoutAddress;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataAddUpdate;
import com.solrato.www.solrato.models.DataAddress;
import com.solrato.www.solrato.models.ModelAddress;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Address extends AppCompatActivity {

    ImageView ivHeaderBack, ivErrorImage;
    TextView tvHeaderName, tvErrorTitle, tvErrorBody, tvAddAddress1,tvAddAddress2;
    /**
     * Defaults to an empty string, so when no "type" extra arrives the equalsIgnoreCase check in
     * showAddressData picks the plain, non-checkout adapter.
     */
    String type="";
    String type_name="";
    /**
     * Id passed to the checkout adapter as the preselected address; it stays "0" until the session
     * holds a non-empty checkout address id.
     */
    String selectCheckAddId="0";
    NestedScrollView nsvAddress;
    RecyclerView rvAddress;
    LinearLayout layAddress, layShimmer,layError;
    ShimmerFrameLayout shimmer;
    DBConnector dbConnector;

    SessionManager sessionManager;
    /**
     * Held in a field so onDestroy can cancel an in-flight list request; onFailure then returns
     * early for that cancellation instead of touching views.
     */
    Call<DataAddress> call;
    Call<DataAddUpdate> callUpdate;
    /**
     * True only when the "type" extra equals "Checkout", ignoring case; it makes a successful
     * set-default, an update seen in onResume, and an empty list lead away from this screen.
     */
    boolean isFromCheckout=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        sessionManager = new SessionManager(this);
        dbConnector = new DBConnector(this);
        // Clears the flag before the first onResume, which runs right after onCreate; a flag left
        // over from an earlier visit would otherwise close the screen at once in checkout mode or
        // start a second load, and getAddressData would show the loading dialog on the first load.
        sessionManager.setAddressUpdateSession(false);

        ivHeaderBack = findViewById(R.id.ivHeaderBack);
        tvHeaderName = findViewById(R.id.tvHeaderName);

        tvHeaderName.setText(R.string.address);
        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The back arrow goes through onBackPressed so it gets the same reverse slide
                    // animation as the system back key.
                    onBackPressed();
                } catch (Exception ignored) {
                }
            }
        });

        layAddress = findViewById(R.id.layAddress);
        nsvAddress = findViewById(R.id.nsvAddress);
        layShimmer = findViewById(R.id.layShimmer);
        layError = findViewById(R.id.layError);
        rvAddress = findViewById(R.id.rvAddress);
        tvAddAddress1 = findViewById(R.id.tvAddAddress1);
        tvAddAddress2 = findViewById(R.id.tvAddAddress2);
        // The list sits inside a NestedScrollView, so its own nested scrolling is turned off and
        // the outer view does all the scrolling.
        rvAddress.setHasFixedSize(true);
        rvAddress.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvAddress.setLayoutManager(layoutManager);

        shimmer = findViewById(R.id.shimmer);
        ivErrorImage = findViewById(R.id.ivErrorImage);
        tvErrorTitle = findViewById(R.id.tvErrorTitle);
        tvErrorBody = findViewById(R.id.tvErrorBody);

        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
            // type and type_name hold the same value; type_name is only forwarded to the adapters
            // and to AddressUpdate, while type chooses the adapter.
            type_name = type;
            Log.e("type_address", type);
            if (type != null && type.equalsIgnoreCase("Checkout")) {
                tvHeaderName.setText(R.string.selectaddress);
                isFromCheckout = true;
            }
        }

        // When offline, the list and shimmer are hidden and the error panel shows the network
        // message with the retry text visible and the in-panel add button hidden.
        if (CheckNetwork.isAvailable(this)) {
            address();
        } else {
            nsvAddress.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);

            ivErrorImage.setImageResource(R.drawable.errora);
            tvErrorTitle.setText(R.string.networkissue);
            tvErrorBody.setVisibility(View.VISIBLE);
            tvAddAddress2.setVisibility(View.GONE);
            shimmer.stopShimmer();
        }

        // The error body text works as a retry; if the device is still offline the tap does
        // nothing and the error panel stays as it is.
        tvErrorBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (CheckNetwork.isAvailable(Address.this)) {
                        address();
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // Both add buttons open AddressUpdate with the same extras: "type" fixed at "0", "page"
        // carrying the checkout flag, and "type_name" forwarded unchanged.
        tvAddAddress1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.e("type_name",type_name);
                    Intent intent = new Intent(Address.this, AddressUpdate.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("page", isFromCheckout);
                    intent.putExtra("type_name", type_name);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception ignored) {
                }
            }
        });

        tvAddAddress2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Log.e("type_name",type_name);
                    Intent intent = new Intent(Address.this, AddressUpdate.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("page", isFromCheckout);
                    intent.putExtra("type_name", type_name);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Checks the network again because callers such as onResume and updateAddress reach it later
     * than the original check. The local table is cleared here before the fetch starts.
     */
    private void address() {
        if (CheckNetwork.isAvailable(Address.this)) {
            dbConnector.deleteAddress();
            getAddressData();
        } else {
            nsvAddress.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);

            ivErrorImage.setImageResource(R.drawable.errora);
            tvErrorTitle.setText(R.string.networkissue);
            tvErrorBody.setVisibility(View.VISIBLE);
            tvAddAddress2.setVisibility(View.GONE);
            shimmer.stopShimmer();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the reverse slide replaces the default exit animation
        // of the finishing activity.
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks do not update views of a destroyed activity;
        // any exception from cancelling is ignored.
        try {
            if (call != null) {
                call.cancel();
            }
            if (callUpdate != null) {
                callUpdate.cancel();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the list request body {"customer_id": id} with org.json and re-parses it into a Gson
     * JsonObject for Retrofit. For id "42" the body is {"customer_id":"42"}. A null id makes
     * org.json drop the key, giving {}, and a JSONException leaves the empty JsonObject.
     */
    private JsonObject ApiJsonMap2() {

        String customerId = sessionManager.getCustIdSession();

        String json = "{}";
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", customerId);

            json = jsonObj_.toString();
            gsonObject = (JsonObject) new JsonParser().parse(json);
            Log.i("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Loads the address list from the server and mirrors it into the local table, then hands off
     * to showAddressData on success or shows the error panel on failure.
     */
    private void getAddressData() {
        dbConnector.deleteAddress();
        final Dialog alertDialog = new Dialog(Address.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.setContentView(R.layout.alertloading);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        // The loading dialog appears only when the update flag is set, which happens when onResume
        // reloads after an add or edit. Clearing the flag here makes later loads silent and keeps
        // onResume from reloading again.
        if (sessionManager.getAddressUpdateSession()) {
            sessionManager.setAddressUpdateSession(false);
            alertDialog.show();
        }

        call = ApiHandler.getApiService().createViewAddressNew(ApiJsonMap2());
        call.enqueue(new Callback<DataAddress>() {
            @Override
            public void onResponse(@NonNull Call<DataAddress> call, @NonNull Response<DataAddress> response) {
                // Dismisses only if shown, because on a silent load the dialog was built but never
                // displayed.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                DataAddress dataAddress = response.body();

                // A non-null body counts as success regardless of its content, and the table is
                // cleared again so rows stored by an earlier response cannot mix with this one.
                Boolean apiResponse = false;
                if (dataAddress != null) {
                    apiResponse = true;
                    dbConnector.deleteAddress();
                }

                if (apiResponse != null && apiResponse) {
                    // A body with null data stores nothing, so showAddressData finds an empty
                    // table and shows the no-address state.
                    if (dataAddress.data != null) {
                        for (DataAddress.Address address : dataAddress.data) {
                            String add_id = address.c_address_id;
                            String cust_id = address.customers_id;
                            String add_name = address.address_name;
                            String add_contact = address.address_contact_number;
                            String add_shipping = address.shipping_address;
                            String add_pincode = address.customer_pincode;
                            String add_landmark = address.landmark;
                            String add_area_id = address.area_id;
                            String add_alternative = address.address_alternative_number;
                            String add_default = address.default_address;
                            String add_gst_status = address.customer_gst_status;
                            String add_gst_name = address.customer_company_name;
                            String add_gst_no = address.customer_gst;
                            String add_address_type = address.customer_address_type;
                             String add_longitude = address.customer_longitude;
                            String add_latitude = address.customer_latitude;
                            String add_location = address.customer_location;
                            String add_location_distance = address.customer_location_distance;

                            ModelAddress modelAddress = new ModelAddress();
                            modelAddress.setAddId(add_id);
                            modelAddress.setCustomerId(cust_id);
                            modelAddress.setAddressName(add_name);
                            modelAddress.setAddressContact(add_contact);
                            modelAddress.setAddressShipping(add_shipping);
                            modelAddress.setAddressPincode(add_pincode);
                            modelAddress.setAddressLandmark(add_landmark);
                            modelAddress.setAddressAreaId(add_area_id);
                            modelAddress.setAddressAlternativeNumber(add_alternative);
                            modelAddress.setAddressDefault(add_default);
                            modelAddress.setAddressGSTStatus(add_gst_status);
                            modelAddress.setAddressGSTName(add_gst_name);
                            modelAddress.setAddressGST(add_gst_no);
                            modelAddress.setAddressType(add_address_type);
                            modelAddress.setAddressLongitude(add_longitude);
                            modelAddress.setAddressLatitude(add_latitude);
                            modelAddress.setAddressLocation(add_location);
                            modelAddress.setAddressLocationDistance(add_location_distance);
                            dbConnector.addAddress(modelAddress);

                            // Picks the first address whose default_address is "1" as the checkout
                            // address, but only if the session holds none yet, so a choice already
                            // made is kept. With A "0", B "1" and C "1" and an empty session, B is
                            // stored and C is skipped because the session is now set.
                            if (add_default != null && add_default.equalsIgnoreCase("1") && !sessionManager.getCheckoutAddressSession()) {
                                sessionManager.setCheckoutAddressSession(true, add_id);
                            }
                        }
                    }
                }
                // Called even when the body is null; the list is drawn from the database rather
                // than from the response.
                showAddressData();
            }

            @Override
            public void onFailure(@NonNull Call<DataAddress> call, @NonNull Throwable t) {
                // A request cancelled in onDestroy lands here; returning early avoids touching
                // views of a destroyed activity.
                if (call.isCanceled()) {
                    return;
                }
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                // Network or parse failures show the "something wrong" panel, with retry text
                // visible and the add button hidden.
                nsvAddress.setVisibility(View.GONE);
                layShimmer.setVisibility(View.GONE);
                layError.setVisibility(View.VISIBLE);

                ivErrorImage.setImageResource(R.drawable.errorb);
                tvErrorTitle.setText(R.string.somethingwrong);
                tvErrorBody.setVisibility(View.VISIBLE);
                tvAddAddress2.setVisibility(View.GONE);
                shimmer.stopShimmer();

            }
        });
    }

    /**
     * Reads every stored address and binds it to the adapter that matches the mode. If the table
     * is empty it shows the no-address panel instead.
     */
    private void showAddressData() {
        final List<ModelAddress> modelAddresses = dbConnector.getAllAddress();
        if (!modelAddresses.isEmpty()) {
            nsvAddress.setVisibility(View.VISIBLE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.GONE);
            shimmer.stopShimmer();

            // Checkout mode uses the adapter that marks one address as selected and supports a row
            // tap to pick it.
            if (type.equalsIgnoreCase("Checkout")) {
                String add_id = sessionManager.getCheckoutAddressIdSession();
                // Only a non-empty session id replaces the current selection. Because
                // selectCheckAddId is a field, a previous value survives reloads when the session
                // is empty.
                if (add_id != null && add_id.length() > 0) {
                    selectCheckAddId = add_id;
                }

                // Three listeners: remove asks for confirmation and then deletes (request type 1),
                // default sends the set-default request (type 2), and a row tap stores the address
                // as the checkout choice and closes the screen.
                AdapterCheckoutAddress adapterAddress = new AdapterCheckoutAddress(Address.this,type_name, modelAddresses, selectCheckAddId, isFromCheckout, new AdapterCheckoutAddress.RemoveClickListener() {
                    @Override
                    public void onClick(int position) {
                        try {
                            if (CheckNetwork.isAvailable(Address.this)) {
                                // position indexes modelAddresses, the same list handed to the
                                // adapter, so it maps to the row that was tapped.
                                String add_id = modelAddresses.get(position).getAddId();
                                showRemoveAlert(add_id, 1);
                            } else {
                                showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }, new AdapterCheckoutAddress.DefaultClickListener() {
                    @Override
                    public void onClick(int position) {
                        try {
                            if (CheckNetwork.isAvailable(Address.this)) {
                                String add_id = modelAddresses.get(position).getAddId();
                                // Type 2 reaches the edit endpoint in updateAddress, the one used
                                // to make this address the default.
                                updateAddress(add_id, 2);
                            } else {
                                showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }, new AdapterCheckoutAddress.ClickListener() {
                    @Override
                    public void onClick(int position) {
                        try {
                            String add_id = modelAddresses.get(position).getAddId();
                            // Overwrites any stored checkout address with the tapped one before
                            // closing, so the previous screen sees the new choice.
                            sessionManager.setCheckoutAddressSession(true, add_id);
                            finish();
                            overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
                        } catch (Exception ignored) {
                        }
                    }
                });
                rvAddress.setAdapter(adapterAddress);
                adapterAddress.notifyDataSetChanged();
            } else {
                Log.e("type_name_type_name",type_name);
                // The plain adapter has only the remove and default listeners; tapping a row does
                // not select it.
                AdapterAddress adapterAddress = new AdapterAddress(Address.this,type_name, modelAddresses, new AdapterAddress.RemoveClickListener() {
                    @Override
                    public void onClick(int position) {
                        try {
                            if (CheckNetwork.isAvailable(Address.this)) {
                                String add_id = modelAddresses.get(position).getAddId();
                                showRemoveAlert(add_id, 1);

                            } else {
                                showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }, new AdapterAddress.DefaultClickListener() {
                    @Override
                    public void onClick(int position) {
                        try {
                            if (CheckNetwork.isAvailable(Address.this)) {
                                String add_id = modelAddresses.get(position).getAddId();
                                updateAddress(add_id, 2);
                            } else {
                                showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
                rvAddress.setAdapter(adapterAddress);
                adapterAddress.notifyDataSetChanged();
            }

        } else {
            // Empty state: the no-address message with the retry text hidden and the add button
            // shown.
            nsvAddress.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);

            ivErrorImage.setImageResource(R.drawable.errorb);
            tvErrorTitle.setText(R.string.noaddress);
            tvErrorBody.setVisibility(View.GONE);
            tvAddAddress2.setVisibility(View.VISIBLE);
            shimmer.stopShimmer();
            // In checkout mode an empty list opens the add screen at once, with the same extras as
            // the add buttons, so the customer can create an address to check out with.
            if (isFromCheckout){
                Log.e("type_name",type_name);
                Intent intent = new Intent(Address.this, AddressUpdate.class);
                intent.putExtra("type", "0");
                intent.putExtra("page", isFromCheckout);
                intent.putExtra("type_name", type_name);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
            }

        }
    }

    /**
     * Shows a confirm dialog and, on Yes, dismisses it before calling updateAddress with the given
     * type; the callers pass 1, the delete request. The parameter type hides the String field of
     * the same name inside this method. Any exception while building the dialog is ignored and
     * nothing is shown.
     */
    private void showRemoveAlert(final String add_id, final int type) {
        try {
            final Dialog alertDialog = new Dialog(Address.this);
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
            // The shared alertdialog layout is reused, so the button texts are set in code.
            btnYes.setText(R.string.ok);
            TextView btnNo = alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);
            ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);

            tvTitle.setText(getString(R.string.removeaddress1));
            tvMessage.setText(getString(R.string.removeaddress2));
            ivIcon.setImageResource(R.drawable.address3);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                        updateAddress(add_id, type);
                    } catch (Exception ignored) {
                    }
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            });
            alertDialog.show();

        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a one-off information dialog with the given title, message and icon; both buttons only
     * dismiss it.
     */
    private void showAlert(String title, String message, int icon) {
        try {
            final Dialog alertDialog = new Dialog(Address.this);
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
            btnYes.setText(R.string.ok);
            TextView btnNo = alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);
            ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);

            tvTitle.setText(title);
            tvMessage.setText(message);
            ivIcon.setImageResource(icon);
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            });
            alertDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Delete request body: {"c_address_id": id}; for id "7" it is {"c_address_id":"7"}.
     */
    private JsonObject ApiJsonMap(String address_id) {
        String json = "{}";
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();

            jsonObj_.put("c_address_id", address_id);

            json = jsonObj_.toString();
            gsonObject = (JsonObject) new JsonParser().parse(json);
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }
    /**
     * Set-default request body, pairing the address with the current customer: {"address_id": id,
     * "customer_id": customerId}.
     */
    private JsonObject ApiJsonMap1(String address_id) {

        String customerId = sessionManager.getCustIdSession();

        String json = "{}";
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("address_id", address_id);
            jsonObj_.put("customer_id", customerId);
            json = jsonObj_.toString();
            gsonObject = (JsonObject) new JsonParser().parse(json);
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Sends a delete request when type is 1 and the set-default request for any other type, behind
     * a loading dialog that cannot be cancelled. On success it updates the local row and reloads
     * the list from the server.
     */
    private void updateAddress(String add_id, int type) {

        final Dialog alertDialog = new Dialog(Address.this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.setContentView(R.layout.alertloading);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // The request is held in this local variable, not in the call or callUpdate fields, so
        // onDestroy does not cancel it.
        Call<DataAddUpdate> call;
        if (type == 1) {
            call = ApiHandler.getApiService().createDeleteAddressNew(ApiJsonMap(add_id));
        } else {
            call = ApiHandler.getApiService().createAddressEditNew(ApiJsonMap1(add_id));
        }
        call.enqueue(new Callback<DataAddUpdate>() {
            @Override
            public void onResponse(@NonNull Call<DataAddUpdate> call, @NonNull Response<DataAddUpdate> response) {
                alertDialog.dismiss();
                DataAddUpdate dataAddUpdate = response.body();

                // Success comes from the success field of the body; an empty body counts as
                // failure.
                Boolean apiResponse = false;
                if (dataAddUpdate != null) {
                    apiResponse = dataAddUpdate.success;
                }
                Log.e("apiResponse",String.valueOf(apiResponse));
                Log.e("type",String.valueOf(type));
                if (apiResponse) {
                    // The same "Address Updated" message is shown for a delete and for a
                    // set-default.
                    Snackbar snackbar = Snackbar.make(layAddress, "Address Updated", Snackbar.LENGTH_LONG);
                    View snackbar_view = snackbar.getView();
                    snackbar_view.setBackgroundResource(R.color.colorPrimaryDark);
                    snackbar.show();
                    // The local row is changed first so the table reflects the result at once; the
                    // reload below then replaces the whole table from the server.
                    if (type == 1) {
                        dbConnector.updateAddressDelete(add_id);
                    } else {
                        dbConnector.updateAddressDefault(add_id);
                        if (isFromCheckout) {
                            // In checkout mode a new default also closes the screen after 2000 ms,
                            // leaving time for the snackbar to be seen; the reload below still
                            // starts in the meantime.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        finish();
                                        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }, 2000);
                        }
                    }

                    // Reloads so the list shows the server's view after the change; offline, the
                    // network error panel replaces the list.
                    if (CheckNetwork.isAvailable(Address.this)) {
                        address();
                    }else{
                        nsvAddress.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.GONE);
                        layError.setVisibility(View.VISIBLE);

                        ivErrorImage.setImageResource(R.drawable.errora);
                        tvErrorTitle.setText(R.string.networkissue);
                        tvErrorBody.setVisibility(View.VISIBLE);
                        tvAddAddress2.setVisibility(View.GONE);
                        shimmer.stopShimmer();

                    }
                } else {
                    // A false success or an empty body shows the failure dialog and leaves the
                    // local table untouched.
                    showAlert("Update Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataAddUpdate> call, @NonNull Throwable t) {
                // Unlike the list request, a failure here always shows the failure dialog.
                alertDialog.dismiss();
                showAlert("Update Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // In checkout mode the flag is cleared and the screen closes. Otherwise the flag is
            // left set so getAddressData shows its loading dialog and clears it. When offline the
            // flag stays set, so the next resume tries the reload again.
            if (sessionManager.getAddressUpdateSession()) {
                if (isFromCheckout){
                    sessionManager.setAddressUpdateSession(false);
                    finish();
                    overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
                }else{
                    if (CheckNetwork.isAvailable(this)) {
                        address();
                    } else {
                        nsvAddress.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.GONE);
                        layError.setVisibility(View.VISIBLE);

                        ivErrorImage.setImageResource(R.drawable.errora);
                        tvErrorTitle.setText(R.string.networkissue);
                        tvErrorBody.setVisibility(View.VISIBLE);
                        tvAddAddress2.setVisibility(View.GONE);
                        shimmer.stopShimmer();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
