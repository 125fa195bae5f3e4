/*
 * Runs the checkout screen: it loads the cart, delivery charges and coupons from the server, works
 * out the amount to pay, and submits the order. On create it fires three requests at once (cart,
 * delivery charge, coupons), and their callbacks can arrive in any order. Each callback rebuilds
 * its own list and then calls showDelivery or showCoupons, which both end in calculateTotal, so
 * the summary is recomputed from whatever state has arrived so far. The address is resolved in
 * onResume, either from the local database or by a default-address request, and showAddress feeds
 * the location distance into the delivery charge. placeOrder reads the totals and selections that
 * calculateTotal left behind and sends the user to the payment, status or failure screen.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterCheckoutCart;
import com.solrato.www.solrato.adapters.AdapterCoupon;
import com.solrato.www.solrato.adapters.AdapterDelivery;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataCart;
import com.solrato.www.solrato.models.DataCheckout;
import com.solrato.www.solrato.models.DataCoupon;
import com.solrato.www.solrato.models.DataCouponApply;
import com.solrato.www.solrato.models.DataDeliveryCharge;
import com.solrato.www.solrato.models.DataDeualtAddress;
import com.solrato.www.solrato.models.ModelAddress;
import com.solrato.www.solrato.models.ModelCart;
import com.solrato.www.solrato.models.ModelCoupon;
import com.solrato.www.solrato.models.ModelShipping;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state is kept in plain fields that the request callbacks and click listeners read and
 * write on the main thread; calculateTotal is the single place that turns them into the shown
 * amounts.
 */
public class Checkout extends AppCompatActivity {

