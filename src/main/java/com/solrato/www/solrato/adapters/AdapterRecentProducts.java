/*
 * Binds a list of ModelProducts into product cards that show the name, image, brand, a
 * struck-through MRP, the selling price, a discount badge, cart controls and, while an offer runs,
 * a countdown. Every quantity change goes through updatecart, whether it comes from the add
 * button, the minus and plus steppers, or a typed value committed when the field loses focus. Each
 * change is first clamped to the row's minimum and maximum quantity. Only a server status of "200"
 * replaces the list entry, rebinds the row, refreshes the header cart badge and logs an analytics
 * event; any other outcome puts the previous quantity back in the field. The shared keyboardCount
 * flag links the keyboard-detection listener to a typed update in flight, and each holder's
 * CountDownTimer is cancelled or restarted by the recycle, detach, attach and bind callbacks.
 */
package com.solrato.www.solrato.adapters;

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
import com.solrato.www.solrato.activities.Cart;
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
 * The list reference is stored as passed, so list.set in updatecart writes into the caller's List
 * object as well as this adapter's view of it.
 */
public class AdapterRecentProducts extends RecyclerView.Adapter<AdapterRecentProducts.ViewHolder> {
    /**
     * Set true when a typed quantity is committed on focus loss, and reset to false in both
     * updatecart callbacks. While it is true, the global layout listener does not clear the
     * quantity field's focus even when the keyboard looks closed.
     */
    boolean keyboardCount=false;
    /**
     * Holds the most recent cart request; each updatecart call overwrites it, so earlier requests
     * are no longer referenced here.
     */
    Call<DataAddCart> call;
    final List<ModelProducts> list;
    /**
     * layProducts is used only to measure the visible window frame for keyboard detection;
     * layHeaderCart and tvHeaderCart form the cart-count badge that showCartCount updates.
     */
    final LinearLayout layProducts,layHeaderCart;
    final TextView tvHeaderCart;
    final Context context;
    final SessionManager sessionManager;
    final FirebaseAnalytics mFirebaseAnalytics;

    public AdapterRecentProducts(Context context, List<ModelProducts> list, SessionManager sessionManager, TextView tvHeaderCart, LinearLayout layHeaderCart, LinearLayout layProducts, FirebaseAnalytics mFirebaseAnalytics) {
        this.list = list;
        this.context = context;
        this.sessionManager = sessionManager;
        this.tvHeaderCart = tvHeaderCart;
        this.layHeaderCart = layHeaderCart;
        this.layProducts = layProducts;
        this.mFirebaseAnalytics = mFirebaseAnalytics;
    }

