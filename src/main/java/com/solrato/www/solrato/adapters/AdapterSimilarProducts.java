/*
 * Shows a list of products as cards with price, MRP, discount, savings, brand, an offer countdown
 * and cart controls, and keeps each product's cart quantity in step with the server.
 * onBindViewHolder works out the prices and the offer state from the row's ModelProducts and wires
 * listeners for the add button, the minus and plus steppers and the typed quantity field. Every
 * quantity change is checked against the product's minimum and maximum quantity and then sent
 * through updatecart. On a "200" status, updatecart replaces the list item with the new quantity,
 * rebinds the row and refreshes the header cart badge through showCartCount. The keyboardCount
 * flag is shared between the layout listener, the focus listener and the network callbacks.
 */
package com.solrato.www.solrato.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataAddCart;
import com.solrato.www.solrato.models.ModelProducts;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each row keeps its own CountDownTimer in its ViewHolder, and the attach, detach and recycle
 * hooks stop or restart it, so a ticking timer never writes into a row bound to another product.
 */
public class AdapterSimilarProducts extends RecyclerView.Adapter<AdapterSimilarProducts.ViewHolder> {

    /**
     * The caller's list itself, not a copy: a successful cart update writes the new ModelProducts
     * back into it with list.set.
     */
    final List<ModelProducts> list;
    final Context context;
    /**
     * True from the moment a typed quantity is submitted on focus loss until updatecart's callback
     * returns. While it is true, the global layout listener does not clear the quantity field's
     * focus, so a hidden keyboard cannot fire a second submit.
     */
    boolean keyboardCount = false;
    final SessionManager sessionManager;
    /**
     * The header badge text and its container belong to the hosting screen; showCartCount updates
     * them after each successful cart change.
     */
    final TextView tvHeaderCart;
    final LinearLayout layHeaderCart;
    /**
     * Used only to measure the visible window area when detecting whether the soft keyboard is
     * showing.
     */
    final LinearLayout layProducts;
    /**
     * Receives an "add_to_cart" event with the product id and quantity after each successful
     * update.
     */
    final FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Holds only the most recent cart request; every updatecart call overwrites it.
     */
    Call<DataAddCart> call;

    /**
     * Only stores references; nothing is loaded or bound until RecyclerView asks for views.
     */
    public AdapterSimilarProducts(Context context, List<ModelProducts> list, SessionManager sessionManager, TextView tvHeaderCart, LinearLayout layHeaderCart, LinearLayout layProducts, FirebaseAnalytics mFirebaseAnalytics) {
        this.list = list;
        this.context = context;
        this.sessionManager = sessionManager;
        this.tvHeaderCart = tvHeaderCart;
        this.layHeaderCart = layHeaderCart;
        this.layProducts = layProducts;
        this.mFirebaseAnalytics = mFirebaseAnalytics;
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView pools holders by view
     * type, so a holder built for one position is handed back only for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_products1, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Rebinds the whole row from list.get(position). It runs on normal binds, after
     * notifyItemChanged, and again from onViewAttachedToWindow to restart a paused timer, so every
     * listener here is set again on each call.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {

        // Every field is read from the same list element; the later listener code copies these
        // values into final locals so the anonymous classes can capture them.
        final String productId = list.get(position).getProductId();
        final String productName = list.get(position).getProductName();
        final String productImage = list.get(position).getProductImage();
        final String productMrp = list.get(position).getProductMrp();
        final String productPrice = list.get(position).getProductPrice();
        final  String productSlab = list.get(position).getProductSlab();
        final String productStock = list.get(position).getProductStock();
        final String productBrand = list.get(position).getProductBrand();
        final String productCart = list.get(position).getProductCart();
        final String productOfferPrice = list.get(position).getProductOfferPrice();
        final String productEndDate = list.get(position).getProductEndDate();
        final String productStartDate = list.get(position).getProductStartDate();
        final String productOfferStatus = list.get(position).getProductOfferStatus();
        // Not final, because the blank defaults for minimum and maximum quantity are filled in
        // further down.
        String productMOQ = list.get(position).getProductMOQ();
        String productMAQ = list.get(position).getProductMAQ();

        holder.tvName.setText(productName);
        // Used as is when productMrp is null, which gives the rupee sign followed by the text
        // "null".
        String productMrp1 = context.getString(R.string.rupee) + productMrp;
        if (productMrp != null) {
            // Formats to two decimals, then drops them when the result shows ".00". For example,
            // "250" becomes "250.00" and then "250", while "249.5" stays "249.50".
            productMrp1 = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(productMrp)).replace(",", "");
            if (productMrp1.contains(".00")) {
                productMrp1 = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(productMrp)).replace(",", "");
            }
        }
        // Adds the strike-through flag to whatever flags the view already has; the MRP is the
        // crossed-out original price.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvMrp.setText(productMrp1);

        // If the image fails to load, the star_grey drawable is shown in its place.
        RequestOptions requestOptions = new RequestOptions().error(R.drawable.star_grey);
        Glide.with(context).load(productImage).apply(requestOptions).into(holder.ivImage);

        // The offer price is taken first and replaced by the regular price below unless the offer
        // check sets offerView.
        String productPrice1 = productOfferPrice;
        boolean offerView = false;