    ImageView ivHeaderBack;
    TextView tvHeaderName, tvAddressName, tvAddressText, tvAddressNumber, tvAddressChange, tvDeliveryDate, tvApplyCoupon,
            tvItemAmt, tvDeliveryAmt, tvCouponAmt, tvWalletAmt, tvTotalAmt, tvPayAmt, tvPlaceOrder;
    EditText etCoupon, etComments;
    CheckBox cbWallet;
    RadioButton rbOnline;
    LinearLayout layCheckout;
    RecyclerView rvCart, rvDelivery, rvCoupon;
    SessionManager sessionManager;
    DBConnector dbConnector;
    Dialog alertLoading;
    /**
     * Each of the three lists is replaced by a new list whenever its request or rebuild runs, so
     * adapters built earlier keep pointing at the old list until they are set again.
     */
    List<ModelCart> arrayCart = new ArrayList<>();
    List<ModelShipping> arrayShipping = new ArrayList<>();
    List<ModelCoupon> arrayCoupon = new ArrayList<>();
    /**
     * Non-null only after the server accepted a code; checkoutCouponId holds its id so the coupon
     * list can mark it and placeOrder can send it.
     */
    DataCouponApply.OfferCode appliedCoupon;
    /**
     * First row of the delivery-charge response; while it is null, showDelivery offers no delivery
     * options and the delivery amount counts as zero.
     */
    DataDeliveryCharge.Data deliveryData;
    /**
     * An empty checkoutAddId means no address is chosen yet, which blocks placing the order;
     * locationDistance is a kilometre string that showDelivery compares with the charge's
     * free-distance limit, and product_image_url is the prefix put before each cart image file
     * name.
     */
    String checkoutAddId = "", checkoutCouponId = "", locationDistance = "0", selectDate = "", slotId = "",
            product_image_url = "https://api.shop.example/public/uploads/product_images/product_image_300x300/";
    /**
     * Index into arrayShipping, not a shipping type; showDelivery resets it to 0 whenever the list
     * shrinks below it, so calculateTotal and placeOrder can index with it safely.
     */
    int selectedDelivery = 0;
    /**
     * Money amounts held as floats in rupees; walletAmt is the balance from the session, and
     * walletUsed is the part of it applied to this order.
     */
    float itemTotal = 0, deliveryAmt = 0, couponAmt = 0, walletUsed = 0, totalAmt = 0, walletAmt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        sessionManager = new SessionManager(this);
        dbConnector = new DBConnector(this);
        // One non-cancelable loading dialog is shared by the cart, coupon and order requests, and
        // each of their callbacks dismisses it only if it is still showing.
        alertLoading = new Dialog(this);
        alertLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertLoading.getWindow() != null) {
            alertLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertLoading.setContentView(R.layout.alertloading);
        alertLoading.setCancelable(false);
        alertLoading.setCanceledOnTouchOutside(false);

        ivHeaderBack = findViewById(R.id.ivHeaderBack);
        tvHeaderName = findViewById(R.id.tvHeaderName);
        tvHeaderName.setText(R.string.checkout_title);
        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    onBackPressed();
                } catch (Exception ignored) {
                }
            }
        });

        layCheckout = findViewById(R.id.layCheckout);
        tvAddressName = findViewById(R.id.tvAddressName);
        tvAddressText = findViewById(R.id.tvAddressText);
        tvAddressNumber = findViewById(R.id.tvAddressNumber);
        tvAddressChange = findViewById(R.id.tvAddressChange);
        tvDeliveryDate = findViewById(R.id.tvDeliveryDate);
        etCoupon = findViewById(R.id.etCoupon);
        tvApplyCoupon = findViewById(R.id.tvApplyCoupon);
        cbWallet = findViewById(R.id.cbWallet);
        rbOnline = findViewById(R.id.rbOnline);
        etComments = findViewById(R.id.etComments);
        tvItemAmt = findViewById(R.id.tvItemAmt);
        tvDeliveryAmt = findViewById(R.id.tvDeliveryAmt);
        tvCouponAmt = findViewById(R.id.tvCouponAmt);
        tvWalletAmt = findViewById(R.id.tvWalletAmt);
        tvTotalAmt = findViewById(R.id.tvTotalAmt);
        tvPayAmt = findViewById(R.id.tvPayAmt);
        tvPlaceOrder = findViewById(R.id.tvPlaceOrder);
        rvCart = findViewById(R.id.rvCart);
        rvDelivery = findViewById(R.id.rvDelivery);
        rvCoupon = findViewById(R.id.rvCoupon);
        // Nested scrolling is turned off so that the three lists scroll with the outer page rather
        // than on their own.
        for (RecyclerView rv : new RecyclerView[]{rvCart, rvDelivery, rvCoupon}) {
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }

        // Date and slot come from the session, so the delivery date shown here is the one sent
        // with the order and used by deliveryDays.
        selectDate = sessionManager.getCheckoutSelectDate();
        slotId = sessionManager.getCheckoutTimeSlot();
        try {
            // Turns a stored date such as "yyyy-MM-dd" into a long weekday form; if the session
            // value does not parse, the raw string is shown instead.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(selectDate);
            tvDeliveryDate.setText(new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.ENGLISH).format(date));
        } catch (Exception e) {
            tvDeliveryDate.setText(selectDate);
        }
        try {
            // If the session value is missing or not numeric, walletAmt stays 0 and the checkbox
            // below is disabled.
            walletAmt = Float.parseFloat(sessionManager.getWalletAmountSession());
        } catch (Exception ignored) {
        }
        cbWallet.setText(getString(R.string.checkout_usewallet) + " (" + amount(walletAmt) + ")");
        cbWallet.setEnabled(walletAmt > 0);
        // Ticking or unticking the wallet only changes walletUsed, so a recompute is enough and no
        // request is needed.
        cbWallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateTotal();
            }
        });

        tvAddressChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Checkout.this, Address.class);
                    intent.putExtra("type", "Checkout");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception ignored) {
                }
            }
        });
        // Checks that a code was typed and that the network is up before anything is sent;
        // applyCoupon then does the server check and updates the totals.
        tvApplyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String code = etCoupon.getText().toString().trim();
                    if (code.length() == 0) {
                        showAlert(getString(R.string.checkout_coupon), getString(R.string.checkout_entercoupon), R.drawable.failed3);
                    } else if (CheckNetwork.isAvailable(Checkout.this)) {
                        applyCoupon(code);
                    } else {
                        showAlert(getString(R.string.nonet1), getString(R.string.nonet2), R.drawable.nowifi3);
                    }
                } catch (Exception ignored) {
                }
            }
        });
        // Checks run in this order: cart not empty, then address chosen, then network; the first
        // one that fails shows its alert and the order is not sent.
        tvPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (arrayCart.isEmpty()) {
                        showAlert(getString(R.string.cartempty), getString(R.string.somethingwrong), R.drawable.emptycart);
                    } else if (checkoutAddId.length() == 0) {
                        showAlert(getString(R.string.selectaddress), getString(R.string.checkout_noaddress), R.drawable.address3);
                    } else if (CheckNetwork.isAvailable(Checkout.this)) {
                        placeOrder();
                    } else {
                        showAlert(getString(R.string.nonet1), getString(R.string.nonet2), R.drawable.nowifi3);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // All three requests start in parallel; with no network none of them runs and the page
        // stays on its zero totals.
        if (CheckNetwork.isAvailable(this)) {
            getCartData();
            getDeliveryCharge();
            getCoupons();
        } else {
            showAlert(getString(R.string.nonet1), getString(R.string.nonet2), R.drawable.nowifi3);
        }
    }

    /**
     * Runs after onCreate and again each time the user comes back from the address screen, so a
     * newly chosen address is picked up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The session id counts only when the checkout-address flag is set; an id equal to
            // checkoutAddId skips the database read, so returning without a change does not redraw
            // the address.
            String addId = sessionManager.getCheckoutAddressSession() ? sessionManager.getCheckoutAddressIdSession() : "";
            List<ModelAddress> addresses = addId != null && addId.length() > 0 && !addId.equals(checkoutAddId) ? dbConnector.getAddress(addId) : new ArrayList<ModelAddress>();
            if (!addresses.isEmpty()) {
                showAddress(addresses.get(0));
            } else if (checkoutAddId.length() == 0 && CheckNetwork.isAvailable(this)) {
                getDefaultAddress();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * super finishes this screen and the Cart screen is then started fresh, so Back always leads
     * to the cart.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Checkout.this, Cart.class));
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    /**
     * Builds the request body used by every JSON call: customer_id and branch_id from the session,
     * plus one optional key. For example, ("offer_code", "SAVE10") gives those two ids with
     * "offer_code":"SAVE10". The org.json object is turned into a Gson JsonObject by printing and
     * parsing it again; if a put fails, an empty JsonObject is returned.
     */
    private JsonObject ApiJsonMap(String key, String value) {
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", sessionManager.getCustIdSession());
            jsonObj_.put("branch_id", sessionManager.getBranchIdSession());
            if (key != null) {
                jsonObj_.put(key, value);
            }
            gsonObject = (JsonObject) new JsonParser().parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Only the first address in the response is used; it is copied into a ModelAddress and written
     * to the local database and the session, so later onResume calls see the same id and skip both
     * the lookup and this request.
     */
    private void getDefaultAddress() {
        ApiHandler.getApiService().createDefualtAddressNew(ApiJsonMap(null, null)).enqueue(new Callback<DataDeualtAddress>() {
            @Override
            public void onResponse(@NonNull Call<DataDeualtAddress> call, @NonNull Response<DataDeualtAddress> response) {
                DataDeualtAddress dataAddress = response.body();
                if (dataAddress != null && dataAddress.data != null && !dataAddress.data.isEmpty()) {
                    DataDeualtAddress.Address address = dataAddress.data.get(0);
                    ModelAddress modelAddress = new ModelAddress();
                    modelAddress.setAddId(address.c_address_id);
                    modelAddress.setCustomerId(address.customers_id);
                    modelAddress.setAddressName(address.address_name);
                    modelAddress.setAddressContact(address.address_contact_number);
                    modelAddress.setAddressShipping(address.shipping_address);
                    modelAddress.setAddressPincode(address.customer_pincode);
                    modelAddress.setAddressLandmark(address.landmark);
                    modelAddress.setAddressAreaId(address.area_id);
                    modelAddress.setAddressAlternativeNumber(address.address_alternative_number);
                    modelAddress.setAddressDefault(address.default_address);
                    modelAddress.setAddressGSTStatus(address.customer_gst_status);
                    modelAddress.setAddressGSTName(address.customer_company_name);
                    modelAddress.setAddressGST(address.customer_gst);
                    modelAddress.setAddressType(address.customer_address_type);
                    modelAddress.setAddressLongitude(address.customer_longitude);
                    modelAddress.setAddressLatitude(address.customer_latitude);
                    modelAddress.setAddressLocation(address.customer_location);
                    modelAddress.setAddressLocationDistance(address.customer_location_distance);
                    // updateAddressDelete runs with the same id before addAddress, so the row that
                    // follows is the one just received.
                    dbConnector.updateAddressDelete(address.c_address_id);
                    dbConnector.addAddress(modelAddress);
                    sessionManager.setCheckoutAddressSession(true, address.c_address_id);
                    showAddress(modelAddress);
                } else {
                    tvAddressName.setText(R.string.noaddress);
                    tvAddressChange.setText(R.string.checkout_addaddress);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataDeualtAddress> call, @NonNull Throwable t) {
                tvAddressName.setText(R.string.somethingwrong);
            }
        });
    }

    /**
     * Sets checkoutAddId and locationDistance before the delivery options are rebuilt, because the
     * basic charge depends on the distance. Landmark, location and pincode are appended only when
     * they are non-empty, giving text such as "shipping, landmark, location - pincode".
     */
    private void showAddress(ModelAddress address) {
        checkoutAddId = address.getAddId();
        locationDistance = address.getAddressLocationDistance();
        String text = address.getAddressShipping();
        if (address.getAddressLandmark() != null && address.getAddressLandmark().length() > 0) {
            text = text + ", " + address.getAddressLandmark();
        }
        if (address.getAddressLocation() != null && address.getAddressLocation().length() > 0) {
            text = text + ", " + address.getAddressLocation();
        }
        if (address.getAddressPincode() != null && address.getAddressPincode().length() > 0) {
            text = text + " - " + address.getAddressPincode();
        }
        tvAddressName.setText(address.getAddressName());
        tvAddressText.setText(text);
        tvAddressNumber.setText(address.getAddressContact());
        tvAddressChange.setText(R.string.checkout_change);
        showDelivery();
    }

    /**
     * Replaces the cart list and itemTotal from the server; if the call fails, the previous list
     * and total stay as they were.
     */
    private void getCartData() {
        alertLoading.show();
        ApiHandler.getApiService().createProductCartNew(ApiJsonMap(null, null)).enqueue(new Callback<DataCart>() {
            @Override
            public void onResponse(@NonNull Call<DataCart> call, @NonNull Response<DataCart> response) {
                if (alertLoading.isShowing()) {
                    alertLoading.dismiss();
                }
                DataCart dataCart = response.body();
                arrayCart = new ArrayList<>();
                // success must be a true Boolean, not just present; any other response leaves an
                // empty cart, which resets the cart count to 0 and shows the empty-cart alert.
                if (dataCart != null && dataCart.success != null && dataCart.success && dataCart.data != null) {
                    for (DataCart.Data data : dataCart.data) {
                        ModelCart modelCart = new ModelCart();
                        modelCart.setCartId(data.cart_id);
                        modelCart.setCartItemQuantity(data.cart_item_quantity);
                        modelCart.setProductId(data.product_id);
                        modelCart.setProductPermalink(data.product_permalink);
                        modelCart.setProductName(data.product_name_english);
                        modelCart.setProductUnitQuantity(data.product_unit_quantity);
                        modelCart.setProductUnitShort(data.unit_short);
                        modelCart.setProductAndPrice(data.product_and_price);
                        modelCart.setProductSectionPrice(data.section_product_price);
                        modelCart.setProductOfferStatus(data.offer_status);
                        modelCart.setProductStockItemStock(data.stock_item_stock);
                        modelCart.setProductImageMain(product_image_url + data.product_image_main);
                        arrayCart.add(modelCart);
                    }
                }
                // The stored cart count follows the number of rows returned, not the sum of
                // quantities.
                sessionManager.setCartCountSession(String.valueOf(arrayCart.size()));
                rvCart.setAdapter(new AdapterCheckoutCart(Checkout.this, arrayCart));
                itemTotal = 0;
                for (ModelCart cart : arrayCart) {
                    // Items with offer_status "1" are priced at the section price, all others at
                    // the normal price. For example, price "25.5" with quantity "2" adds 51. A
                    // price or quantity that does not parse leaves that item out of the total
                    // without any message.
                    String price = "1".equals(cart.getProductOfferStatus()) ? cart.getProductSectionPrice() : cart.getProductAndPrice();
                    try {
                        itemTotal += Float.parseFloat(price) * Float.parseFloat(cart.getCartItemQuantity());
                    } catch (Exception ignored) {
                    }
                }
                // Called after itemTotal changes because the free-delivery limit in showDelivery
                // compares against itemTotal.
                showDelivery();
                if (arrayCart.isEmpty()) {
                    showAlert(getString(R.string.cartempty), getString(R.string.shopemore), R.drawable.emptycart);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataCart> call, @NonNull Throwable t) {
                if (alertLoading.isShowing()) {
                    alertLoading.dismiss();
                }
                showAlert(getString(R.string.serverissue), getString(R.string.somethingwrong), R.drawable.failed3);
            }
        });
    }

    /**
     * Does not use the loading dialog; success and failure both rebuild the options, and a failed
     * or empty response keeps any deliveryData already held.
     */
    private void getDeliveryCharge() {
        ApiHandler.getApiService().createDeliveryChargeNew(ApiJsonMap(null, null)).enqueue(new Callback<DataDeliveryCharge>() {
            @Override
            public void onResponse(@NonNull Call<DataDeliveryCharge> call, @NonNull Response<DataDeliveryCharge> response) {
                DataDeliveryCharge dataDeliveryCharge = response.body();
                if (dataDeliveryCharge != null && dataDeliveryCharge.data != null && !dataDeliveryCharge.data.isEmpty()) {
                    deliveryData = dataDeliveryCharge.data.get(0);
                }
                showDelivery();
            }

            @Override
            public void onFailure(@NonNull Call<DataDeliveryCharge> call, @NonNull Throwable t) {
                showDelivery();
            }
        });
    }

    // basic: free above delivery_amount_limit, else basic_amount plus per_km_amount beyond delivery_km_limit; fast and express: fixed charges
    private void showDelivery() {
        // Example: basic_amount 30, delivery_km_limit 5, per_km_amount 4 and a distance of 8 give
        // 30 + 3 * 4 = 42. With delivery_amount_limit 500 and itemTotal 600 the free rule applies
        // afterwards and sets it to 0. A limit of 0 or less never makes delivery free.
        arrayShipping = new ArrayList<>();
        if (deliveryData != null) {
            float basic = toFloat(deliveryData.basic_amount);
            float extraKm = toFloat(locationDistance) - toFloat(deliveryData.delivery_km_limit);
            if (extraKm > 0) {
                basic += extraKm * toFloat(deliveryData.per_km_amount);
            }
            if (toFloat(deliveryData.delivery_amount_limit) > 0 && itemTotal >= toFloat(deliveryData.delivery_amount_limit)) {
                basic = 0;
            }
            // All options get the same day count, taken from the chosen delivery date.
            String days = String.valueOf(deliveryDays());
            // The basic option is added whenever deliveryData exists, because String.valueOf of a
            // float is never empty, so it is always first; fast and express appear only when the
            // server sent their charges, which means list positions do not always match type
            // numbers.
            addShipping("1", getString(R.string.checkout_basic), "", String.valueOf(basic), days);
            addShipping("2", getString(R.string.checkout_fast), deliveryData.fast_delivery_time, deliveryData.fast_delivery_charge, days);
            addShipping("3", getString(R.string.checkout_express), deliveryData.express_delivery_time, deliveryData.express_delivery_charge, days);
        }
        // Keeps the index in range after a rebuild that drops options, such as a delivery-charge
        // response that no longer offers express.
        if (selectedDelivery >= arrayShipping.size()) {
            selectedDelivery = 0;
        }
        rvDelivery.setAdapter(new AdapterDelivery(this, arrayShipping, selectedDelivery, new AdapterDelivery.DeliveryClickListener() {
            @Override
            public void onClick(int position) {
                // Choosing an option rebuilds the whole list so the adapter can mark the new
                // selection, and calculateTotal then picks up its charge.
                selectedDelivery = position;
                showDelivery();
            }
        }));
        calculateTotal();
    }

    /**
     * A null or empty charge means the option is left out. The charge is stored after toFloat, so
     * a non-numeric charge is shown as a free 0.0 option rather than being skipped.
     */
    private void addShipping(String type, String name, String time, String charge, String days) {
        if (charge == null || charge.length() == 0) {
            return;
        }
        ModelShipping modelShipping = new ModelShipping();
        modelShipping.setShippingName(time != null && time.length() > 0 ? name + " (" + time + ")" : name);
        modelShipping.setShippingAmount(String.valueOf(toFloat(charge)));
        modelShipping.setShippingDays(days);
        modelShipping.setShippingType(type);
        arrayShipping.add(modelShipping);
    }

    /**
     * Today is passed through format and parse to get local midnight, so only whole dates are
     * compared. Dividing by a day in milliseconds and rounding absorbs a 23- or 25-hour day around
     * clock changes. A date two days ahead gives 2; a past or unparseable date gives 0.
     */
    private int deliveryDays() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date today = format.parse(format.format(Calendar.getInstance().getTime()));
            long diff = format.parse(selectDate).getTime() - today.getTime();
            return (int) Math.max(0, Math.round(diff / 86400000.0));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Does not use the loading dialog; on failure the coupon list is simply never set.
     */
    private void getCoupons() {
        ApiHandler.getApiService().createCouponsNew(ApiJsonMap(null, null)).enqueue(new Callback<DataCoupon>() {
            @Override
            public void onResponse(@NonNull Call<DataCoupon> call, @NonNull Response<DataCoupon> response) {
                DataCoupon dataCoupon = response.body();
                arrayCoupon = new ArrayList<>();
                if (dataCoupon != null && dataCoupon.offer_code != null) {
                    for (DataCoupon.OfferCode offer : dataCoupon.offer_code) {
                        ModelCoupon modelCoupon = new ModelCoupon();
                        modelCoupon.setOfferid(offer.offer_code_id);
                        modelCoupon.setOfferAmtPer(offer.offer_amount_or_per);
                        modelCoupon.setOfferAmtPerValue(offer.offer_amount_or_per_value);
                        modelCoupon.setOfferMinAmt(offer.offer_minimum_purchase_amount);
                        modelCoupon.setOfferEnd(offer.offer_valid_to);
                        modelCoupon.setOfferCode(offer.offer_offer_code);
                        arrayCoupon.add(modelCoupon);
                    }
                }
                showCoupons();
            }

            @Override
            public void onFailure(@NonNull Call<DataCoupon> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * The adapter gets checkoutCouponId so it can mark the applied coupon, and is rebuilt after
     * every change. The closing calculateTotal is what brings couponAmt back to 0 after a coupon
     * is removed.
     */
    private void showCoupons() {
        rvCoupon.setAdapter(new AdapterCoupon(this, arrayCoupon, checkoutCouponId, new AdapterCoupon.CouponClickListener() {
            @Override
            public void onClick(int position) {
                try {
                    // Tapping the coupon already applied removes it locally with no request;
                    // tapping any other coupon puts its code in the field and asks the server to
                    // apply it.
                    if (checkoutCouponId.equalsIgnoreCase(arrayCoupon.get(position).getOfferid())) {
                        appliedCoupon = null;
                        checkoutCouponId = "";
                        etCoupon.setText("");
                        showCoupons();
                    } else if (CheckNetwork.isAvailable(Checkout.this)) {
                        etCoupon.setText(arrayCoupon.get(position).getOfferCode());
                        applyCoupon(arrayCoupon.get(position).getOfferCode());
                    } else {
                        showAlert(getString(R.string.nonet1), getString(R.string.nonet2), R.drawable.nowifi3);
                    }
                } catch (Exception ignored) {
                }
            }
        }));
        calculateTotal();
    }

    private void applyCoupon(String code) {
        alertLoading.show();
        // The code is checked by the server, not against the loaded coupon list, so a typed code
        // that is not in the list can still be applied.
        ApiHandler.getApiService().createApplyCouponNew(ApiJsonMap("offer_code", code)).enqueue(new Callback<DataCouponApply>() {
            @Override
            public void onResponse(@NonNull Call<DataCouponApply> call, @NonNull Response<DataCouponApply> response) {
                if (alertLoading.isShowing()) {
                    alertLoading.dismiss();
                }
                DataCouponApply dataCouponApply = response.body();
                // The server must answer "success" (any letter case) and include the offer;
                // anything else clears a coupon that was applied before, so a bad new code also
                // removes the old discount.
                if (dataCouponApply != null && "success".equalsIgnoreCase(dataCouponApply.response) && dataCouponApply.offer_code != null) {
                    appliedCoupon = dataCouponApply.offer_code;
                    checkoutCouponId = appliedCoupon.offer_code_id;
                } else {
                    appliedCoupon = null;
                    checkoutCouponId = "";
                    String message = dataCouponApply != null && dataCouponApply.message != null ? dataCouponApply.message : getString(R.string.somethingwrong);
                    showAlert(getString(R.string.checkout_coupon), message, R.drawable.failed3);
                }
                showCoupons();
            }

            @Override
            public void onFailure(@NonNull Call<DataCouponApply> call, @NonNull Throwable t) {
                if (alertLoading.isShowing()) {
                    alertLoading.dismiss();
                }
                showAlert(getString(R.string.serverissue), getString(R.string.somethingwrong), R.drawable.failed3);
            }
        });
    }

    /**
     * Example: itemTotal 400 and delivery 40, with a 10% coupon (type not "0") capped at 30, gives
     * a coupon of 30 and an amount of 410. With 100 in the wallet and the box ticked, walletUsed
     * is 100 and the total is 310.
     */
    private void calculateTotal() {
        deliveryAmt = arrayShipping.isEmpty() ? 0 : toFloat(arrayShipping.get(selectedDelivery).getShippingAmount());
        couponAmt = 0;
        if (appliedCoupon != null) {
            float value = toFloat(appliedCoupon.offer_amount_or_per_value);
            // offer_amount_or_per "0" means a flat amount; any other value is a percentage of
            // itemTotal only, never of the delivery charge.
            couponAmt = "0".equals(appliedCoupon.offer_amount_or_per) ? value : itemTotal * value / 100;
            float max = toFloat(appliedCoupon.offer_max_offer_amount);
            if (max > 0 && couponAmt > max) {
                couponAmt = max;
            }
            // The discount can never be more than the items, so the amount before the wallet is
            // never below the delivery charge.
            couponAmt = Math.min(couponAmt, itemTotal);
        }
        float amount = itemTotal + deliveryAmt - couponAmt;
        // The wallet covers at most the amount due, so totalAmt does not go below zero when the
        // balance is larger than the order.
        walletUsed = cbWallet.isChecked() ? Math.min(walletAmt, amount) : 0;
        totalAmt = amount - walletUsed;
        tvItemAmt.setText(amount(itemTotal));
        // A zero delivery charge is shown as the "free" text rather than as an amount.
        tvDeliveryAmt.setText(deliveryAmt == 0 ? getString(R.string.free) : amount(deliveryAmt));
        tvCouponAmt.setText("- " + amount(couponAmt));
        tvWalletAmt.setText("- " + amount(walletUsed));
        tvTotalAmt.setText(amount(totalAmt));
        tvPayAmt.setText(amount(totalAmt));
    }

    /**
     * Sends the state left by the last calculateTotal: walletUsed, deliveryAmt and
     * checkoutCouponId. Coupon and wallet are sent as "1"/"0" flags, so the server is given
     * whether they are used but not their amounts.
     */
    private void placeOrder() {
        alertLoading.show();
        // Online payment needs both the radio button and something left to pay; an order fully
        // covered by coupon and wallet is sent with payment type "1", like a non-online order,
        // even when online is selected.
        final boolean online = rbOnline.isChecked() && totalAmt > 0;
        // With no delivery options, type "1" is sent, the same type that the basic option uses.
        String deliveryType = arrayShipping.isEmpty() ? "1" : arrayShipping.get(selectedDelivery).getShippingType();
        Call<DataCheckout> call = ApiHandler.getApiService().createCODCheckout(sessionManager.getCustIdSession(), checkoutAddId, slotId, selectDate,
                "android", appliedCoupon != null ? "1" : "0", walletUsed > 0 ? "1" : "0", online ? "2" : "1", deliveryType,
                sessionManager.getBranchIdSession(), String.valueOf(deliveryAmt), checkoutCouponId, etComments.getText().toString().trim());
        call.enqueue(new Callback<DataCheckout>() {
            @Override
            public void onResponse(@NonNull Call<DataCheckout> call, @NonNull Response<DataCheckout> response) {
                if (alertLoading.isShowing()) {
                    alertLoading.dismiss();
                }
                DataCheckout dataCheckout = response.body();
                Intent intent;
                // Only status "200" counts as placed; then the cart count is reset to 0 before
                // leaving the screen.
                if (dataCheckout != null && "200".equals(dataCheckout.status)) {
                    sessionManager.setCartCountSession("0");
                    if (online) {
                        intent = new Intent(Checkout.this, CheckoutOnline.class);
                        intent.putExtra("orderId", dataCheckout.order_id);
                        intent.putExtra("orderNumber", dataCheckout.order_unique_id);
                        // The server's amount is used when present, and the local total only when
                        // it is missing; the cart is sent along as Gson JSON for the payment
                        // screen.
                        intent.putExtra("checkoutTotalAmount", dataCheckout.gamount != null ? dataCheckout.gamount : String.valueOf(totalAmt));
                        intent.putExtra("checkoutAddId", checkoutAddId);
                        intent.putExtra("stringCart", new Gson().toJson(arrayCart));
                    } else {
                        intent = new Intent(Checkout.this, StatusOrder.class);
                        intent.putExtra("page", "2");
                        intent.putExtra("ordNumber", dataCheckout.order_unique_id);
                    }
                } else {
                    intent = new Intent(Checkout.this, StatusOrderDetails1.class);
                    intent.putExtra("title", getString(R.string.checkout_failed));
                    intent.putExtra("msg", dataCheckout != null && dataCheckout.msg != null ? dataCheckout.msg : getString(R.string.somethingwrong));
                }
                // In every case with a response, including a rejected order, this screen is
                // finished, so Back from the next screen does not return to checkout. Only a
                // network failure keeps the user here.
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
            }

            @Override
            public void onFailure(@NonNull Call<DataCheckout> call, @NonNull Throwable t) {
                if (alertLoading.isShowing()) {
                    alertLoading.dismiss();
                }
                showAlert(getString(R.string.serverissue), getString(R.string.somethingwrong), R.drawable.failed3);
            }
        });
    }

    /**
     * Returns 0 for null, empty or non-numeric text, since Float.parseFloat throws for these;
     * callers rely on this so missing server fields count as zero.
     */
    private float toFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Keeps two decimals only when needed: 42.5 becomes "42.50" and 42.0 becomes "42", with the
     * rupee string in front.
     */
    private String amount(float value) {
        String text = String.format(Locale.ENGLISH, "%.2f", value).replace(",", "");
        if (text.endsWith(".00")) {
            text = String.format(Locale.ENGLISH, "%.0f", value);
        }
        return getString(R.string.rupee) + text;
    }

    /**
     * Builds a new dialog each time, and both buttons only close it; because it cannot be
     * cancelled by Back or by tapping outside, the user must tap one of them. Any error while
     * building it is ignored, so the alert then does not appear.
     */
    private void showAlert(String title, String message, int icon) {
        try {
            final Dialog alertDialog = new Dialog(Checkout.this);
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