    // total number of cards
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every position its own view type. RecyclerView only hands a
        // recycled holder to an item of the same type, so a holder is only reused for the same
        // index and onCreateViewHolder runs for each position.
        return position;
    }

    /**
     * Looks up each view of list_products once. countDownTimer is the only non-final field; it
     * holds the bound row's offer countdown, or null when none was started or the holder was
     * recycled.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CountDownTimer countDownTimer;
        final LinearLayout layItem;
        final TextView tvName,tvPrice,tvMrp,tvDiscount,tvCart,tvBrand,tvDealsTimer;
        final ImageView ivImage,ivCart,ivCartIcon;
        final LinearLayout layCart,layCartUp,layMinus,layPlus,layDealsTimer;
        final EditText etCart;

        public ViewHolder(View v) {
            super(v);
            layItem = v.findViewById(R.id.layItem);
            layDealsTimer = v.findViewById(R.id.layDealsTimer);
            tvName = v.findViewById(R.id.tvName);
            tvPrice = v.findViewById(R.id.tvPrice);
            tvMrp = v.findViewById(R.id.tvMrp);
            tvDiscount = v.findViewById(R.id.tvDiscount);
            tvCart = v.findViewById(R.id.tvCart);
            tvDealsTimer = v.findViewById(R.id.tvDealsTimer);
            ivImage = v.findViewById(R.id.ivImage);
            tvBrand = v.findViewById(R.id.tvBrand);
            ivCart = v.findViewById(R.id.ivCart);
            ivCartIcon = v.findViewById(R.id.ivCartIcon);
            layCart = v.findViewById(R.id.layCart);
            layCartUp = v.findViewById(R.id.layCartUp);
            layMinus = v.findViewById(R.id.layMinus);
            layPlus = v.findViewById(R.id.layPlus);
            etCart = v.findViewById(R.id.etCart);
        }
    }

    @NonNull
    @Override
    public AdapterRecentProducts.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_products, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull AdapterRecentProducts.ViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled holder drops its timer entirely, so a later attach does not rebind it; the
        // next bind decides whether a new countdown starts.
        if(holder.countDownTimer!=null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull AdapterRecentProducts.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Detach only cancels and keeps the reference, which is how onViewAttachedToWindow tells
        // that this row had a countdown.
        if(holder.countDownTimer!=null) {
            holder.countDownTimer.cancel();
        }
    }

    // a row that comes back without a new bind counts its offer down again from now
    @Override
    public void onViewAttachedToWindow(@NonNull AdapterRecentProducts.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The NO_POSITION check skips holders that are no longer tied to an item, where rebinding
        // would have no valid index into list.
        if(holder.countDownTimer!=null && holder.getAdapterPosition()!=RecyclerView.NO_POSITION) {
            onBindViewHolder(holder, holder.getAdapterPosition());
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull final AdapterRecentProducts.ViewHolder holder, final int i) {

        // Every field is copied into a final local because the click, focus and timer listeners
        // below capture them. They keep this bind's values until the next bind installs new
        // listeners.
        final String productId = list.get(i).getProductId();
        final String productName = list.get(i).getProductName();
        final String productImage = list.get(i).getProductImage();
        final String productMrp = list.get(i).getProductMrp();
        final String productPrice = list.get(i).getProductPrice();
        final String productSlab = list.get(i).getProductSlab();
        final String productStock = list.get(i).getProductStock();
        final String productBrand = list.get(i).getProductBrand();
        final String productCart = list.get(i).getProductCart();
        final String productOfferPrice = list.get(i).getProductOfferPrice();
        final String productEndDate = list.get(i).getProductEndDate();
        final String productStartDate = list.get(i).getProductStartDate();
        final String productOfferStatus = list.get(i).getProductOfferStatus();
        final String productMOQ = list.get(i).getProductMOQ();
        final String productMAQ = list.get(i).getProductMAQ();

        holder.tvName.setText(productName);
        String productRate = context.getString(R.string.rupee) + productMrp;
        // A null or empty MRP skips formatting and is joined to the rupee sign as it stands.
        if(productMrp!=null && productMrp.length()>0){
            // Formats to two decimals and drops them when they are .00, e.g. "120" becomes
            // "120.00" and then "120", while "99.5" stays "99.50".
            productRate = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(productMrp)).replace(",","");
            if(productRate.contains(".00")){
                productRate = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(productMrp)).replace(",","");
            }
        }
        // The strike flag is OR-ed into the existing paint flags so the others stay set.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvMrp.setText(productRate);

        // Glide loads the image asynchronously into ivImage and shows star_grey if the load fails.
        RequestOptions options = new RequestOptions().error(R.drawable.star_grey);
        Glide.with(context).load(productImage).apply(options).into(holder.ivImage);

        // Starts from the regular price; it is replaced by the offer price only when the offer
        // window check below passes.
        String priceString = productPrice;
        boolean isOffer = false;

        try {
            // Offer status is compared as text; any value other than "1", or null, skips the
            // window check and keeps the regular price.
            if(productOfferStatus!=null && productOfferStatus.equalsIgnoreCase("1")) {
                // Now is formatted in GMT+05:30, so the comparison below works in IST wall-clock
                // time.
                SimpleDateFormat sdfIst = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                sdfIst.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                String currentDateTime=sdfIst.format(new Date());

                // the current IST time is parsed back with the device time zone, like the offer dates
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date endDate = sdf.parse(productEndDate);
                Date startDate = sdf.parse(productStartDate);
                Date currentDate = sdf.parse(currentDateTime);

                // Both bounds are exclusive, so at exactly the start or end second the regular
                // price is used. A date that fails to parse throws, the exception is swallowed,
                // and the regular price also stays.
                if (currentDate != null && endDate != null && startDate != null && currentDate.after(startDate) && currentDate.before(endDate)) {
                    priceString = productOfferPrice;
                    isOffer = true;
                }
            }
        } catch (Exception ignored) {
        }

        // The selling price is built the same way as the MRP: rupee sign plus two decimals,
        // trimmed to a whole number when the decimals are .00.
        String productSellingPrice = context.getString(R.string.rupee) + priceString;
        if(priceString!=null && priceString.length()>0) {
            productSellingPrice = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(priceString)).replace(",", "");
            if (productSellingPrice.contains(".00")) {
                productSellingPrice = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(priceString)).replace(",", "");
            }
            holder.tvMrp.setVisibility(View.VISIBLE);
            // The MRP is hidden only when both texts match, compared as strings and not as
            // numbers, so "120" against "120.00" still shows both.
            if (priceString.equalsIgnoreCase(productMrp)) {
                holder.tvMrp.setVisibility(View.GONE);
            }
        }
        holder.tvPrice.setText(productSellingPrice);

        // An empty brand uses INVISIBLE rather than GONE, so the brand line keeps its space in the
        // layout.
        if(productBrand!=null && productBrand.length()>0) {
            holder.tvBrand.setVisibility(View.VISIBLE);
            holder.tvBrand.setText(productBrand);
        }else {
            holder.tvBrand.setVisibility(View.INVISIBLE);
        }

        // discount stays "0" unless the price is below the MRP; an equal or higher price, or text
        // that does not parse, leaves "0" and the badge hidden.
        String discount="0";
        float discountF = 0;
        try {
            if (productMrp != null && productMrp.length() > 0 && priceString != null && priceString.length() > 0) {
                float pPrice = Float.parseFloat(priceString);
                float mrp = Float.parseFloat(productMrp);

                if (pPrice < mrp) {
                    // Percentage off the MRP, e.g. price 90 and MRP 120 gives 100 - 9000/120 = 25,
                    // shown as "25% off".
                    discountF = 100 - (pPrice * 100) / mrp;
                    discount = String.format(Locale.ENGLISH, "%.0f", discountF).replace(",", "") + "%";
                }
            }
        }catch (Exception ignored){
        }
        // Discounts under 5 percent are hidden, judged on the unrounded value: price 115 against
        // MRP 120 gives about 4.17, so no badge appears.
        if(discount.equalsIgnoreCase("0") || discountF<5){
            holder.tvDiscount.setVisibility(View.INVISIBLE);
        }else {
            holder.tvDiscount.setVisibility(View.VISIBLE);
            discount = discount + " off";
            holder.tvDiscount.setText(discount);
        }

        long productStockInt=0;
        // Null or empty stock counts as 0, which makes the row sold out.
        if(productStock!=null && productStock.length()>0){
            productStockInt = Long.parseLong(productStock);
        }

        long productCartInt=0;
        // Null or empty cart quantity counts as 0, so the add button is shown instead of the
        // stepper.
        if(productCart!=null && productCart.length()>0){
            productCartInt = Long.parseLong(productCart);
        }

        // There are three states. In stock with a quantity shows the stepper filled with that
        // quantity. In stock without one shows the add button. No stock shows a sold-out button
        // whose taps the guard in its listener ignores.
        if(productStockInt>0){
            if(productCartInt>0){
                holder.layCart.setVisibility(View.GONE);
                holder.layCartUp.setVisibility(View.VISIBLE);
                holder.etCart.setText(productCart);
            }else {
                holder.layCart.setVisibility(View.VISIBLE);
                holder.layCartUp.setVisibility(View.GONE);
                holder.tvCart.setText(R.string.add_to_cart);
                holder.layCart.setBackgroundResource(R.drawable.ripple_effect6);

                holder.tvCart.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.ivCart.setVisibility(View.VISIBLE);
            }
        }else {
            // The sold-out state reuses layCart with different text, background and text colour,
            // and hides the cart image.
            holder.tvCart.setText(R.string.soldout);
            holder.layCart.setBackgroundResource(R.drawable.button_shape9);

            holder.tvCart.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.ivCart.setVisibility(View.GONE);
            holder.layCart.setVisibility(View.VISIBLE);
            holder.layCartUp.setVisibility(View.GONE);
        }

        String moq = productMOQ;
        // MOQ falls back to 1 when it is null, empty or "0". The string form is kept for alerts
        // and the rebuilt model; the long form is used in comparisons.
        if (moq==null || moq.length()==0 || moq.equalsIgnoreCase("0")) {
            moq = "1";
        }
        final String finalProductMOQ = moq;
        long finalProductMOQInt = Long.parseLong(finalProductMOQ);

        String maq = productMAQ;
        // MAQ falls back to 999 when it is null or empty, the same cap the plus button enforces.
        // Unlike MOQ, an explicit "0" is kept as it is.
        if (maq==null || maq.length()==0) {
            maq = "999";
        }
        final String finalProductMAQ = maq;
        long finalProductMAQInt = Long.parseLong(finalProductMAQ);

        // Tapping the card opens ProductDetails with the product id and name as extras. Any
        // exception is swallowed, including the Activity cast for the transition, which runs after
        // the activity has started.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, ProductDetails.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("productName", productName);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }catch (Exception ignored){}
            }
        });

        // Captured so the add-button listener can ignore taps on a sold-out row.
        final long finalProductStockInt = productStockInt;
        holder.layCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // all proceed; but only when stock is more than 0
                    if(finalProductStockInt>0){
                        if(CheckNetwork.isAvailable(context)){
                            // A first add sends 1 raised to MOQ, e.g. MOQ 6 sends 6; a MAQ below 1
                            // overrides it with MAQ. The old value passed to updatecart is "0".
                            long cartValue = 1;
                            if (cartValue<finalProductMOQInt) {
                                cartValue = finalProductMOQInt;
                            }
                            if (1>finalProductMAQInt) {
                                cartValue = finalProductMAQInt;
                            }
                            String finalProductCart = String.valueOf(cartValue);

                            ModelProducts modelProducts = new ModelProducts();
                            modelProducts.setProductId(productId);
                            modelProducts.setProductName(productName);
                            modelProducts.setProductMrp(productMrp);
                            modelProducts.setProductPrice(productPrice);
                            modelProducts.setProductSlab(productSlab);
                            modelProducts.setProductStock(productStock);
                            modelProducts.setProductBrand(productBrand);
                            modelProducts.setProductCart(finalProductCart);
                            modelProducts.setProductOfferStatus(productOfferStatus);
                            modelProducts.setProductOfferPrice(productOfferPrice);
                            modelProducts.setProductStartDate(productStartDate);
                            modelProducts.setProductEndDate(productEndDate);
                            modelProducts.setProductImage(productImage);
                            modelProducts.setProductMOQ(finalProductMOQ);
                            modelProducts.setProductMAQ(finalProductMAQ);
                            updatecart(productId, finalProductCart,"0",holder.etCart,modelProducts,i);

                        }else {
                            // Without a network no request is made and the alert is the only
                            // effect.
                            showAlert("Network Issue", "Please check your internet connection and try again.",R.drawable.nowifi3);
                        }
                    }

                }catch (Exception ignored){}
            }
        });

        holder.layMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(CheckNetwork.isAvailable(context)){
                        // The field is reset to the quantity from the last bind before it is read,
                        // so each step starts from the bound quantity and discards typing that was
                        // not committed.
                        holder.etCart.setText(productCart);
                        String finalProductCart = holder.etCart.getText().toString().trim();
                        long finalProductCartInt=0;
                        if(finalProductCart.length()>0) {
                            finalProductCartInt = Long.parseLong(finalProductCart);
                        }
                        // Stepping down from 1 gives 0, which the next check skips, so the minus
                        // button never sends a quantity below 1 and the item stays in the cart.
                        finalProductCartInt = finalProductCartInt-1;

                        // check whether count is still at least one then update the server
                        if(finalProductCartInt>=1) {
                            // all ok; now check whether its within range
                            if (finalProductCartInt<finalProductMOQInt) {
                                // below range so display alert and use the minimum quantity
                                showAlert("Minimum Required", "Minimum " + finalProductMOQ + " quantities required for " + productName,R.drawable.failed3);

                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(productBrand);
                                modelProducts.setProductCart(finalProductMOQ);
                                modelProducts.setProductOfferStatus(productOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQ);
                                modelProducts.setProductMAQ(finalProductMAQ);
                                // The old value passed is the count before decrementing, restored
                                // in the field if the request fails.
                                updatecart(productId,finalProductMOQ,String.valueOf(finalProductCartInt+1),holder.etCart,modelProducts,i);

                            } else if (finalProductCartInt>finalProductMAQInt) {
                                // above range so display alert and use the maximum quantity
                                showAlert("Maximum Available", "Maximum " + finalProductMAQ + " quantities available for " + productName,R.drawable.failed3);

                                // Reached only when the bound quantity was already at least two
                                // above MAQ; the request pulls it down to MAQ.
                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(productBrand);
                                modelProducts.setProductCart(finalProductMAQ);
                                modelProducts.setProductOfferStatus(productOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQ);
                                modelProducts.setProductMAQ(finalProductMAQ);
                                updatecart(productId,finalProductMAQ, String.valueOf(finalProductCartInt+1),holder.etCart,modelProducts,i);

                            } else {
                                // all proceed; send the new quantity to the server and refresh UI
                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(productBrand);
                                modelProducts.setProductCart(String.valueOf(finalProductCartInt));
                                modelProducts.setProductOfferStatus(productOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQ);
                                modelProducts.setProductMAQ(finalProductMAQ);
                                // Within range, the decremented count is sent and the
                                // pre-decrement count is the restore value.
                                updatecart(productId, String.valueOf(finalProductCartInt),String.valueOf(finalProductCartInt+1),holder.etCart,modelProducts,i);

                            }
                        }

                    }else {
                        showAlert("Network Issue", "Please check your internet connection and try again.",R.drawable.nowifi3);
                    }
                }catch (Exception ignored){}
            }
        });

        holder.layPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // first see whether network available
                    if(CheckNetwork.isAvailable(context)){
                        holder.etCart.setText(productCart);
                        String finalProductCart = holder.etCart.getText().toString().trim();
                        long finalProductCartInt=0;
                        if(finalProductCart.length()>0) {
                            finalProductCartInt = Long.parseLong(finalProductCart);
                        }
                        // Kept as the restore value if the server rejects the increment.
                        long previousCartInt = finalProductCartInt;
                        finalProductCartInt = finalProductCartInt+1;

                        // Raising to MOQ lets the first step from 0 jump to the minimum, e.g. 0
                        // with MOQ 10 sends 10. A result above 999 sends nothing and shows no
                        // alert, so 999 stays 999.
                        if (finalProductCartInt<finalProductMOQInt) {
                            finalProductCartInt=finalProductMOQInt;
                        }

                        // check whether count is still at most 999 then update the server
                        if(finalProductCartInt<=999) {
                            // all ok; now check whether its within range
                            if (finalProductCartInt<=finalProductMAQInt) {
                                // all proceed; send the new quantity to the server and refresh UI
                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(productBrand);
                                modelProducts.setProductCart(String.valueOf(finalProductCartInt));
                                modelProducts.setProductOfferStatus(productOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQ);
                                modelProducts.setProductMAQ(finalProductMAQ);
                                // The new count is at most MAQ, so it is sent as it is.
                                updatecart(productId,String.valueOf(finalProductCartInt),String.valueOf(previousCartInt),holder.etCart,modelProducts,i);

                            } else {
                                // above range so display alert and use the maximum quantity
                                showAlert("Maximum Available", "Maximum " + finalProductMAQ + " quantities available for " + productName,R.drawable.failed3);

                                // Over MAQ, e.g. quantity 10 with MAQ 10 steps to 11, shows this
                                // alert and resends 10.
                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(productBrand);
                                modelProducts.setProductCart(finalProductMAQ);
                                modelProducts.setProductOfferStatus(productOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQ);
                                modelProducts.setProductMAQ(finalProductMAQ);
                                updatecart(productId,finalProductMAQ,String.valueOf(previousCartInt),holder.etCart,modelProducts,i);

                            }
                        }

                    }else {
                        showAlert("Network Issue", "Please check your internet connection and try again.",R.drawable.nowifi3);
                    }
                }catch (Exception ignored){}
            }
        });

        holder.etCart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                // Done on the keyboard only clears focus and hides the keyboard; the focus
                // listener that this focus loss triggers commits the quantity. Returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        holder.etCart.clearFocus();
                    }catch (Exception ignored){}
                    InputMethodManager in = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);
                    return true;
                }
                // Other editor actions return false so their default handling still applies.
                return false;
            }
        });

        // Treats the soft keyboard as closed when the visible window frame leaves out only a small
        // part of the root view's height.
        holder.etCart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                layProducts.getWindowVisibleDisplayFrame(r);

                int screenHeight = layProducts.getRootView().getHeight();
                // Example: a root height of 2000 px with the visible frame ending at 1900 leaves
                // 100 px, under the 300 px threshold (15 percent). The keyboard counts as closed
                // and the field loses focus, which commits the typed value.
                int keypadHeight = screenHeight - r.bottom;

                // keyboardCount is true while a typed value is being sent, so focus is not cleared
                // again until updatecart's callback resets the flag.
                if (keypadHeight < screenHeight * 0.15 && keyboardCount==false) {
                    holder.etCart.clearFocus();
                }
            }
        });

        // The quantity from the last bind; a typed value equal to it is not sent.
        final long savedCartInt = productCartInt;
        holder.etCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only losing focus acts; gaining focus does nothing here.
                if (hasFocus == false) {
                    try {
                        String finalProductCart = holder.etCart.getText().toString().trim();
                        // Empty text counts as 0. Non-numeric text throws and the exception is
                        // swallowed, so only the keyboard hide after the try still runs.
                        long finalProductCartInt=0;
                        if(finalProductCart.length()>0) {
                            finalProductCartInt = Long.parseLong(finalProductCart);
                        }

                        if(finalProductCartInt==0){
                            // zero so display alert and restore the previous value
                            holder.etCart.setText(productCart);
                            showAlert("Cart Failed", "Please enter a valid quantity",R.drawable.failed3);
                        }else if (finalProductCartInt!=savedCartInt) {
                            // all okay so proceed further
                            keyboardCount=true;
                            // Typed values are clamped like the steppers, e.g. 3 with MOQ 5 sends
                            // 5 and 2000 with MAQ 999 sends 999. In each branch the bound quantity
                            // is the value restored on failure, and updatecart's callbacks clear
                            // keyboardCount again.
                            if (finalProductCartInt<finalProductMOQInt) {
                                // below range so display alert and use the minimum quantity
                                showAlert("Minimum Required", "Minimum " + finalProductMOQ + " quantities required for " + productName,R.drawable.failed3);

                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(productBrand);
                                modelProducts.setProductCart(finalProductMOQ);
                                modelProducts.setProductOfferStatus(productOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQ);
                                modelProducts.setProductMAQ(finalProductMAQ);
                                updatecart(productId,finalProductMOQ,productCart,holder.etCart,modelProducts,i);

                            } else if (finalProductCartInt>finalProductMAQInt) {
                                // above range so display alert and use the maximum quantity
                                showAlert("Maximum Available", "Maximum " + finalProductMAQ + " quantities available for " + productName,R.drawable.failed3);

                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(productBrand);
                                modelProducts.setProductCart(finalProductMAQ);
                                modelProducts.setProductOfferStatus(productOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQ);
                                modelProducts.setProductMAQ(finalProductMAQ);
                                updatecart(productId,finalProductMAQ,productCart,holder.etCart,modelProducts,i);

                            }else {
                                // all proceed; send the new quantity to the server and refresh UI
                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(productBrand);
                                modelProducts.setProductCart(String.valueOf(finalProductCartInt));
                                modelProducts.setProductOfferStatus(productOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQ);
                                modelProducts.setProductMAQ(finalProductMAQ);
                                updatecart(productId, String.valueOf(finalProductCartInt),productCart,holder.etCart,modelProducts,i);

                            }
                        }
                    }catch (Exception ignored){}
                    // Sits after the try, so the keyboard is hidden even when parsing or sending
                    // failed.
                    InputMethodManager in = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);
                }
            }

        });

        // The timer row starts hidden on every bind, and only a tick that computes a positive
        // remaining time shows it.
        holder.layDealsTimer.setVisibility(View.GONE);
        if(isOffer){
            holder.tvDealsTimer.setText("");
            // Stops any countdown left from an earlier bind of this holder before a new one takes
            // its place.
            if(holder.countDownTimer!=null) {
                holder.countDownTimer.cancel();
            }

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date endDate = sdf.parse(productEndDate);
                // Unlike the offer check, now is formatted and parsed in the device time zone; the
                // round trip also drops the milliseconds.
                Date currentDate = sdf.parse(sdf.format(new Date()));

                if (currentDate != null && endDate != null && currentDate.before(endDate)) {
                    long startTime=0;
                    // The end date's epoch value is passed to the timer as its duration, so
                    // millisUntilFinished starts near that value and onTick derives the remaining
                    // time from it and the start time.
                    long thendiff = endDate.getTime();

                    startTime = currentDate.getTime();
                    final long[] cdstartTime = {startTime};

                    holder.countDownTimer = new CountDownTimer(thendiff, 1000) {
                        public void onTick(long millisUntilFinished) {
                            // Each tick lowers cdstartTime by 1 while millisUntilFinished falls by
                            // about 1000, so diff starts near end minus now and shrinks by about a
                            // second per tick. Example: an offer ending three hours from now gives
                            // diff near 10,800,000 ms, shown as 03:00:00.
                            cdstartTime[0] = cdstartTime[0] - 1;
                            long diff = millisUntilFinished - cdstartTime[0];
                            // Seconds and minutes wrap at 60.
                            long diffSeconds = diff / 1000 % 60;
                            long diffMinutes = diff / (60 * 1000) % 60;
                            // whole days are not shown, only the hours within the day
                            long diffHours = diff / (60 * 60 * 1000) % 24;

                            String hours = String.format(Locale.ENGLISH, "%d", diffHours);
                            String min = String.format(Locale.ENGLISH, "%d", diffMinutes);
                            String sec = String.format(Locale.ENGLISH, "%d", diffSeconds);

                            String timer = hours + " : " + min + " : " + sec;

                            // A negative part or all zeros ends the countdown through onFinish
                            // instead of showing a value.
                            if(timer.equals("0 : 0 : 0") || timer.contains("-")){
                                // time up; hide timer
                                onFinish();
                            }else {
                                // Each part is padded to two digits, e.g. 3, 5 and 7 become
                                // 03:05:07; the spaced form above is used only for the end check.
                                if(hours.length()==1){
                                    hours = "0"+hours;
                                }
                                if(min.length()==1){
                                    min = "0"+min;
                                }
                                if(sec.length()==1){
                                    sec = "0"+sec;
                                }
                                timer = hours+":"+min+":"+sec;
                                holder.tvDealsTimer.setText(timer);
                                holder.layDealsTimer.setVisibility(View.VISIBLE);
                            }
                        }

                        public void onFinish() {
                            if(holder.countDownTimer!=null) {
                                holder.countDownTimer.cancel();
                            }
                            holder.tvDealsTimer.setText("");
                            holder.layDealsTimer.setVisibility(View.GONE);
                            // Rebinding the row runs the offer check again, which shows the
                            // regular price once the end time has passed.
                            notifyItemChanged(i);
                        }
                    };
                    // The holder owns the started timer; recycle, detach, onFinish and the next
                    // bind each cancel it.
                    holder.countDownTimer.start();

                }else {
                    holder.tvDealsTimer.setText("");
                    holder.layDealsTimer.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }

        }else {
            // Without an active offer, an earlier countdown of this holder is stopped, but its
            // reference stays, so a later attach still rebinds the row.
            if(holder.countDownTimer!=null){
                holder.countDownTimer.cancel();
            }
        }

        // The cart icon opens the Cart screen; the Activity cast for the transition fails silently
        // when context is not an Activity.
        holder.ivCartIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent m = new Intent(context, Cart.class);
                    context.startActivity(m);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception ignored) {
                }
            }
        });

    }

    /**
     * Shows a dialog with no title, the alertdialog layout, a transparent window and two buttons
     * that both only dismiss it. Back and outside touches cannot close it, so the user must tap a
     * button. Any exception, such as a missing view, is swallowed and no dialog appears.
     */
    private void showAlert(String title,String message,int image) {
        try {
            final Dialog alertDialog = new Dialog(context);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if(alertDialog.getWindow()!=null) {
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
            ivIcon.setImageResource(image);

            tvTitle.setText(title);
            tvMessage.setText(message);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    }catch (Exception ignored){}
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    }catch (Exception ignored){}
                }
            });

            alertDialog.show();
        } catch (Exception ignored) {}
    }

    /**
     * Sends productCart as the new quantity for productId, together with the session customer id,
     * through an asynchronous Retrofit call. The field shows whatever the caller left in it until
     * the reply arrives. On failure, oldCartValue is written back to etCart; only on success does
     * modelProductsNew replace the entry at position.
     */
    private void updatecart(final String productId, final String productCart, final String oldCartValue, final EditText etCart, final ModelProducts modelProductsNew, final int position) {
        String custId=sessionManager.getCustIdSession();

        // A client and interface are created for each request from the base_url string resource.
        APIInterface apiInterface = APIClient.getClient(context.getString(R.string.base_url),context).create(APIInterface.class);
        call = apiInterface.createAddCart(custId,productId,productCart);

        call.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(@NonNull Call<DataAddCart> call, @NonNull Response<DataAddCart> response) {
                // Cleared on every reply so the keyboard listener can clear focus again.
                keyboardCount = false;
                // get The response from JSON
                DataAddCart dataAddCart = response.body();
                // The defaults cover a null body, as Retrofit gives for an unsuccessful HTTP
                // response, which then takes the failure branch.
                String json_status="",json_message="Something went wrong. Please try again after sometime.";

                // now go through all data and get required values
                if(dataAddCart!=null){
                    json_status = dataAddCart.status;
                    json_message = dataAddCart.message;
                }

                // A body without a status counts as a failure.
                if(json_status==null){json_status="";}

                if(json_status.equalsIgnoreCase("200")){
                    // The header badge reads the count stored in the session.
                    showCartCount();

                    // Replacing the entry and rebinding makes the next bind use the new quantity,
                    // e.g. the stepper replaces the add button after a first add.
                    list.set(position, modelProductsNew);
                    notifyItemChanged(position);

                    // log to firebase analytics
                    Bundle params15 = new Bundle();
                    params15.putString("id", productId);
                    params15.putString("quantity", productCart);

                    // Logs "add_to_cart" with the id and quantity for every successful change,
                    // decreases included.
                    mFirebaseAnalytics.logEvent("add_to_cart", params15);

                    // vibrate
                    try {
                        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        if(v!=null) {
                            // Vibrates for 100 ms; a missing service or a permission error is
                            // swallowed.
                            v.vibrate(100);
                        }
                    }catch (Exception ignored){}

                }else {
                    // A rejected change restores the old quantity in the field and leaves the list
                    // entry as it was.
                    etCart.setText(oldCartValue);
                    if(json_message==null){json_message="Something went wrong. Please try again after sometime.";}
                    showAlert("Cart Failed", json_message,R.drawable.failed3);
                }

            }
            @Override
            public void onFailure(@NonNull Call<DataAddCart> call, @NonNull Throwable t) {
                // Network or conversion errors take the same path as a rejection, with a fixed
                // message.
                keyboardCount = false;
                etCart.setText(oldCartValue);
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.",R.drawable.failed3);
            }
        });

    }

    /**
     * Reads the cart count string from the session. Above 9 the badge shows nineplus, 1 to 9 shows
     * the number itself, and 0 or below sets zero and hides the badge.
     */
    private void showCartCount() {
        String cartCount = sessionManager.getCartCountSession();
        int cartCountInt = Integer.parseInt(cartCount);

        if(cartCountInt>9){
            tvHeaderCart.setText(R.string.nineplus);
            layHeaderCart.setVisibility(View.VISIBLE);
        }else {
            if(cartCountInt>0) {
                // show the label layout
                tvHeaderCart.setText(cartCount);
                layHeaderCart.setVisibility(View.VISIBLE);
            }else {
                // hide the label layout
                tvHeaderCart.setText(R.string.zero);
                layHeaderCart.setVisibility(View.GONE);
            }
        }
    }

}
