/*
 * Binds product rows in a RecyclerView. Each row shows the name, image, brand, struck-through MRP,
 * price (the offer price while a dated deal is active), a discount badge, cart controls and,
 * during a deal, a countdown. onBindViewHolder reads one ModelProducts, derives these display
 * values and installs the add, minus, plus and quantity-field handlers. Those handlers check the
 * requested quantity against the product's minimum and maximum order quantities and pass it to
 * updatecart. updatecart posts the quantity to the cart API; on a "200" status it replaces the
 * list entry and rebinds the row, and otherwise it restores the old quantity and shows a dialog
 * through showAlert. The keyboardCount flag is shared between the quantity field's focus listener,
 * a layout listener that detects the keyboard closing, and the request callbacks.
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
 * Adapter that owns no copy of the data: it reads and writes the caller's list directly, so a
 * successful cart update changes that list in place.
 */
public class AdapterSubCategoryProducts extends RecyclerView.Adapter<AdapterSubCategoryProducts.ViewHolder> {

    /**
     * Backing data. Rows are read by position, and updatecart overwrites one entry with list.set
     * after the server accepts a quantity.
     */
    final List<ModelProducts> list;
    /**
     * Used for string resources, Glide, system services, dialogs and starting ProductDetails. The
     * row click casts it to Activity to set the transition animation.
     */
    final Context context;
    /**
     * Supplies the customer id that updatecart sends with every cart request.
     */
    final SessionManager sessionManager;
    /**
     * Holds only the most recent cart request; each updatecart call overwrites it.
     */
    Call<DataAddCart> call;
    /**
     * Container whose window frame and root view height are measured to tell whether the soft
     * keyboard is showing.
     */
    final LinearLayout layProducts;
    final FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set to true when losing focus on the quantity field starts a server update, and reset to
     * false in both request callbacks. While it is true, the layout listener does not clear focus
     * again.
     */
    boolean keyboardCount = false;

    /**
     * Stores the collaborators without copying them; the list and analytics instance are shared
     * with the caller.
     */
    public AdapterSubCategoryProducts(Context context, List<ModelProducts> list, SessionManager sessionManager,
                                      LinearLayout layProducts, FirebaseAnalytics mFirebaseAnalytics) {

        this.list = list;
        this.context = context;
        this.sessionManager = sessionManager;
        this.layProducts = layProducts;
        this.mFirebaseAnalytics = mFirebaseAnalytics;

    }

    /**
     * Caches the row's views once per inflation, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Timer for this holder's deal countdown. It lives on the holder so a later bind can
         * cancel the previous timer before starting a new one or hiding the countdown.
         */
        CountDownTimer countDownTimer;
        
        /**
         * layCart is the single add/sold-out button; layCartUp is the minus/field/plus stepper
         * shown once the product is in the cart.
         */
        final LinearLayout layItem, layDealsTimer, layCart, layCartUp, layPlus, layMinus;

        final TextView tvName, tvPrice, tvDiscount, tvCart, tvDealsTimer, tvBrand;

        final TextView tvMrp;

        final ImageView ivImage, ivCart, ivCartIcon;

        final EditText etCart;