        try {

            // The offer applies only when the status is "1" and the current time lies strictly
            // between the start and end dates. Any parse failure or null date is caught and
            // treated as no offer.
            if (productOfferStatus != null) {

                if (productOfferStatus.equalsIgnoreCase("1")) {

                    // The current instant is formatted as wall-clock time in GMT+05:30. The
                    // resulting text is then parsed with a formatter in the device's zone, the
                    // same formatter that parses the offer dates, so all three are compared as
                    // plain wall-clock values of that zone.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                    String currentDateTime = dateFormat.format(new Date()); // Find todays date

                    @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    Date endDate;
                    Date startDate;

                    // Both dates must be in "yyyy-MM-dd HH:mm:ss" form. A null or malformed value
                    // throws, and the catch below leaves offerView false.
                    endDate = simpleDateFormat1.parse(productEndDate);
                    startDate = simpleDateFormat1.parse(productStartDate);

                    // Round-tripping through text also drops milliseconds, so the current time is
                    // compared at whole-second precision.
                    Date currentTime_1 = simpleDateFormat1.parse(currentDateTime);

                    if (currentTime_1 != null && endDate != null && startDate != null) {

                        // Both bounds are exclusive: at exactly the start or end second, the offer
                        // is not shown.
                        if (currentTime_1.after(startDate) && currentTime_1.before(endDate)) {
                            offerView = true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure in the offer check, such as a null date string, falls back to the
            // regular price.
            offerView = false;
        }

        // From here on, productPrice1 is the price actually shown and the one used for the
        // discount.
        if (!offerView) {
            productPrice1 = productPrice;
        }

        // Same two-decimal rule as the MRP. Example: an offer price of "199.90" shows as 199.90,
        // while "200" shows as 200.
        String productprice2 = context.getString(R.string.rupee) + productPrice1;
        if (productPrice1 != null) {
            productprice2 = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(productPrice1)).replace(",", "");
            if (productprice2.contains(".00")) {
                productprice2 = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(productPrice1)).replace(",", "");
            }
            holder.tvMrp.setVisibility(View.VISIBLE);
            // The struck-through MRP is hidden when the shown price text equals the MRP text
            // ignoring case. The comparison is on the raw strings, so "100" and "100.0" count as
            // different.
            if (productPrice1.equalsIgnoreCase(productMrp)) {
                holder.tvMrp.setVisibility(View.GONE);
            }
        }
        holder.tvPrice.setText(productprice2);

        // INVISIBLE rather than GONE keeps the brand line's space, so rows with and without a
        // brand keep the same layout height.
        if (productBrand != null && productBrand.length() > 0) {
            holder.tvBrand.setVisibility(View.VISIBLE);
            holder.tvBrand.setText(productBrand);
        } else {
            holder.tvBrand.setVisibility(View.INVISIBLE);
        }

        // The savings line starts hidden on each bind and is shown only when the selling price is
        // below the MRP.
        holder.tvSaves.setVisibility(View.GONE);
        // The discount label text. "0" means hide the label; otherwise it holds a rounded
        // percentage with a "%" suffix.
        String x = "0";
        if (productMrp != null) {
            try {
                // All parsing sits inside try blocks, so a non-numeric price or MRP just leaves
                // the savings line and the discount label hidden.
                if (productMrp.length() > 0 && productPrice1 != null && productPrice1.length() > 0) {
                    float productmrp = Float.parseFloat(productPrice1);
                    float productmrp1 = Float.parseFloat(productMrp);
                    if (productmrp < productmrp1) {
                        // Discount percentage of the MRP. With price 80 and MRP 100: 100 -
                        // (80*100/100) = 20, so the label reads "20% off" and the savings line
                        // reads the rupee amount 20.
                        float totamt = 100f - (productmrp * 100 / productmrp1);
                        // x always ends in "%" after this line, so the check below passes whenever
                        // the price is under the MRP, even when the rounded value is 0.
                        x = String.format(Locale.ENGLISH, "%.0f", totamt).replace(",", "") + "%";
                        float totamt1 = productmrp1 - productmrp;
                        try {
                            if (!x.equalsIgnoreCase("0")) {
                                String totalamount1 = context.getString(R.string.yousave1) + " " + context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", totamt1).replace(",", "");
                                if (totalamount1.contains(".00")) {
                                    totalamount1 = context.getString(R.string.yousave1) + " " + context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", totamt1).replace(",", "");
                                }
                                holder.tvSaves.setText(totalamount1);
                                holder.tvSaves.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception f) {
                        }
                        // Discounts under 5 percent hide the label but keep the savings line. With
                        // price 97 and MRP 100, totamt is 3, so x goes back to "0" while "save 3"
                        // is still shown.
                        if (totamt < 5) {
                            x = "0";
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // Uses INVISIBLE for the same stable-layout reason as the brand line.
        if (x.equalsIgnoreCase("0")) {
            holder.tvDiscount.setVisibility(View.INVISIBLE);
        } else {
            holder.tvDiscount.setVisibility(View.VISIBLE);
            holder.tvDiscount.setText(x + " off");
        }

        // Empty or null stock and cart values count as 0. Non-empty text must be a whole number,
        // since Long.parseLong here is not inside a try.
        long finalProductStockInt = 0;
        if (productStock != null && productStock.length() > 0) {
            finalProductStockInt = Long.parseLong(productStock);
        }

        long finalProductCartInt = 0;
        if (productCart != null && productCart.length() > 0) {
            finalProductCartInt = Long.parseLong(productCart);
        }

        // Three states: in stock with a quantity already in the cart shows the stepper with that
        // quantity; in stock with nothing in the cart shows "add to cart"; out of stock shows the
        // sold-out button.
        if (finalProductStockInt > 0) {

            // Only one of layCart and layCartUp is visible at a time. Both are set explicitly
            // because the holder may still show the other state from an earlier bind.
            if (finalProductCartInt > 0) {
                holder.layCart.setVisibility(View.GONE);
                holder.layCartUp.setVisibility(View.VISIBLE);
                holder.etCart.setText(productCart);
            } else {
                holder.layCart.setVisibility(View.VISIBLE);
                holder.layCartUp.setVisibility(View.GONE);
                holder.tvCart.setText(R.string.add_to_cart);
                holder.layCart.setBackgroundResource(R.drawable.ripple_effect6);
                holder.tvCart.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.ivCart.setVisibility(View.VISIBLE);
            }

        } else {
            // The sold-out state reuses the add button with a different background, text colour
            // and no icon. Its click handler does nothing because stock is checked again there.
            holder.tvCart.setText(R.string.soldout);
            holder.layCart.setBackgroundResource(R.drawable.button_shape9);
            holder.tvCart.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.ivCart.setVisibility(View.GONE);
            holder.layCart.setVisibility(View.VISIBLE);
            holder.layCartUp.setVisibility(View.GONE);
        }

        // A missing, empty or "0" minimum becomes 1. Without this, the add button could send a
        // quantity of 0.
        if (productMOQ == null || productMOQ.length() == 0 || productMOQ.equalsIgnoreCase("0")) {
            productMOQ = "1";
        }
        final long finalProductMOQ = Long.parseLong(productMOQ);

        // A missing maximum becomes 999, which matches the plus button's hard upper limit.
        if (productMAQ == null || productMAQ.length() == 0) {
            productMAQ = "999";
        }
        final long finalProductMAQ = Long.parseLong(productMAQ);

        // String and numeric copies of both limits are kept. The strings go into alert text and
        // into the quantity sent when a value is clamped.
        final String finalProductMOQ1 = productMOQ;
        final String finalProductMAQ1 = productMAQ;
        // Both names hold the same maximum: maxQty is used by the typed-quantity path and
        // maxQtyPlus by the plus button.
        final long maxQty = finalProductMAQ;
        final long maxQtyPlus = finalProductMAQ;

        // Tapping the card opens ProductDetails for this product with its id and name. The cast to
        // Activity for the slide animation assumes the context is an Activity, and any failure is
        // swallowed.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(context, ProductDetails.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("productName", productName);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });

        // Final copies of the raw row values, captured by the click and focus listeners to build
        // the replacement ModelProducts after a change.
        final String finalProductPrice = productPrice;
        final String finalProductMrp = productMrp;
        final String finalProductSlab = productSlab;
        final String finalProductStock = productStock;
        final String finalProductBrand = productBrand;
        final String finalProductOfferStatus = productOfferStatus;
        final String finalProductStartDate = productStartDate;
        final String finalProductOfferPrice = productOfferPrice;
        final String finalProductEndDate = productEndDate;
        final String finalProductImage = productImage;
        final String finalProductId = productId;
        final String finalProductName = productName;
        final long finalProductStockInt1 = finalProductStockInt;
        // The add button always starts from a quantity of 1, raised to the minimum if needed, and
        // sends the old count "0" so a failed request resets the field to 0.
        holder.layCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Stock is checked here too, so the sold-out version of this button sends
                    // nothing.
                    if (finalProductStockInt1 > 0) {

                        if (CheckNetwork.isAvailable(context)) {

                            // Both checks use the starting value 1, not the adjusted one. With a
                            // minimum of 5 the request is for 5; with a maximum of 0 it is for 0.
                            String etnumber = "1";
                            long number = Long.parseLong(etnumber);

                            if (number < finalProductMOQ) {
                                etnumber = String.valueOf(finalProductMOQ);
                            }

                            if (number > finalProductMAQ) {
                                etnumber = String.valueOf(finalProductMAQ);
                            }

                            // The replacement item carries every original field plus the new
                            // quantity. On success updatecart stores it at this position, so the
                            // rebind shows the stepper.
                            ModelProducts modelProducts = new ModelProducts();
                            modelProducts.setProductId(finalProductId);
                            modelProducts.setProductName(finalProductName);
                            modelProducts.setProductMrp(finalProductMrp);
                            modelProducts.setProductPrice(finalProductPrice);
                            modelProducts.setProductSlab(finalProductSlab);
                            modelProducts.setProductStock(finalProductStock);
                            modelProducts.setProductBrand(finalProductBrand);
                            modelProducts.setProductCart(etnumber);
                            modelProducts.setProductOfferStatus(finalProductOfferStatus);
                            modelProducts.setProductOfferPrice(finalProductOfferPrice);
                            modelProducts.setProductStartDate(finalProductStartDate);
                            modelProducts.setProductEndDate(finalProductEndDate);
                            modelProducts.setProductImage(finalProductImage);
                            modelProducts.setProductMOQ(finalProductMOQ1);
                            modelProducts.setProductMAQ(finalProductMAQ1);
                            // position is the value captured at bind time; the success callback
                            // writes the list item at that index.
                            updatecart(finalProductId, etnumber, "0", holder.etCart, modelProducts, position);

                        } else {
                            // Nothing is sent without a network; the user only sees an alert.
                            showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                        }
                    }

                } catch (Exception e) {
                }
            }
        });

        final String finalProductCart = productCart;
        // The minus button works from the quantity captured at bind time, not from text the user
        // has typed but not submitted.
        holder.layMinus.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                try {
                    if (CheckNetwork.isAvailable(context)) {
                        // Resets the field to the bound quantity first, so half-typed input is
                        // discarded before the decrement.
                        holder.etCart.setText(finalProductCart);
                        String etnumber = holder.etCart.getText().toString().trim();
                        long etnumber1 = 0;
                        if (etnumber.length() > 0) {
                            etnumber1 = Long.parseLong(etnumber);
                        }
                        // The value before the change, passed as oldcount so a failed request can
                        // put it back in the field.
                        long editnumber = etnumber1;
                        etnumber1 = etnumber1 - 1;
                        final long etnumber2 = etnumber1;
                        // A result below 1 sends nothing. Pressing minus at a quantity of 1 does
                        // nothing, so this button never takes an item out of the cart.
                        if (etnumber2 >= 1) {

                            // If the result drops below the minimum, the minimum is sent instead
                            // after an alert. Example: quantity 5 with minimum 5 gives 4, so the
                            // alert shows and 5 is sent, leaving the cart unchanged.
                            if (etnumber2 >= finalProductMOQ) {

                                // This can only be exceeded when the bound quantity was already
                                // above the maximum; the request is then clamped to the maximum.
                                if (etnumber2 <= finalProductMAQ) {
                                    ModelProducts modelProducts = new ModelProducts();
                                    modelProducts.setProductId(finalProductId);
                                    modelProducts.setProductName(finalProductName);
                                    modelProducts.setProductMrp(finalProductMrp);
                                    modelProducts.setProductPrice(finalProductPrice);
                                    modelProducts.setProductSlab(finalProductSlab);
                                    modelProducts.setProductStock(finalProductStock);
                                    modelProducts.setProductBrand(finalProductBrand);
                                    modelProducts.setProductCart(String.valueOf(etnumber2));
                                    modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                    modelProducts.setProductOfferPrice(finalProductOfferPrice);
                                    modelProducts.setProductStartDate(finalProductStartDate);
                                    modelProducts.setProductEndDate(finalProductEndDate);
                                    modelProducts.setProductImage(finalProductImage);
                                    modelProducts.setProductMOQ(finalProductMOQ1);
                                    modelProducts.setProductMAQ(finalProductMAQ1);
                                    updatecart(finalProductId, String.valueOf(etnumber2), String.valueOf(editnumber), holder.etCart, modelProducts, position);
                                } else {
                                    // The alert and the request run together: the alert explains
                                    // the clamp while the maximum is sent.
                                    showAlert("Maximum Available", "Maximum " + finalProductMAQ1 + " quantities available for " + finalProductName, R.drawable.failed3);
                                    ModelProducts modelProducts = new ModelProducts();
                                    modelProducts.setProductId(finalProductId);
                                    modelProducts.setProductName(finalProductName);
                                    modelProducts.setProductMrp(finalProductMrp);
                                    modelProducts.setProductPrice(finalProductPrice);
                                    modelProducts.setProductSlab(finalProductSlab);
                                    modelProducts.setProductStock(finalProductStock);
                                    modelProducts.setProductBrand(finalProductBrand);
                                    modelProducts.setProductCart(finalProductMAQ1);
                                    modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                    modelProducts.setProductOfferPrice(finalProductOfferPrice);
                                    modelProducts.setProductStartDate(finalProductStartDate);
                                    modelProducts.setProductEndDate(finalProductEndDate);
                                    modelProducts.setProductImage(finalProductImage);
                                    modelProducts.setProductMOQ(finalProductMOQ1);
                                    modelProducts.setProductMAQ(finalProductMAQ1);
                                    updatecart(finalProductId, finalProductMAQ1, String.valueOf(editnumber), holder.etCart, modelProducts, position);
                                }
                            } else {
                                // Here the request carries the minimum, not the decremented value.
                                showAlert("Minimum Required", "Minimum " + finalProductMOQ1 + " quantities required for " + finalProductName, R.drawable.failed3);
                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(finalProductId);
                                modelProducts.setProductName(finalProductName);
                                modelProducts.setProductMrp(finalProductMrp);
                                modelProducts.setProductPrice(finalProductPrice);
                                modelProducts.setProductSlab(finalProductSlab);
                                modelProducts.setProductStock(finalProductStock);
                                modelProducts.setProductBrand(finalProductBrand);
                                modelProducts.setProductCart(finalProductMOQ1);
                                modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                modelProducts.setProductOfferPrice(finalProductOfferPrice);
                                modelProducts.setProductStartDate(finalProductStartDate);
                                modelProducts.setProductEndDate(finalProductEndDate);
                                modelProducts.setProductImage(finalProductImage);
                                modelProducts.setProductMOQ(finalProductMOQ1);
                                modelProducts.setProductMAQ(finalProductMAQ1);
                                updatecart(finalProductId, finalProductMOQ1, String.valueOf(editnumber), holder.etCart, modelProducts, position);
                            }

                        }

                    } else {
                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                    }

                } catch (Exception e) {
                }
            }
        });

        // The plus button also starts from the bound quantity and sends bound+1, raised to the
        // minimum when that is higher. Example: bound 0 with minimum 3 gives 1, raised to 3.
        holder.layPlus.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                try {
                    if (CheckNetwork.isAvailable(context)) {
                        // Same reset as the minus button, so typed but unsubmitted text never
                        // takes part in the increment.
                        holder.etCart.setText(finalProductCart);
                        String etnumber = holder.etCart.getText().toString().trim();
                        long etnumber1 = 0;
                        if (etnumber.length() > 0) {
                            etnumber1 = Long.parseLong(etnumber);
                        }
                        long editnumber = etnumber1;
                        // The old value kept in editnumber is what a failed request restores.
                        etnumber1 = etnumber1 + 1;

                        // Raising to the minimum lets a first press jump straight to a valid
                        // quantity.
                        if (etnumber1 < finalProductMOQ) {
                            etnumber1 = finalProductMOQ;
                        }

                        // 999 is a hard limit whatever the product's maximum is; above it the
                        // press does nothing and shows no alert.
                        if (etnumber1 <= 999) {

                            // Above the product's own maximum, the maximum is sent and an alert
                            // explains why.
                            if (etnumber1 <= maxQtyPlus) {

                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(finalProductId);
                                modelProducts.setProductName(finalProductName);
                                modelProducts.setProductMrp(finalProductMrp);
                                modelProducts.setProductPrice(finalProductPrice);
                                modelProducts.setProductSlab(finalProductSlab);
                                modelProducts.setProductStock(finalProductStock);
                                modelProducts.setProductBrand(finalProductBrand);
                                modelProducts.setProductCart(String.valueOf(etnumber1));
                                modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                modelProducts.setProductOfferPrice(finalProductOfferPrice);
                                modelProducts.setProductStartDate(finalProductStartDate);
                                modelProducts.setProductEndDate(finalProductEndDate);
                                modelProducts.setProductImage(finalProductImage);
                                modelProducts.setProductMOQ(finalProductMOQ1);
                                modelProducts.setProductMAQ(finalProductMAQ1);
                                updatecart(finalProductId, String.valueOf(etnumber1), String.valueOf(editnumber), holder.etCart, modelProducts, position);

                            } else {
                                // The request carries the maximum as text, exactly as it came from
                                // the product or the 999 default.
                                showAlert("Maximum Available", "Maximum " + finalProductMAQ1 + " quantities available for " + finalProductName, R.drawable.failed3);

                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(finalProductId);
                                modelProducts.setProductName(finalProductName);
                                modelProducts.setProductMrp(finalProductMrp);
                                modelProducts.setProductPrice(finalProductPrice);
                                modelProducts.setProductSlab(finalProductSlab);
                                modelProducts.setProductStock(finalProductStock);
                                modelProducts.setProductBrand(finalProductBrand);
                                modelProducts.setProductCart(finalProductMAQ1);
                                modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                modelProducts.setProductOfferPrice(finalProductOfferPrice);
                                modelProducts.setProductStartDate(finalProductStartDate);
                                modelProducts.setProductEndDate(finalProductEndDate);
                                modelProducts.setProductImage(finalProductImage);
                                modelProducts.setProductMOQ(finalProductMOQ1);
                                modelProducts.setProductMAQ(finalProductMAQ1);
                                updatecart(finalProductId, finalProductMAQ1, String.valueOf(editnumber), holder.etCart, modelProducts, position);
                            }

                        }

                    } else {
                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                    }

                } catch (Exception e) {
                }
            }
        });

        // Pressing Done on the keyboard clears focus. That fires the focus listener below, which
        // validates and submits the typed quantity.
        holder.etCart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Other editor actions return false so the system handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    try {
                        holder.etCart.clearFocus();
                    } catch (Exception e) {
                    }

                    // The assert is not enforced at runtime on Android, so a null service would
                    // only fail with an exception on the next line.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    assert imm != null;
                    imm.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });

        // Treats the soft keyboard as hidden when it covers less than 15 percent of the screen and
        // clears the field's focus then. Closing the keyboard with Back therefore submits the
        // typed value through the focus listener.
        holder.etCart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                layProducts.getWindowVisibleDisplayFrame(r);
                int screenHeight = layProducts.getRootView().getHeight();
                // The visible frame's bottom edge moves up while the keyboard is open. With a
                // screen height of 2000 and r.bottom 1200, keypadHeight is 800, which counts as
                // open.
                int keypadHeight = screenHeight - r.bottom;
                // The check runs on every layout pass, so it is skipped while keyboardCount shows
                // a submit is already waiting for the server.
                if (keypadHeight < screenHeight * 0.15) {
                    if (!keyboardCount) {
                        holder.etCart.clearFocus();
                    }
                }
            }
        });

        // The bound quantity as a number; a typed value equal to it is not sent again.
        final long finalProductCartInt1 = finalProductCartInt;
        // Losing focus is the single point where typed quantities are submitted. Done, the
        // keyboard closing and focus moving to another view all lead here.
        holder.etCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    try {
                        // Text that is not a number makes parseLong throw. The catch then skips
                        // the submit, but the keyboard is still hidden below.
                        String etnumber = holder.etCart.getText().toString().trim();
                        long etnumber1 = 0;
                        if (etnumber.length() > 0) {
                            etnumber1 = Long.parseLong(etnumber);
                        }

                        // Empty input or 0 counts as invalid: the bound quantity is put back and
                        // nothing is sent.
                        if (etnumber1 == 0) {
                            holder.etCart.setText(finalProductCart);
                            showAlert("Cart Failed", "Please enter a valid quantity", R.drawable.failed3);
                        } else {

                            // An unchanged quantity sends nothing, so focus moving away without an
                            // edit never makes a request.
                            if (etnumber1 != finalProductCartInt1) {

                                // Set before the request so the layout listener stops clearing
                                // focus until updatecart's callback resets it.
                                keyboardCount = true;

                                // Unlike the plus button, this path has no fixed 999 limit; only
                                // the product's maximum applies.
                                if (etnumber1 >= finalProductMOQ) {

                                    // maxQty is the product's maximum, or 999 when the product
                                    // gives none.
                                    if (etnumber1 <= maxQty) {

                                        ModelProducts modelProducts = new ModelProducts();
                                        modelProducts.setProductId(finalProductId);
                                        modelProducts.setProductName(finalProductName);
                                        modelProducts.setProductMrp(finalProductMrp);
                                        modelProducts.setProductPrice(finalProductPrice);
                                        modelProducts.setProductSlab(finalProductSlab);
                                        modelProducts.setProductStock(finalProductStock);
                                        modelProducts.setProductBrand(finalProductBrand);
                                        modelProducts.setProductCart(String.valueOf(etnumber1));
                                        modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                        modelProducts.setProductOfferPrice(finalProductOfferPrice);
                                        modelProducts.setProductStartDate(finalProductStartDate);
                                        modelProducts.setProductEndDate(finalProductEndDate);
                                        modelProducts.setProductImage(finalProductImage);
                                        modelProducts.setProductMOQ(finalProductMOQ1);
                                        modelProducts.setProductMAQ(finalProductMAQ1);
                                        // The bound quantity is the fallback here, so a rejected
                                        // request puts back the last saved quantity, not the typed
                                        // one.
                                        updatecart(finalProductId, String.valueOf(etnumber1), finalProductCart, holder.etCart, modelProducts, position);

                                    } else {

                                        // A typed value above the maximum is clamped: the alert
                                        // explains it and the maximum is sent.
                                        showAlert("Maximum Available", "Maximum " + finalProductMAQ1 + " quantities available for " + finalProductName, R.drawable.failed3);

                                        ModelProducts modelProducts = new ModelProducts();
                                        modelProducts.setProductId(finalProductId);
                                        modelProducts.setProductName(finalProductName);
                                        modelProducts.setProductMrp(finalProductMrp);
                                        modelProducts.setProductPrice(finalProductPrice);
                                        modelProducts.setProductSlab(finalProductSlab);
                                        modelProducts.setProductStock(finalProductStock);
                                        modelProducts.setProductBrand(finalProductBrand);
                                        modelProducts.setProductCart(finalProductMAQ1);
                                        modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                        modelProducts.setProductOfferPrice(finalProductOfferPrice);
                                        modelProducts.setProductStartDate(finalProductStartDate);
                                        modelProducts.setProductEndDate(finalProductEndDate);
                                        modelProducts.setProductImage(finalProductImage);
                                        modelProducts.setProductMOQ(finalProductMOQ1);
                                        modelProducts.setProductMAQ(finalProductMAQ1);
                                        updatecart(finalProductId, finalProductMAQ1, finalProductCart, holder.etCart, modelProducts, position);
                                    }

                                } else {

                                    // A typed value below the minimum is raised to the minimum,
                                    // both in the alert and in the request.
                                    showAlert("Minimum Required", "Minimum " + finalProductMOQ1 + " quantities required for " + finalProductName, R.drawable.failed3);

                                    ModelProducts modelProducts = new ModelProducts();
                                    modelProducts.setProductId(finalProductId);
                                    modelProducts.setProductName(finalProductName);
                                    modelProducts.setProductMrp(finalProductMrp);
                                    modelProducts.setProductPrice(finalProductPrice);
                                    modelProducts.setProductSlab(finalProductSlab);
                                    modelProducts.setProductStock(finalProductStock);
                                    modelProducts.setProductBrand(finalProductBrand);
                                    modelProducts.setProductCart(finalProductMOQ1);
                                    modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                    modelProducts.setProductOfferPrice(finalProductOfferPrice);
                                    modelProducts.setProductStartDate(finalProductStartDate);
                                    modelProducts.setProductEndDate(finalProductEndDate);
                                    modelProducts.setProductImage(finalProductImage);
                                    modelProducts.setProductMOQ(finalProductMOQ1);
                                    modelProducts.setProductMAQ(finalProductMAQ1);
                                    updatecart(finalProductId, finalProductMOQ1, finalProductCart, holder.etCart, modelProducts, position);
                                }
                            }
                        }

                    } catch (Exception e) {
                    }

                    // The keyboard is hidden whether or not anything was sent.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    assert imm != null;
                    imm.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);
                }
            }
        });

        // The timer row starts hidden on each bind and is shown only on the first tick of a
        // running countdown.
        holder.layDealsTimer.setVisibility(View.GONE);
        if (offerView) {

            holder.tvDealsTimer.setText("");

            // A holder keeps its timer across binds. Cancelling first stops an old countdown from
            // writing into this row after it is rebound.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }

            try {

                // This formatter has no explicit time zone, so both the end date and the current
                // time are read in the device's default zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

                Date endDate = dateFormat.parse(productEndDate);
                String currentDateTime = dateFormat.format(new Date()); // Find todays date
                Date currentTime_1 = dateFormat.parse(currentDateTime);

                // An end date already past, or one that fails to parse, leaves the timer row
                // hidden.
                if (endDate != null && currentTime_1 != null && currentTime_1.before(endDate)) {

                    // The remaining time in milliseconds. A one-element array lets the anonymous
                    // timer refer to it; the constructor reads it only once.
                    final long[] diff = {endDate.getTime() - currentTime_1.getTime()};
                    // Ticks once a second for the remaining milliseconds; each tick redraws the
                    // timer text.
                    holder.countDownTimer = new CountDownTimer(diff[0], 1000) {
                        public void onTick(long millisUntilFinished) {

                            // Hours are not wrapped at 24. For 90061 seconds left: hours = 25,
                            // minutes = 90061 % 86400 % 3600 / 60 = 1, seconds = 1, shown as
                            // "25:01:01". The spaced timerText built first is overwritten before
                            // use.
                            long seconds = millisUntilFinished / 1000;
                            String hours = String.format(Locale.ENGLISH, "%d", seconds / (60 * 60));
                            // Taking % 86400 before % 3600 gives the same result as % 3600 alone,
                            // since 86400 is a multiple of 3600.
                            String minutes = String.format(Locale.ENGLISH, "%d", seconds % (60 * 60 * 24) % (60 * 60) / 60);
                            String secs = String.format(Locale.ENGLISH, "%d", seconds % (60 * 60 * 24) % (60 * 60) % 60);
                            String timerText = hours + " : " + minutes + " : " + secs;

                            // On the last tick the whole-second count can reach 0, which ends the
                            // countdown early through onFinish instead of showing 00:00:00.
                            if (seconds <= 0) {
                                onFinish();
                            } else {
                                // Single digits get a leading zero. Hours of two or more digits
                                // are left as they are.
                                if (hours.length() == 1) {
                                    hours = "0" + hours;
                                }
                                if (minutes.length() == 1) {
                                    minutes = "0" + minutes;
                                }
                                if (secs.length() == 1) {
                                    secs = "0" + secs;
                                }
                                timerText = hours + ":" + minutes + ":" + secs;
                                holder.tvDealsTimer.setText(timerText);
                                holder.layDealsTimer.setVisibility(View.VISIBLE);
                            }
                        }

                        // Hides the timer and rebinds the row through notifyItemChanged. The
                        // rebind redoes the offer check, so once the end date has passed the
                        // regular price replaces the offer price.
                        public void onFinish() {
                            if (holder.countDownTimer != null) {
                                holder.countDownTimer.cancel();
                            }
                            holder.tvDealsTimer.setText("");
                            holder.layDealsTimer.setVisibility(View.GONE);
                            // position is the value captured when this timer was created in
                            // onBindViewHolder.
                            notifyItemChanged(position);
                        }
                    };
                    holder.countDownTimer.start();

                } else {
                    holder.tvDealsTimer.setText("");
                    holder.layDealsTimer.setVisibility(View.GONE);
                }

            } catch (Exception e) {
            }
        } else {
            // No offer means no countdown, so any timer left from an earlier bind of this holder
            // is stopped.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }
        }

        // A tap on the cart icon runs an empty handler, so nothing happens for it.
        holder.ivCartIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("Override")
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * The count always follows the shared list; this adapter replaces items but never adds or
     * removes them.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A recycled holder loses its timer and its paused flag, so the next bind starts fresh.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        holder.timerPaused = false;
    }

    /**
     * Timers stop while the row is off screen. The paused flag is set only when a timer exists, so
     * rows without one are not rebound on return.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.timerPaused = true;
        }
    }

    /**
     * Reattaching a row whose timer was paused rebinds it fully. The countdown is worked out again
     * from the end date, so the time spent off screen is counted. Rows with a stale position are
     * skipped.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int pos = holder.getAdapterPosition();
        if (holder.timerPaused && pos != RecyclerView.NO_POSITION) {
            holder.timerPaused = false;
            onBindViewHolder(holder, pos);
        }
    }

    /**
     * Looks up every row view once. It also holds the per-row timer state that the adapter's
     * attach, detach and recycle hooks manage.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView tvName, tvPrice, tvMrp, tvDiscount, tvCart, tvDealsTimer, tvBrand, tvSaves;
        final ImageView ivImage, ivCart, ivCartIcon;
        final LinearLayout layDealsTimer, layCart, layCartUp, layMinus, layPlus, layItem;
        final EditText etCart;

        /**
         * Null until the first offer bind. Afterwards it belongs to this holder until the next
         * bind cancels or replaces it.
         */
        CountDownTimer countDownTimer;
        /**
         * True only between detach and the next attach of a row that had a timer.
         */
        boolean timerPaused = false;

        public ViewHolder(View view) {
            super(view);

            layItem = view.findViewById(R.id.layItem);
            layDealsTimer = view.findViewById(R.id.layDealsTimer);
            tvName = view.findViewById(R.id.tvName);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvMrp = view.findViewById(R.id.tvMrp);
            tvDiscount = view.findViewById(R.id.tvDiscount);
            tvCart = view.findViewById(R.id.tvCart);
            tvDealsTimer = view.findViewById(R.id.tvDealsTimer);
            ivImage = view.findViewById(R.id.ivImage);
            tvBrand = view.findViewById(R.id.tvBrand);
            tvSaves = view.findViewById(R.id.tvSaves);
            ivCart = view.findViewById(R.id.ivCart);
            ivCartIcon = view.findViewById(R.id.ivCartIcon);
            layCart = view.findViewById(R.id.layCart);
            layCartUp = view.findViewById(R.id.layCartUp);
            layMinus = view.findViewById(R.id.layMinus);
            layPlus = view.findViewById(R.id.layPlus);
            etCart = view.findViewById(R.id.etCart);
        }
    }

    /**
     * Shows a modal dialog built from the alertdialog layout with the given title, message and
     * icon. Both buttons only close it, and any exception while building or showing it is
     * swallowed, so a failed alert never disturbs the caller.
     */
    private void showAlert(String title, String message, int icon) {

        try {

            final Dialog alertDialog = new Dialog(context);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            // Back and outside taps are both disabled, so one of the two buttons must be pressed
            // to close it.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            final TextView tvTitle = alertDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
            TextView tvMessage = alertDialog.findViewById(R.id.tvMessage);
            tvMessage.setText(message);

            final TextView tvOk = alertDialog.findViewById(R.id.btnYes);
            tvOk.setText(R.string.ok);
            TextView tvCancel = alertDialog.findViewById(R.id.btnNo);
            tvCancel.setText(R.string.cancel);

            ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(icon);

            // OK and Cancel do the same thing; the dialog reports no choice back to the caller.
            tvOk.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("Override")
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("Override")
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
     * Sends the customer id, product id and new quantity as the absolute cart quantity for that
     * product. It applies the result to the list, the header badge and analytics, or puts oldcount
     * back into the field and alerts on failure. etnumber is the quantity to set, not a change.
     */
    private void updatecart(String productId, String etnumber, String oldcount, final EditText etcart, final ModelProducts modelProducts, final int position) {

        // The customer id comes from the saved session, and the base URL from the string
        // resources.
        String custId = sessionManager.getCustIdSession();
        String apiKey = context.getString(R.string.base_url);
        APIInterface apiService =
                APIClient.getClient(apiKey, context).create(APIInterface.class);

        // Each call builds a fresh service from APIClient and overwrites the call field with the
        // new request.
        call = apiService.createAddCart(custId, productId, etnumber);
        // Retrofit on Android runs these callbacks on the main thread, so they can touch views and
        // the list directly.
        call.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(@NonNull Call<DataAddCart> call, @NonNull Response<DataAddCart> response) {

                // Cleared on every outcome so the layout listener can clear focus again once the
                // request has finished.
                keyboardCount = false;

                String status = "";
                String message = "Something went wrong. Please try again after sometime.";
                DataAddCart dataAddCart = response.body();

                // A missing body, for example on an HTTP error, keeps the empty status and the
                // generic message, and ends in the failure branch.
                if (dataAddCart != null) {
                    status = dataAddCart.status;
                    message = dataAddCart.message;
                }

                // Guarding against a null status keeps equalsIgnoreCase from throwing.
                if (status == null) {
                    status = "";
                }

                // Only the status text "200" in the body counts as success; the HTTP code is not
                // checked.
                if (status.equalsIgnoreCase("200")) {

                    // Redraws the badge from the count stored in the session.
                    showCartCount();
                    // Replacing the item is what turns the add button into the stepper showing the
                    // new quantity on the rebind.
                    list.set(position, modelProducts);
                    notifyItemChanged(position);

                    // The analytics event carries the quantity that was set, not the change.
                    Bundle params = new Bundle();
                    params.putString("id", productId);
                    params.putString("quantity", etnumber);
                    mFirebaseAnalytics.logEvent("add_to_cart", params);

                    // A 100 ms vibration confirms the change; if the vibrator is missing or fails,
                    // the exception is swallowed.
                    try {
                        Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        assert vibe != null;
                        vibe.vibrate(100);
                    } catch (Exception e) {
                    }

                } else {
                    // Restores the field to the quantity before the change so it shows what the
                    // cart holds.
                    etcart.setText(oldcount);
                    if (message == null) {
                        message = "Something went wrong. Please try again after sometime.";
                    }
                    showAlert("Cart Failed", message, R.drawable.failed3);
                }
            }

            // Network errors and unparsable responses show the same generic alert and restore the
            // old count.
            @Override
            public void onFailure(@NonNull Call<DataAddCart> call, @NonNull Throwable t) {
                keyboardCount = false;
                etcart.setText(oldcount);
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    /**
     * Shows the session cart count on the header badge: above 9 it shows the nineplus text, from 1
     * to 9 the number itself, and otherwise it hides the badge.
     */
    private void showCartCount() {

        String cartCount = sessionManager.getCartCountSession();
        // The session value must be numeric text; parseInt throws on anything else, and the
        // success callback does not catch it.
        int cartcount = Integer.parseInt(cartCount);

        // Example: 12 shows the nineplus text, 3 shows "3", and 0 hides the badge.
        if (cartcount > 9) {
            tvHeaderCart.setText(R.string.nineplus);
            layHeaderCart.setVisibility(View.VISIBLE);
        } else if (cartcount > 0) {
            tvHeaderCart.setText(cartCount);
            layHeaderCart.setVisibility(View.VISIBLE);
        } else {
            tvHeaderCart.setText(R.string.zero);
            layHeaderCart.setVisibility(View.GONE);
        }
    }

}