        /**
         * Looks up every child view by id from the list_products layout; a missing id would leave
         * the field null and fail at bind time.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.layItem);
            layDealsTimer = itemView.findViewById(R.id.layDealsTimer);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvMrp = itemView.findViewById(R.id.tvMrp);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            tvCart = itemView.findViewById(R.id.tvCart);
            tvDealsTimer = itemView.findViewById(R.id.tvDealsTimer);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvBrand = itemView.findViewById(R.id.tvBrand);
            ivCart = itemView.findViewById(R.id.ivCart);
            ivCartIcon = itemView.findViewById(R.id.ivCartIcon);
            layCart = itemView.findViewById(R.id.layCart);
            layCartUp = itemView.findViewById(R.id.layCartUp);
            layMinus = itemView.findViewById(R.id.layMinus);
            layPlus = itemView.findViewById(R.id.layPlus);
            etCart = itemView.findViewById(R.id.etCart);
        }
    }

    /**
     * Every view type inflates the same list_products layout; the viewType argument is not used to
     * choose a layout.
     */
    @NonNull
    @Override
    public AdapterSubCategoryProducts.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the item the RecyclerView's
        // layout params without adding it to the parent, which RecyclerView does itself.
        @SuppressLint("InflateParams") View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_products, parent, false);
        return new AdapterSubCategoryProducts.ViewHolder(itemView);
    }

    /**
     * Rebuilds the whole row from the model at this position on every bind. It sets or hides every
     * view it uses because holders may carry state from an earlier bind.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // All values are read as strings from the model; numeric conversions happen later and only
        // where each value is used.
        String productId = list.get(position).getProductId();
        String productName = list.get(position).getProductName();
        String productImage = list.get(position).getProductImage();
        String productMrp = list.get(position).getProductMrp();
        String productPrice = list.get(position).getProductPrice();
        String productSlab = list.get(position).getProductSlab();
        String productStock = list.get(position).getProductStock();
        String productBrand = list.get(position).getProductBrand();
        String productCart = list.get(position).getProductCart();
        String productOfferPrice = list.get(position).getProductOfferPrice();
        String productEndDate = list.get(position).getProductEndDate();
        String productStartDate = list.get(position).getProductStartDate();
        String productOfferStatus = list.get(position).getProductOfferStatus();
        String productMOQ = list.get(position).getProductMOQ();
        String productMAQ = list.get(position).getProductMAQ();

        holder.tvName.setText(productName);
        
        // Fallback when MRP is null or empty: the raw value is appended to the rupee sign without
        // number formatting.
        String productMrpFormatted = context.getString(R.string.rupee) + productMrp;
        if (productMrp != null && productMrp.length() > 0) {
            // Two decimals, then whole numbers when the fraction is zero. For example, "120"
            // becomes "120.00", matches ".00" and is redone as "120", while "99.5" stays "99.50".
            productMrpFormatted = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(productMrp)).replace(",", "");
            if (productMrpFormatted.contains(".00")) {
                productMrpFormatted = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(productMrp)).replace(",", "");
            }
        }
        // Strike-through is ORed into the existing paint flags so other flags on the TextView are
        // kept.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvMrp.setText(productMrpFormatted);
        
        
        // If the image fails to load, Glide shows the star_grey drawable instead.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.star_grey);
        Glide.with(context).load(productImage).apply(options).into(holder.ivImage);

        // Use the offer price while the deal period is running
        String finalProductPrice = productPrice;
        // Records whether the deal window is open; later it decides whether the countdown runs.
        boolean dealstatus = false;
        if (productOfferStatus != null) {
            try {
                // The offer is considered only when the status is "1", compared ignoring case; any
                // other value keeps the regular price.
                if (productOfferStatus.equalsIgnoreCase("1")) {
                    SimpleDateFormat parsedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    parsedFormat.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                    // The current time is written as wall-clock text in GMT+05:30, then parsed
                    // back with a formatter in the device's default zone. That makes "now"
                    // comparable with the start and end strings, which are parsed the same way.
                    String currentDateTime = parsedFormat.format(new Date());
                    parsedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    Date dateFinal = parsedFormat.parse(productEndDate);
                    Date dateStart = parsedFormat.parse(productStartDate);
                    Date dateCurrent = parsedFormat.parse(currentDateTime);
                    // Both bounds are exclusive. For example, with a start of 10:00:00, an end of
                    // 18:00:00 and now at 12:00:00, the offer price is used; at exactly 18:00:00
                    // it is not.
                    if (dateCurrent != null && dateFinal != null && dateStart != null && dateCurrent.after(dateStart) && dateCurrent.before(dateFinal)) {
                        dealstatus = true;
                        finalProductPrice = productOfferPrice;
                    }
                }
            } catch (Exception e) {
            }
        }
        
        
        // Same formatting rule as the MRP, applied to the price actually charged (offer or
        // regular).
        String productPriceFormatted = context.getString(R.string.rupee) + finalProductPrice;
        if (finalProductPrice != null) {
            productPriceFormatted = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(finalProductPrice)).replace(",", "");
            if (productPriceFormatted.contains(".00")) {
                productPriceFormatted = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(finalProductPrice)).replace(",", "");
            }
            holder.tvMrp.setVisibility(View.VISIBLE);
            // This is a string comparison, not a numeric one. For example, price "100" against MRP
            // "100" hides the MRP, but "100" against "100.00" keeps it visible.
            if (finalProductPrice.equalsIgnoreCase(productMrp)) {
                holder.tvMrp.setVisibility(View.GONE);
            }
        }
        holder.tvPrice.setText(productPriceFormatted);
        
        
        
        // INVISIBLE rather than GONE keeps the brand line's space, so rows with and without a
        // brand stay the same height.
        if (productBrand != null && productBrand.length() > 0) {
            holder.tvBrand.setVisibility(View.VISIBLE);
            holder.tvBrand.setText(productBrand);
        } else {
            holder.tvBrand.setVisibility(View.INVISIBLE);
        }

        // The discount text stays "0" unless the charged price is below the MRP; a parse failure
        // also resets it to "0".
        String discount = "0";
        float discountPercentage = 0;
        try {
            if (productMrp != null && productMrp.length() > 0 && finalProductPrice != null && finalProductPrice.length() > 0) {
                float singleProductCostFinal = Float.parseFloat(finalProductPrice);
                float singleProductCostOriginal = Float.parseFloat(productMrp);
                if (singleProductCostFinal < singleProductCostOriginal) {
                    // Percentage saved. For example, MRP 200 and price 150 give 100 - 75 = 25,
                    // shown as "25% off".
                    discountPercentage = 100 - ((singleProductCostFinal * 100) / singleProductCostOriginal);
                    discount = String.format(Locale.ENGLISH, "%.0f", discountPercentage).replace(",", "") + "%";
                }
            }
        } catch (Exception e) {
            discount = "0";
        }

        // Badges under 5 percent are hidden. For example, MRP 100 and price 97 give 3 percent, so
        // the badge is made invisible.
        if (!discount.equalsIgnoreCase("0") && !(discountPercentage < 5)) {
            holder.tvDiscount.setVisibility(View.VISIBLE);
            discount = discount + " off";
            holder.tvDiscount.setText(discount);
        } else {
            holder.tvDiscount.setVisibility(View.INVISIBLE);
        }

        // Empty or null stock and cart values count as 0. They are parsed as long, so a
        // non-numeric value would throw here.
        long productStockInt = 0;
        if (productStock != null && productStock.length() > 0) {
            productStockInt = Long.parseLong(productStock);
        }
        long productCartInt = 0;
        if (productCart != null && productCart.length() > 0) {
            productCartInt = Long.parseLong(productCart);
        }
        // Three states: in stock and already in the cart shows the stepper with the cart count; in
        // stock but not in the cart shows "add to cart"; out of stock shows a sold-out style on
        // the same button and hides the stepper.
        if (productStockInt > 0) {
            if (productCartInt > 0) {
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
            holder.tvCart.setText(R.string.soldout);
            holder.layCart.setBackgroundResource(R.drawable.button_shape9);
            holder.tvCart.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.ivCart.setVisibility(View.GONE);
            holder.layCart.setVisibility(View.VISIBLE);
            holder.layCartUp.setVisibility(View.GONE);
        }

        // A missing, empty or "0" minimum order quantity becomes 1, so every request is at least
        // one unit.
        if (productMOQ == null || productMOQ.length() == 0 || productMOQ.equalsIgnoreCase("0")) {
            productMOQ = "1";
        }
        long productMOQInt = Long.parseLong(productMOQ);
        // A missing maximum order quantity becomes 999, which is also the hard ceiling used by the
        // plus button.
        if (productMAQ == null || productMAQ.length() == 0) {
            productMAQ = "999";
        }
        long productMAQInt = Long.parseLong(productMAQ);
        // Separate copy of the maximum for the focus listener; it holds the same value as
        // productMAQInt.
        long productMAQIntFinal = productMAQInt;
        
        // Opens ProductDetails with the product id and name. The cast to Activity is inside the
        // try, so a context that is not an Activity skips the animation and any exception is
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
                } catch (Exception ignored) {
                }
            }
        });

        // Effectively final copies for the anonymous listeners below. productMOQ and productMAQ
        // are reassigned above, so they cannot be captured directly.
        String finalProductOfferStatus = productOfferStatus;
        String finalProductCart1 = productCart;
        String finalProductBrand = productBrand;
        long finalProductStockInt = productStockInt;
        String finalProductMOQ = productMOQ;
        String finalProductMAQ = productMAQ;
        // Add button. It does nothing when stock is 0, which is the sold-out state, and otherwise
        // sends the first quantity for this product.
        holder.layCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (finalProductStockInt > 0) {
                        if (CheckNetwork.isAvailable(context)) {
                            // The first add starts at 1, is raised to the minimum, and is lowered
                            // to the maximum if the maximum is below 1. For example, a minimum of
                            // 6 sends "6".
                            long productCount = Long.parseLong("1");
                            String productValue = "1";
                            if (productCount < productMOQInt) {
                                productValue = String.valueOf(productMOQInt);
                            }
                            if (productCount > productMAQInt) {
                                productValue = String.valueOf(productMAQInt);
                            }
                            // The model keeps the regular productPrice and the deal fields, so the
                            // rebind after a successful update recomputes the offer price from the
                            // dates.
                            ModelProducts modelProducts = new ModelProducts();
                            modelProducts.setProductId(productId);
                            modelProducts.setProductName(productName);
                            modelProducts.setProductMrp(productMrp);
                            modelProducts.setProductPrice(productPrice);
                            modelProducts.setProductSlab(productSlab);
                            modelProducts.setProductStock(productStock);
                            modelProducts.setProductBrand(finalProductBrand);
                            modelProducts.setProductCart(productValue);
                            modelProducts.setProductOfferStatus(finalProductOfferStatus);
                            modelProducts.setProductOfferPrice(productOfferPrice);
                            modelProducts.setProductStartDate(productStartDate);
                            modelProducts.setProductEndDate(productEndDate);
                            modelProducts.setProductImage(productImage);
                            modelProducts.setProductMOQ(finalProductMOQ);
                            modelProducts.setProductMAQ(finalProductMAQ);
                            // The old quantity is "0", so a failed request writes "0" into the
                            // stepper field, which stays hidden behind the add button.
                            updatecart(productId, productValue, "0", holder.etCart, modelProducts, position);
                        } else {
                            showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });


        // Minus button. It steps down from the last confirmed cart quantity, not from whatever is
        // typed in the field.
        holder.layMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (CheckNetwork.isAvailable(context)) {
                        // Resets the field to the bound cart value before reading it, which
                        // discards any unsubmitted typed quantity.
                        holder.etCart.setText(finalProductCart1);
                        String etCart = holder.etCart.getText().toString().trim();
                        long productCartInt = 0;
                        if (etCart.length() > 0) {
                            productCartInt = Long.parseLong(etCart);
                        }
                        long productCount = productCartInt - 1;
                        // At a cart quantity of 1 the step gives 0, and nothing happens: no
                        // request is sent and no item is removed.
                        if (productCount >= 1) {
                            // Below the minimum, the minimum is sent instead. For example, cart 6
                            // with minimum 6 gives 5, so the alert is shown and 6 is sent again.
                            if (productCount >= productMOQInt) {
                                // This fails only when the current cart quantity is more than one
                                // above the maximum. In that case the maximum is sent.
                                if (productCount <= productMAQInt) {
                                    ModelProducts modelProducts = new ModelProducts();
                                    modelProducts.setProductId(productId);
                                    modelProducts.setProductName(productName);
                                    modelProducts.setProductMrp(productMrp);
                                    modelProducts.setProductPrice(productPrice);
                                    modelProducts.setProductSlab(productSlab);
                                    modelProducts.setProductStock(productStock);
                                    modelProducts.setProductBrand(finalProductBrand);
                                    modelProducts.setProductCart(String.valueOf(productCount));
                                    modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                    modelProducts.setProductOfferPrice(productOfferPrice);
                                    modelProducts.setProductStartDate(productStartDate);
                                    modelProducts.setProductEndDate(productEndDate);
                                    modelProducts.setProductImage(productImage);
                                    modelProducts.setProductMOQ(finalProductMOQ);
                                    modelProducts.setProductMAQ(finalProductMAQ);
                                    updatecart(productId, String.valueOf(productCount), String.valueOf(productCartInt), holder.etCart, modelProducts, position);
                                } else {
                                    showAlert("Maximum Available", "Maximum " + finalProductMAQ + " quantities available for " + productName, R.drawable.failed3);
                                    ModelProducts modelProducts = new ModelProducts();
                                    modelProducts.setProductId(productId);
                                    modelProducts.setProductName(productName);
                                    modelProducts.setProductMrp(productMrp);
                                    modelProducts.setProductPrice(productPrice);
                                    modelProducts.setProductSlab(productSlab);
                                    modelProducts.setProductStock(productStock);
                                    modelProducts.setProductBrand(finalProductBrand);
                                    modelProducts.setProductCart(finalProductMAQ);
                                    modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                    modelProducts.setProductOfferPrice(productOfferPrice);
                                    modelProducts.setProductStartDate(productStartDate);
                                    modelProducts.setProductEndDate(productEndDate);
                                    modelProducts.setProductImage(productImage);
                                    modelProducts.setProductMOQ(finalProductMOQ);
                                    modelProducts.setProductMAQ(finalProductMAQ);
                                    updatecart(productId, finalProductMAQ, String.valueOf(productCartInt), holder.etCart, modelProducts, position);
                                }
                            } else {
                                showAlert("Minimum Required", "Minimum " + finalProductMOQ + " quantities required for " + productName, R.drawable.failed3);
                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(finalProductBrand);
                                modelProducts.setProductCart(finalProductMOQ);
                                modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQ);
                                modelProducts.setProductMAQ(finalProductMAQ);
                                updatecart(productId, finalProductMOQ, String.valueOf(productCartInt), holder.etCart, modelProducts, position);
                            }
                        }
                    } else {
                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // Plus button. It steps up from the last confirmed cart quantity and is bounded by the
        // minimum, the maximum and the fixed 999 ceiling.
        holder.layPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (CheckNetwork.isAvailable(context)) {
                        holder.etCart.setText(finalProductCart1);
                        String etCart = holder.etCart.getText().toString().trim();
                        long productCartInt = 0;
                        if (etCart.length() > 0) {
                            productCartInt = Long.parseLong(etCart);
                        }
                        long productCount = productCartInt + 1;
                        // Raises a jump to the minimum. For example, cart 0 with minimum 6
                        // requests 6, not 1.
                        if (productCount < productMOQInt) {
                            productCount = productMOQInt;
                        }
                        // Above 999 the tap is ignored with no alert and no request.
                        if (productCount <= 999) {
                            // Above the maximum, the alert is shown and the maximum is sent. For
                            // example, cart 10 with maximum 10 gives 11, so 10 is sent.
                            if (productCount <= productMAQInt) {
                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(finalProductBrand);
                                modelProducts.setProductCart(String.valueOf(productCount));
                                modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQ);
                                modelProducts.setProductMAQ(finalProductMAQ);
                                updatecart(productId, String.valueOf(productCount), String.valueOf(productCartInt), holder.etCart, modelProducts, position);
                            } else {
                                showAlert("Maximum Available", "Maximum " + finalProductMAQ + " quantities available for " + productName, R.drawable.failed3);
                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(finalProductBrand);
                                modelProducts.setProductCart(finalProductMAQ);
                                modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQ);
                                modelProducts.setProductMAQ(finalProductMAQ);
                                updatecart(productId, finalProductMAQ, String.valueOf(productCartInt), holder.etCart, modelProducts, position);
                            }
                        }
                    } else {
                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // Pressing Done clears focus, which fires the focus listener below to submit the typed
        // quantity, then hides the keyboard. Returning true consumes the action.
        holder.etCart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        holder.etCart.clearFocus();
                    } catch (Exception ignored) {
                    }
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // Treats a small gap between the root view's height and the visible frame's bottom as the
        // keyboard being closed. For example, with a root of 2000 px and a visible bottom of 1950
        // px, the gap of 50 is below 300 (15%), so focus is cleared. This submits a quantity when
        // the keyboard is dismissed without pressing Done.
        holder.etCart.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        layProducts.getWindowVisibleDisplayFrame(r);
                        int heightDiff = layProducts.getRootView()
                                .getHeight() - r.bottom;
                        if (heightDiff < layProducts.getRootView().getHeight() * 0.15) {
                            // While an update started by a previous focus loss is pending, focus
                            // is not cleared again.
                            if (!keyboardCount) {
                                holder.etCart.clearFocus();
                            }
                        }
                    }
                });

        // Snapshot of the bound cart count; the focus listener sends a request only when the typed
        // value differs from it.
        long finalProductCartInt = productCartInt;
        holder.etCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Submits the typed quantity when the field loses focus. This happens from Done,
                // from the keyboard-closed check, or from focus moving elsewhere.
                if (!hasFocus) {
                    try {
                        String etCart = holder.etCart.getText().toString().trim();
                        long productCartInt = 0;
                        if (etCart.length() > 0) {
                            productCartInt = Long.parseLong(etCart);
                        }
                        // Empty or zero input restores the last confirmed quantity and alerts
                        // without sending anything.
                        if (productCartInt == 0) {
                            holder.etCart.setText(finalProductCart1);
                            showAlert("Cart Failed", "Please enter a valid quantity", R.drawable.failed3);
                        } else {
                            // An unchanged value sends nothing. A changed one is sent as typed if
                            // within the minimum and maximum; otherwise the nearer bound is sent
                            // after an alert. For example, typing 3 with minimum 6 sends 6.
                            if (productCartInt != finalProductCartInt) {
                                keyboardCount = true;
                                if (productCartInt >= productMOQInt) {
                                    if (productCartInt <= productMAQIntFinal) {
                                        ModelProducts modelProducts = new ModelProducts();
                                        modelProducts.setProductId(productId);
                                        modelProducts.setProductName(productName);
                                        modelProducts.setProductMrp(productMrp);
                                        modelProducts.setProductPrice(productPrice);
                                        modelProducts.setProductSlab(productSlab);
                                        modelProducts.setProductStock(productStock);
                                        modelProducts.setProductBrand(finalProductBrand);
                                        modelProducts.setProductCart(String.valueOf(productCartInt));
                                        modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                        modelProducts.setProductOfferPrice(productOfferPrice);
                                        modelProducts.setProductStartDate(productStartDate);
                                        modelProducts.setProductEndDate(productEndDate);
                                        modelProducts.setProductImage(productImage);
                                        modelProducts.setProductMOQ(finalProductMOQ);
                                        modelProducts.setProductMAQ(finalProductMAQ);
                                        // The bound cart string is passed as the old quantity, so
                                        // a failure restores the value from before the edit.
                                        updatecart(productId, String.valueOf(productCartInt), finalProductCart1, holder.etCart, modelProducts, position);
                                    } else {
                                        showAlert("Maximum Available", "Maximum " + finalProductMAQ + " quantities available for " + productName, R.drawable.failed3);
                                        ModelProducts modelProducts = new ModelProducts();
                                        modelProducts.setProductId(productId);
                                        modelProducts.setProductName(productName);
                                        modelProducts.setProductMrp(productMrp);
                                        modelProducts.setProductPrice(productPrice);
                                        modelProducts.setProductSlab(productSlab);
                                        modelProducts.setProductStock(productStock);
                                        modelProducts.setProductBrand(finalProductBrand);
                                        modelProducts.setProductCart(finalProductMAQ);
                                        modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                        modelProducts.setProductOfferPrice(productOfferPrice);
                                        modelProducts.setProductStartDate(productStartDate);
                                        modelProducts.setProductEndDate(productEndDate);
                                        modelProducts.setProductImage(productImage);
                                        modelProducts.setProductMOQ(finalProductMOQ);
                                        modelProducts.setProductMAQ(finalProductMAQ);
                                        updatecart(productId, finalProductMAQ, finalProductCart1, holder.etCart, modelProducts, position);
                                    }
                                } else {
                                    showAlert("Minimum Required", "Minimum " + finalProductMOQ + " quantities required for " + productName, R.drawable.failed3);
                                    ModelProducts modelProducts = new ModelProducts();
                                    modelProducts.setProductId(productId);
                                    modelProducts.setProductName(productName);
                                    modelProducts.setProductMrp(productMrp);
                                    modelProducts.setProductPrice(productPrice);
                                    modelProducts.setProductSlab(productSlab);
                                    modelProducts.setProductStock(productStock);
                                    modelProducts.setProductBrand(finalProductBrand);
                                    modelProducts.setProductCart(finalProductMOQ);
                                    modelProducts.setProductOfferStatus(finalProductOfferStatus);
                                    modelProducts.setProductOfferPrice(productOfferPrice);
                                    modelProducts.setProductStartDate(productStartDate);
                                    modelProducts.setProductEndDate(productEndDate);
                                    modelProducts.setProductImage(productImage);
                                    modelProducts.setProductMOQ(finalProductMOQ);
                                    modelProducts.setProductMAQ(finalProductMAQ);
                                    updatecart(productId, finalProductMOQ, finalProductCart1, holder.etCart, modelProducts, position);
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // Hides the keyboard on every focus loss, whatever the outcome of the checks
                    // above.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);
                }
            }
        });

        boolean finalDealstatus = dealstatus;
        // Hidden first so a recycled holder does not show a countdown from an earlier bind; onTick
        // makes it visible again.
        holder.layDealsTimer.setVisibility(View.GONE);
        if (finalDealstatus) {
            holder.tvDealsTimer.setText("");
            // Cancels a timer left on this holder by an earlier bind before a new one is created.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }
            try {
                // A one-element array, because the anonymous timer must update the value and
                // captured locals must be effectively final.
                final long[] currentDateTimeLong = {0};
                SimpleDateFormat parsedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // Unlike the offer check, the end date here is parsed without the GMT+05:30 step;
                // only the default zone is used.
                @SuppressLint("SimpleDateFormat") Date finalDateLong = parsedFormat.parse(productEndDate);

                // Formatting and reparsing drops the milliseconds from the current time.
                String currentDateTimeStr = parsedFormat.format(new Date());
                Date currentDateTime = parsedFormat.parse(currentDateTimeStr);

                // The timer starts only if the deal has not ended by this clock; otherwise the
                // countdown stays hidden.
                if (finalDateLong != null && currentDateTime != null && currentDateTime.before(finalDateLong)) {
                    currentDateTimeLong[0] = currentDateTime.getTime();
                    long finalDateTime1 = finalDateLong.getTime();
                    // The timer's duration is the end date's epoch milliseconds, and it ticks
                    // every second. The remaining time is derived in onTick rather than taken
                    // directly from millisUntilFinished.
                    holder.countDownTimer = new CountDownTimer(finalDateTime1, 1000) {

                        @SuppressLint("SetTextI18n")
                        public void onTick(long millisUntilFinished) {
                            // Each tick lowers the stored start time by one millisecond.
                            currentDateTimeLong[0] = currentDateTimeLong[0] - 1;
                            // Remaining seconds are millisUntilFinished minus the stored start
                            // time. For example, with an end two hours after the start, the first
                            // tick gives about 7,200,000 ms, which is 7200 s and shows "02:00:00".
                            long timer = (millisUntilFinished - currentDateTimeLong[0]) / 1000;
                            // Hours are not wrapped at 24, so a deal several days away shows hour
                            // counts such as "50". Minutes and seconds come from the remainder
                            // within the hour. For example, 3725 s gives 1, 2 and 5.
                            String hour = String.format(Locale.ENGLISH, "%d", timer / 3600);
                            String min = String.format(Locale.ENGLISH, "%d", timer % 86400 % 3600 / 60);
                            String sec = String.format(Locale.ENGLISH, "%d", timer % 86400 % 3600 % 60);
                            String dateTime = hour + " : " + min + " : " + sec;
                            // Zero or any negative part ends the countdown.
                            if (dateTime.equals("0 : 0 : 0") || dateTime.contains("-")) {
                                onFinish();
                            } else {
                                // Each part is padded to at least two digits. For example, 1, 2
                                // and 5 become "01:02:05".
                                if (hour.length() == 1) {
                                    hour = "0" + hour;
                                }
                                if (min.length() == 1) {
                                    min = "0" + min;
                                }
                                if (sec.length() == 1) {
                                    sec = "0" + sec;
                                }
                                dateTime = hour + ":" + min + ":" + sec;
                                holder.tvDealsTimer.setText(dateTime);
                                holder.layDealsTimer.setVisibility(View.VISIBLE);
                            }
                        }

                        // Stops and hides the countdown, then rebinds the row so the price and
                        // discount are recomputed now that the deal window has closed.
                        public void onFinish() {
                            if (holder.countDownTimer != null) {
                                holder.countDownTimer.cancel();
                            }
                            holder.tvDealsTimer.setText("");
                            holder.layDealsTimer.setVisibility(View.GONE);
                            // Uses the position captured at bind time; if rows have moved since
                            // then, a different row may be refreshed.
                            notifyItemChanged(position);
                        }
                    };
                    holder.countDownTimer.start();
                } else {
                    holder.tvDealsTimer.setText("");
                    holder.layDealsTimer.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
        } else {
            // With no active deal, a timer left from an earlier bind on this holder is stopped so
            // it cannot show its countdown on this row.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }
        }

        holder.ivCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per list entry; the count follows the shared list directly.
        return list.size();
    }

    /**
     * Shows a modal dialog with a title, message and icon. Back presses and outside touches do not
     * close it; only the OK or Cancel button does, and both simply dismiss it.
     */
    @SuppressLint("SetTextI18n")
    private void showAlert(String title, String message, int icon) {
        try {
            // The dialog is tied to context, so a context that cannot host a window throws here;
            // that is swallowed at the end and no dialog appears.
            final Dialog alertDialog = new Dialog(context);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                // A transparent window background lets the alertdialog layout's own shape show
                // without the default frame.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            // These views come from the alertdialog layout, so a missing id there gives a null
            // that fails on first use and is also swallowed.
            TextView tvTitle = alertDialog.findViewById(R.id.tvTitle);
            TextView tvMessage = alertDialog.findViewById(R.id.tvMessage);
            TextView btnYes = alertDialog.findViewById(R.id.btnYes);
            TextView btnNo = alertDialog.findViewById(R.id.btnNo);
            ImageView iv_icon = alertDialog.findViewById(R.id.ivIcon);

            tvTitle.setText(title);
            tvMessage.setText(message);
            btnYes.setText(R.string.ok);
            btnNo.setText(R.string.cancel);


            iv_icon.setImageResource(icon);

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
     * Sends a new cart quantity for one product and reconciles the row with the server's answer.
     * new_quantity is applied on success, and old_quantity is written back into etCart on any
     * failure. The modelProducts argument must already hold new_quantity as its cart value because
     * it replaces the list entry directly.
     */
    private void updatecart(String productId, String new_quantity, String old_quantity, EditText etCart, ModelProducts modelProducts, int position) {
        // The customer id comes from the session on every call, so a change of login applies to
        // the next request.
        String userId = sessionManager.getCustIdSession();
        // A client is requested from APIClient on each call, using the base_url string resource.
        APIInterface apiInterface = APIClient.getClient(context.getString(R.string.base_url), context).create(APIInterface.class);
        call = apiInterface.createAddCart(userId, productId, new_quantity);
        call.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(@NonNull Call<DataAddCart> call, @NonNull Response<DataAddCart> response) {
                // Cleared before the status is checked so the keyboard-closed check can submit
                // again whatever the outcome.
                keyboardCount = false;
                DataAddCart addcart = response.body();
                // Defaults cover a null body, a null status or a null message, so the checks below
                // never see null.
                String status = "", message = "Something went wrong. Please try again after sometime.";
                if (addcart != null) {
                    status = addcart.status;
                    message = addcart.message;
                }
                if (status == null) {
                    status = "";
                }
                if (message == null) {
                    message = "Something went wrong. Please try again after sometime.";
                }
                // Only the exact status "200" (ignoring case) counts as success; any other value,
                // including an empty one, takes the failure branch.
                if (status.equalsIgnoreCase("200")) {
                    // Replaces the entry at the bound position and rebinds that row, which moves
                    // it between the add button and the stepper as needed.
                    list.set(position, modelProducts);
                    notifyItemChanged(position);
                    Bundle params = new Bundle();
                    params.putString("id", productId);
                    params.putString("quantity", new_quantity);
                    // Logged only for accepted updates, with the product id and requested
                    // quantity. The same event name is used for increases and decreases.
                    mFirebaseAnalytics.logEvent("add_to_cart", params);
                    try {
                        // A 100 ms vibration as feedback. Devices without a vibrator service, or a
                        // missing permission, end up in the ignored catch.
                        Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        vibe.vibrate(100);
                    } catch (Exception ignored) {
                    }
                } else {
                    // Restores the field to the quantity before the change. The list entry is not
                    // touched, so a later rebind shows the same value.
                    etCart.setText(old_quantity);
                    showAlert("Cart Failed", message, R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataAddCart> call, @NonNull Throwable t) {
                keyboardCount = false;
                etCart.setText(old_quantity);
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView then reuses a holder
     * only for the same position, so a holder and its timer are never carried over to another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
