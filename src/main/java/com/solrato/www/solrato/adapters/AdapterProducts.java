/*
 * Renders a list of products as RecyclerView rows and lets the user change each product's cart
 * quantity from the row. onBindViewHolder fills a row with its price, discount, stock state and
 * deal countdown. It also attaches listeners for opening details, adding to the cart, the minus
 * and plus buttons, and typing a quantity. Every cart change is clamped to the row's minimum and
 * maximum quantity and then sent through updatecart. On a "200" status, updatecart swaps a rebuilt
 * model into the shared list, rebinds the row and refreshes the header cart badge. On any other
 * result it restores the previous quantity text and shows a dialog.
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
import retrofit2.Retrofit;

/**
 * Adapter over a mutable product list. It keeps the header badge views and one shared keyboard
 * flag so that listeners on any row can update state outside that row.
 */
@SuppressLint("SimpleDateFormat")
public class AdapterProducts extends RecyclerView.Adapter<AdapterProducts.ViewHolder> {

    /**
     * Rows are read by position. A successful cart update replaces the entry at that position with
     * a fresh model, so the caller's list changes too.
     */
    final List<ModelProducts> list;
    /**
     * Used for strings, Glide, system services and starting activities. The click handlers cast it
     * to Activity for the slide transition, and any exception there is swallowed.
     */
    final Context context;
    /**
     * Supplies the vertical/horizontal layout flag, the customer id sent with cart requests and
     * the cart count shown in the header badge.
     */
    final SessionManager sessionManager;
    /**
     * Header badge text that showCartCount rewrites after each successful cart update.
     */
    final TextView tvHeaderCart;
    /**
     * layHeaderCart is shown or hidden with the badge count. layProducts is only used to measure
     * the visible window when detecting the soft keyboard.
     */
    final LinearLayout layHeaderCart, layProducts;
    final FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Called once after each successful cart update, after the row has been rebound.
     */
    final UpdateListener updateListener;
    /**
     * Holds the most recent cart request; each updatecart call overwrites it.
     */
    Call<DataAddCart> call;
    /**
     * Set to true when a typed quantity is being submitted and back to false in both request
     * callbacks. While it is true, the keyboard-closed check does not clear the quantity field's
     * focus.
     */
    boolean keyboardCount = false;

    /**
     * Callback handed in by the owner of the list and fired only after a successful cart change.
     */
    public interface UpdateListener {
        void onClick();
    }

    /**
     * Caches the row's views. Both layouts chosen in onCreateViewHolder must contain every id
     * looked up here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem, layDealsTimer, layCart, layCartUp, layMinus, layPlus;
        final TextView tvName, tvPrice, tvMrp, tvDiscount, tvCart, tvDealsTimer, tvBrand, tvSaves;
        final ImageView ivImage, ivCart, ivCartIcon;
        final EditText etCart;
        /**
         * Kept on the holder so a later bind of the same holder can cancel the countdown started
         * by an earlier bind.
         */
        CountDownTimer countDownTimer;

        public ViewHolder(View view) {
            super(view);
            // get the reference of item view's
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
     * Stores the collaborators. Nothing is loaded or bound here; rows are filled in
     * onBindViewHolder.
     */
    public AdapterProducts(Context context, List<ModelProducts> list, SessionManager sessionManager,
                           TextView tvHeaderCart, LinearLayout layHeaderCart, LinearLayout layProducts,
                           FirebaseAnalytics mFirebaseAnalytics, UpdateListener updateListener) {
        this.list = list;
        this.context = context;
        this.sessionManager = sessionManager;
        this.tvHeaderCart = tvHeaderCart;
        this.layHeaderCart = layHeaderCart;
        this.layProducts = layProducts;
        this.mFirebaseAnalytics = mFirebaseAnalytics;
        this.updateListener = updateListener;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position and calls onCreateViewHolder once per position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v;
        // The session flag picks list_products1 for the vertical view and list_products otherwise.
        // The savings text later in binding is shown only in the vertical case.
        if (sessionManager.isViewVertical()) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_products1, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_products, parent, false);
        }
        ViewHolder vh = new ViewHolder(v); // pass the view to View Holder
        return vh;
    }

    // binding data to view holder UI fields
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // These values are captured when the row is bound, and every listener below closes over
        // them. A click therefore works from the quantity as it was at bind time until a
        // notifyItemChanged rebinds the row.
        final String productId = list.get(position).getProductId();
        final String productName = list.get(position).getProductName();
        final String productImage = list.get(position).getProductImage();
        final String productMrp = list.get(position).getProductMrp();
        final String productPrice = list.get(position).getProductPrice();
        final String productSlab = list.get(position).getProductSlab();
        final String productStock = list.get(position).getProductStock();
        final String productBrand = list.get(position).getProductBrand();
        final String productCart = list.get(position).getProductCart();
        final String productOfferPrice = list.get(position).getProductOfferPrice();
        final String productEndDate = list.get(position).getProductEndDate();
        final String productStartDate = list.get(position).getProductStartDate();
        final String productOfferStatus = list.get(position).getProductOfferStatus();
        final String productMOQ = list.get(position).getProductMOQ();
        final String productMAQ = list.get(position).getProductMAQ();

        // product name
        holder.tvName.setText(productName);

        // product regular mrp price
        String mrp = context.getString(R.string.rupee) + productMrp;
        // Prices are shown with two decimals, and a whole amount drops them. For example "120"
        // formats to "120.00", contains ".00" and is redone as "120", while "99.5" stays "99.50".
        // A null MRP leaves the rupee sign followed by "null".
        if (productMrp != null) {
            mrp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(productMrp)).replace(",", "");
            if (mrp.contains(".00")) {
                mrp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(productMrp)).replace(",", "");
            }
        }
        // The MRP is always drawn struck through. Whether it is visible at all is decided after
        // the selling price is known.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvMrp.setText(mrp);

        // product image
        RequestOptions requestOptions = new RequestOptions().error(R.drawable.star_grey);
        // Glide loads the image URL into the row and shows star_grey if the load fails.
        Glide.with(context).load(productImage).apply(requestOptions).into(holder.ivImage);

        // setting product offer price and deals timer
        boolean dealsTimer = false;
        // The regular price is used unless an active offer is found below.
        String sellPrice = productPrice;
        if (productOfferStatus != null) {
            try {
                // Only an offer status of "1" is checked. Any parse failure or missing date jumps
                // to the catch, which keeps the regular price and no timer.
                if (productOfferStatus.equalsIgnoreCase("1")) {
                    // dealing times
                    SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    // The current moment is written as wall-clock text in GMT+05:30. It is then
                    // parsed with the same pattern as the deal dates, so all three are compared as
                    // plain wall-clock values.
                    dfm.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                    String currentTime =  dfm.format(new Date());

                    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    Date dealsEndTime = simpleDate.parse(productEndDate);
                    Date dealsStartTime = simpleDate.parse(productStartDate);
                    Date currentDealsTime = simpleDate.parse(currentTime);

                    if (currentDealsTime != null && dealsEndTime != null && dealsStartTime != null) {
                        // Both bounds are strict: at exactly the start or end second the offer
                        // price is not used.
                        if (currentDealsTime.after(dealsStartTime) && currentDealsTime.before(dealsEndTime)) {
                            sellPrice = productOfferPrice;
                            dealsTimer = true;
                        }
                    }
                }
            } catch (Exception e) {
                //Do nothing
            }
        }

        // price
        String spl = context.getString(R.string.rupee) + sellPrice;
        // Formats the selling price the same way as the MRP. The struck MRP is shown by default
        // and hidden when the two prices match.
        if (sellPrice != null) {
            spl = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(sellPrice)).replace(",", "");
            if (spl.contains(".00")) {
                spl = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(sellPrice)).replace(",", "");
            }
            holder.tvMrp.setVisibility(View.VISIBLE);
            // This compares the raw strings, so the MRP hides only when the texts are identical,
            // for example "100" and "100". "100" against "100.00" still shows it.
            if (sellPrice.equalsIgnoreCase(productMrp)) {
                holder.tvMrp.setVisibility(View.GONE);
            }
        }
        holder.tvPrice.setText(spl);

        // product brand
        if (productBrand != null && productBrand.length() > 0) {
            holder.tvBrand.setVisibility(View.VISIBLE);
            holder.tvBrand.setText(productBrand);
        } else {
            // INVISIBLE keeps the space the brand line takes in the layout, unlike GONE.
            holder.tvBrand.setVisibility(View.INVISIBLE);
        }

        // discount check and update
        holder.tvSaves.setVisibility(View.GONE);
        // The discount stays "0" and 0 unless both prices parse and the selling price is below the
        // MRP. Any parse failure is swallowed and leaves these defaults.
        String discountStr = "0"; float discount = 0;
        try {
            if (productMrp != null && productMrp.length() > 0 && sellPrice != null && sellPrice.length() > 0) {
                float sp = Float.parseFloat(sellPrice); float mrpP = Float.parseFloat(productMrp);
                if (sp < mrpP) {
                    // Discount percentage from the two prices: selling 80 against MRP 100 gives
                    // 100 - 8000/100 = 20, formatted as "20%".
                    discount = 100 - ((sp * 100) / mrpP);
                    discountStr = String.format(Locale.ENGLISH, "%.0f", discount).replace(",", "")+"%";
                    // save alone
                    try {
                        // The savings line appears only in the vertical layout. Otherwise tvSaves
                        // stays GONE from the reset above.
                        if (discountStr.equalsIgnoreCase("0") || !sessionManager.isViewVertical()) {
                            // saving is shown only in the vertical view
                        } else {
                            // Savings use the same two-decimal rule. MRP 100 and selling price 80
                            // give a difference of 20, shown as the yousave1 text, a space, the
                            // rupee sign and "20".
                            float differ = mrpP - sp;
                            String save = context.getString(R.string.yousave1)+" "+context.getString(R.string.rupee) +String.format(Locale.ENGLISH, "%.2f", differ).replace(",", "");
                            if (save.contains(".00")) {
                                save = context.getString(R.string.yousave1)+" "+context.getString(R.string.rupee) +String.format(Locale.ENGLISH, "%.0f", differ).replace(",", "");
                            }
                            holder.tvSaves.setText(save);
                            holder.tvSaves.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        //Do Nothing
                    }
                }
            }
        } catch (Exception e) {
            //Do nothing
        }

        // update discount and save alone
        if (discountStr.equalsIgnoreCase("0") || discount<5) {
            // Discounts under 5 percent are hidden. For example 4.6 rounds to "5%" in the text,
            // but the float check against 4.6 still hides it.
            holder.tvDiscount.setVisibility(View.INVISIBLE);
        } else {
            holder.tvDiscount.setVisibility(View.VISIBLE);
            // A shown discount reads like "20% off".
            discountStr = discountStr+" off";
            holder.tvDiscount.setText(discountStr);
        }

        // check stock and product added in cart
        long productStockInt = 0, productCartInt = 0;
        // A missing stock value counts as 0, which puts the row in the sold-out state. A missing
        // cart value counts as 0, which shows the add button.
        if (productStock != null && productStock.length() > 0) {
            productStockInt = Long.parseLong(productStock);
        }
        if (productCart != null && productCart.length() > 0) {
            productCartInt = Long.parseLong(productCart);
        }

        // update visibilities
        if (productStockInt > 0) {
            // In stock with a positive cart quantity shows the minus/plus stepper holding that
            // quantity. In stock with nothing in the cart shows the add button styled as
            // available.
            if (productCartInt>0) {
                // product added in cart
                holder.layCart.setVisibility(View.GONE);
                holder.layCartUp.setVisibility(View.VISIBLE);
                holder.etCart.setText(productCart);
            } else {
                // product didn't add in cart
                holder.layCart.setVisibility(View.VISIBLE);
                holder.layCartUp.setVisibility(View.GONE);
                holder.tvCart.setText(R.string.add_to_cart);
                holder.layCart.setBackgroundResource(R.drawable.ripple_effect6);
                holder.tvCart.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.ivCart.setVisibility(View.VISIBLE);
            }
        } else {
            // product out of stock
            holder.tvCart.setText(R.string.soldout);
            // Out of stock reuses the add button as a sold-out label with a different background,
            // white text and no cart icon. Its click handler below does nothing when stock is 0.
            holder.layCart.setBackgroundResource(R.drawable.button_shape9);
            holder.tvCart.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.ivCart.setVisibility(View.GONE);
            holder.layCart.setVisibility(View.VISIBLE);
            holder.layCartUp.setVisibility(View.GONE);
        }

        // min and max quantity check
        final String finalProductMOQText =
                (productMOQ == null || productMOQ.length() == 0 || productMOQ.equalsIgnoreCase("0")) ? "1" : productMOQ;
        // min
        long finalProductMOQ = Long.parseLong(finalProductMOQText);
        // max, 999 by default
        final String finalProductMAQText = (productMAQ == null || productMAQ.length() == 0) ? "999" : productMAQ;
        // The text forms of both bounds are also written into every replacement model, so the row
        // keeps the same bounds after it is rebound.
        long finalProductMAQ = Long.parseLong(finalProductMAQText);
        // Both names hold the same maximum. The focus handler reads one and the plus handler reads
        // the other.
        final long maxQuantity = finalProductMAQ, maxQuantityPlus = finalProductMAQ;

        // function for opening details of clicked product
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // open product details activity
                    Intent intent = new Intent(context, ProductDetails.class);
                    // ProductDetails receives the product under the extras "productId" and
                    // "productName".
                    intent.putExtra("productId", productId);
                    intent.putExtra("productName", productName);
                    // The cast on the next line needs an Activity context. Any exception from
                    // starting or animating is caught and ignored.
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                    //Do Nothing
                }
            }
        });

        // function to add product in cart
        final long finalProductStockInt = productStockInt;
        // Adding starts from a quantity of 1 and only sends a request when the bound stock is
        // positive and the network check passes.
        holder.layCart.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                try {
                    // add only if the product is in stock
                    if (finalProductStockInt > 0) {
                        if (CheckNetwork.isAvailable(context)) {
                            // updating product cart value as 1, kept within the min and max quantity
                            String productCart = "1"; // default
                            // The starting quantity 1 is clamped into the bounds. With a minimum
                            // of 6 the request asks for 6; with the default minimum of 1 it asks
                            // for 1.
                            long theProductCart = Long.parseLong(productCart);
                            if (theProductCart < finalProductMOQ) {
                                productCart = String.valueOf(finalProductMOQ);
                            }
                            if (theProductCart > finalProductMAQ) {
                                productCart = String.valueOf(finalProductMAQ);
                            }
                            // A full copy of the product with the new quantity. updatecart swaps
                            // it into the list on success, so the rebound row shows the stepper.
                            ModelProducts modelProducts = new ModelProducts();
                            modelProducts.setProductId(productId);
                            modelProducts.setProductName(productName);
                            modelProducts.setProductMrp(productMrp);
                            modelProducts.setProductPrice(productPrice);
                            modelProducts.setProductSlab(productSlab);
                            modelProducts.setProductStock(productStock);
                            modelProducts.setProductBrand(productBrand);
                            modelProducts.setProductCart(productCart);
                            modelProducts.setProductOfferStatus(productOfferStatus);
                            modelProducts.setProductOfferPrice(productOfferPrice);
                            modelProducts.setProductStartDate(productStartDate);
                            modelProducts.setProductEndDate(productEndDate);
                            modelProducts.setProductImage(productImage);
                            modelProducts.setProductMOQ(finalProductMOQText);
                            modelProducts.setProductMAQ(finalProductMAQText);
                            // "0" is the previous quantity that the field is reset to if the
                            // request fails.
                            updatecart(productId, productCart, "0", holder.etCart, modelProducts, position);
                        } else {
                            // Without a network connection no request is made and only the dialog
                            // is shown.
                            showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                        }
                    }
                } catch (Exception e) {
                    //Do Nothing
                }
            }
        });

        // function to decrease product cart value
        holder.layMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each step sends the new quantity together with the old one, so a failed
                    // request can put the old text back.
                    if (CheckNetwork.isAvailable(context)) {
                        // setting latest cart value
                        holder.etCart.setText(productCart);
                        // getting a product cart value
                        String productCart1 = holder.etCart.getText().toString().trim();
                        // The field was just reset to the bound quantity, so any unsubmitted typed
                        // text is ignored. An empty value reads as 0.
                        long oldProductCart = 0;
                        if (productCart1.length()>0) {
                            oldProductCart = Long.parseLong(productCart1);
                        }
                        // decreasing product quantity by 1
                        long theProductCart = oldProductCart - 1;
                        // Going below 1 is ignored, so pressing minus at quantity 1 sends nothing
                        // and the item stays in the cart.
                        if (theProductCart < 1) {
                            //Do Nothing
                        } else if (theProductCart < finalProductMOQ) {
                            // Dropping under the minimum alerts and asks for the minimum instead.
                            // With a minimum of 5 and a quantity of 5, the step to 4 results in a
                            // request for 5.
                            showAlert("Minimum Required",
                                    "Minimum " + finalProductMOQText + " quantities required for " + productName,
                                    R.drawable.failed3);
                            ModelProducts modelProducts = new ModelProducts();
                            modelProducts.setProductId(productId);
                            modelProducts.setProductName(productName);
                            modelProducts.setProductMrp(productMrp);
                            modelProducts.setProductPrice(productPrice);
                            modelProducts.setProductSlab(productSlab);
                            modelProducts.setProductStock(productStock);
                            modelProducts.setProductBrand(productBrand);
                            modelProducts.setProductCart(finalProductMOQText);
                            modelProducts.setProductOfferStatus(productOfferStatus);
                            modelProducts.setProductOfferPrice(productOfferPrice);
                            modelProducts.setProductStartDate(productStartDate);
                            modelProducts.setProductEndDate(productEndDate);
                            modelProducts.setProductImage(productImage);
                            modelProducts.setProductMOQ(finalProductMOQText);
                            modelProducts.setProductMAQ(finalProductMAQText);
                            // The minimum is sent as the new quantity, and the value read before
                            // the step is kept for rollback.
                            updatecart(productId, finalProductMOQText,
                                    String.valueOf(oldProductCart), holder.etCart, modelProducts, position);
                        } else if (theProductCart > finalProductMAQ) {
                            // This is reachable when the bound quantity is already more than one
                            // above the maximum. For example, a maximum of 5 and a quantity of 8
                            // give a step to 7, which is clamped to 5.
                            showAlert("Maximum Available",
                                    "Maximum " + finalProductMAQText + " quantities available for " + productName,
                                    R.drawable.failed3);
                            ModelProducts modelProducts = new ModelProducts();
                            modelProducts.setProductId(productId);
                            modelProducts.setProductName(productName);
                            modelProducts.setProductMrp(productMrp);
                            modelProducts.setProductPrice(productPrice);
                            modelProducts.setProductSlab(productSlab);
                            modelProducts.setProductStock(productStock);
                            modelProducts.setProductBrand(productBrand);
                            modelProducts.setProductCart(finalProductMAQText);
                            modelProducts.setProductOfferStatus(productOfferStatus);
                            modelProducts.setProductOfferPrice(productOfferPrice);
                            modelProducts.setProductStartDate(productStartDate);
                            modelProducts.setProductEndDate(productEndDate);
                            modelProducts.setProductImage(productImage);
                            modelProducts.setProductMOQ(finalProductMOQText);
                            modelProducts.setProductMAQ(finalProductMAQText);
                            updatecart(productId, finalProductMAQText,
                                    String.valueOf(oldProductCart), holder.etCart, modelProducts, position);
                        } else {
                            // Within bounds, the decremented quantity is sent as is.
                            ModelProducts modelProducts = new ModelProducts();
                            modelProducts.setProductId(productId);
                            modelProducts.setProductName(productName);
                            modelProducts.setProductMrp(productMrp);
                            modelProducts.setProductPrice(productPrice);
                            modelProducts.setProductSlab(productSlab);
                            modelProducts.setProductStock(productStock);
                            modelProducts.setProductBrand(productBrand);
                            modelProducts.setProductCart(String.valueOf(theProductCart));
                            modelProducts.setProductOfferStatus(productOfferStatus);
                            modelProducts.setProductOfferPrice(productOfferPrice);
                            modelProducts.setProductStartDate(productStartDate);
                            modelProducts.setProductEndDate(productEndDate);
                            modelProducts.setProductImage(productImage);
                            modelProducts.setProductMOQ(finalProductMOQText);
                            modelProducts.setProductMAQ(finalProductMAQText);
                            updatecart(productId, String.valueOf(theProductCart),
                                    String.valueOf(oldProductCart), holder.etCart, modelProducts, position);
                        }
                    } else {
                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                    }
                } catch (Exception e) {
                    //Do Nothing
                }
            }
        });

        // function to increase product cart value
        holder.layPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Like minus, this reads the bound quantity, adds 1 and then applies the
                    // bounds before any request.
                    if (CheckNetwork.isAvailable(context)) {
                        // setting latest cart value
                        holder.etCart.setText(productCart);
                        // getting a product cart value
                        String productCart1 = holder.etCart.getText().toString().trim();
                        long oldProductCart = 0;
                        if (productCart1.length()>0) {
                            oldProductCart = Long.parseLong(productCart1);
                        }
                        // increasing product quantity by 1
                        long theProductCart = oldProductCart + 1;
                        // A step that still lands below the minimum jumps straight to it. With a
                        // minimum of 10 and a quantity of 3, the step to 4 becomes 10.
                        if (theProductCart < finalProductMOQ) {
                            theProductCart = finalProductMOQ;
                        }
                        // Anything above 999 is ignored without a message, whatever the maximum
                        // is.
                        if (theProductCart > 999) {
                            //Do Nothing
                        } else if (theProductCart > maxQuantityPlus) {
                            // Going past the maximum alerts and asks for the maximum instead. With
                            // a maximum of 5 and a quantity of 5, the step to 6 results in a
                            // request for 5.
                            showAlert("Maximum Available",
                                    "Maximum " + finalProductMAQText + " quantities available for " + productName,
                                    R.drawable.failed3);
                            ModelProducts modelProducts = new ModelProducts();
                            modelProducts.setProductId(productId);
                            modelProducts.setProductName(productName);
                            modelProducts.setProductMrp(productMrp);
                            modelProducts.setProductPrice(productPrice);
                            modelProducts.setProductSlab(productSlab);
                            modelProducts.setProductStock(productStock);
                            modelProducts.setProductBrand(productBrand);
                            modelProducts.setProductCart(finalProductMAQText);
                            modelProducts.setProductOfferStatus(productOfferStatus);
                            modelProducts.setProductOfferPrice(productOfferPrice);
                            modelProducts.setProductStartDate(productStartDate);
                            modelProducts.setProductEndDate(productEndDate);
                            modelProducts.setProductImage(productImage);
                            modelProducts.setProductMOQ(finalProductMOQText);
                            modelProducts.setProductMAQ(finalProductMAQText);
                            updatecart(productId, finalProductMAQText,
                                    String.valueOf(oldProductCart), holder.etCart, modelProducts, position);
                        } else {
                            // Within bounds, the incremented quantity is sent as is.
                            ModelProducts modelProducts = new ModelProducts();
                            modelProducts.setProductId(productId);
                            modelProducts.setProductName(productName);
                            modelProducts.setProductMrp(productMrp);
                            modelProducts.setProductPrice(productPrice);
                            modelProducts.setProductSlab(productSlab);
                            modelProducts.setProductStock(productStock);
                            modelProducts.setProductBrand(productBrand);
                            modelProducts.setProductCart(String.valueOf(theProductCart));
                            modelProducts.setProductOfferStatus(productOfferStatus);
                            modelProducts.setProductOfferPrice(productOfferPrice);
                            modelProducts.setProductStartDate(productStartDate);
                            modelProducts.setProductEndDate(productEndDate);
                            modelProducts.setProductImage(productImage);
                            modelProducts.setProductMOQ(finalProductMOQText);
                            modelProducts.setProductMAQ(finalProductMAQText);
                            updatecart(productId, String.valueOf(theProductCart),
                                    String.valueOf(oldProductCart), holder.etCart, modelProducts, position);
                        }
                    } else {
                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                    }
                } catch (Exception e) {
                    //Do Nothing
                }
            }
        });

        // function to enter or update product cart quantity directly
        holder.etCart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the Done key, dropping focus triggers the focus handler below, which submits
                // the typed quantity. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        holder.etCart.clearFocus();
                    } catch (Exception e) {
                        //Do Nothing
                    }
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // The quantity this row was bound with. Typed values equal to it are not sent.
        long finalProductCartInt = productCartInt;
        holder.etCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Typed quantities are submitted only when the field loses focus. Non-numeric text
                // makes the parse throw, which is caught, so nothing is sent and the text stays as
                // typed.
                if (!hasFocus) {
                    try {
                        String productCart1 = holder.etCart.getText().toString().trim();
                        long theProductCart = 0;
                        if (productCart1.length()>0) {
                            theProductCart = Long.parseLong(productCart1);
                        }
                        // Empty or 0 restores the bound quantity and alerts instead of removing
                        // the item.
                        if (theProductCart == 0) {
                            holder.etCart.setText(productCart);
                            showAlert("Cart Failed", "Please enter a valid quantity", R.drawable.failed3);
                        } else if (theProductCart != finalProductCartInt) {
                            // Marks a typed submission as in flight; both request callbacks reset
                            // the flag.
                            keyboardCount = true;
                            // Typed values below the minimum are raised to it. With a minimum of
                            // 6, typing 2 alerts and sends 6, with the bound quantity kept for
                            // rollback.
                            if (theProductCart < finalProductMOQ) {
                                showAlert("Minimum Required",
                                        "Minimum " + finalProductMOQText + " quantities required for " + productName,
                                        R.drawable.failed3);
                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(productBrand);
                                modelProducts.setProductCart(finalProductMOQText);
                                modelProducts.setProductOfferStatus(productOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQText);
                                modelProducts.setProductMAQ(finalProductMAQText);
                                updatecart(productId, finalProductMOQText, productCart, holder.etCart, modelProducts, position);
                            } else if (theProductCart <= maxQuantity) {
                                // A value from the minimum up to the maximum is sent as typed.
                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(productBrand);
                                modelProducts.setProductCart(String.valueOf(theProductCart));
                                modelProducts.setProductOfferStatus(productOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQText);
                                modelProducts.setProductMAQ(finalProductMAQText);
                                updatecart(productId, String.valueOf(theProductCart), productCart, holder.etCart, modelProducts, position);
                            } else {
                                // Typed values above the maximum are lowered to it. With a maximum
                                // of 20, typing 50 alerts and sends 20.
                                showAlert("Maximum Available",
                                        "Maximum " + finalProductMAQText + " quantities available for " + productName,
                                        R.drawable.failed3);
                                ModelProducts modelProducts = new ModelProducts();
                                modelProducts.setProductId(productId);
                                modelProducts.setProductName(productName);
                                modelProducts.setProductMrp(productMrp);
                                modelProducts.setProductPrice(productPrice);
                                modelProducts.setProductSlab(productSlab);
                                modelProducts.setProductStock(productStock);
                                modelProducts.setProductBrand(productBrand);
                                modelProducts.setProductCart(finalProductMAQText);
                                modelProducts.setProductOfferStatus(productOfferStatus);
                                modelProducts.setProductOfferPrice(productOfferPrice);
                                modelProducts.setProductStartDate(productStartDate);
                                modelProducts.setProductEndDate(productEndDate);
                                modelProducts.setProductImage(productImage);
                                modelProducts.setProductMOQ(finalProductMOQText);
                                modelProducts.setProductMAQ(finalProductMAQText);
                                updatecart(productId, finalProductMAQText, productCart, holder.etCart, modelProducts, position);
                            }
                        }
                    } catch (Exception e) {
                        //Do Nothing
                    }
                    // The keyboard is hidden on every focus loss, including after a caught
                    // exception.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);
                }
            }
        });
        // Runs on every layout pass of the row's window to tell whether the soft keyboard is open,
        // by comparing the visible frame with the root view height.
        holder.etCart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                layProducts.getWindowVisibleDisplayFrame(r);
                int screenHeight = layProducts.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;
                // The keyboard counts as closed when the covered strip is under 15% of the root
                // height. With a root of 2000 px and r.bottom at 1950, 50 is below 300, so it is
                // closed. Clearing focus then runs the submit path of the focus handler.
                if (keypadHeight < screenHeight * 0.15) {
                    // the keyboard was closed
                    if (!keyboardCount) {
                        holder.etCart.clearFocus();
                    }
                }
            }
        });

        // set visibilities as gone
        holder.layDealsTimer.setVisibility(View.GONE);

        // deals timer
        if (dealsTimer) {
            // reset text
            holder.tvDealsTimer.setText("");
            // remove the countdowning timer if it's running
            if (holder.countDownTimer != null) {
                // A reused holder may still be running a countdown from its previous bind. It is
                // cancelled before a new one starts.
                holder.countDownTimer.cancel();
            }
            // starting a deals timer
            try {
                // setting a timer
                final long[] timerStart = {0};
                // Stays 0 unless a valid end time is found; the timer is only built when one is.
                long timerEnd = 0;

                // starting time in millisecond
                SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date endTime = dfm.parse(productEndDate);
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // Formatting and reparsing the current time drops milliseconds, so the start is a
                // whole-second value. This uses the default time zone, unlike the offer check
                // above.
                Date currentTime = simpleDate.parse(simpleDate.format(new Date()));
                if (endTime != null && currentTime != null && currentTime.before(endTime)) {
                    // The end timestamp itself becomes the timer's length. The real time left is
                    // derived in onTick by subtracting the start timestamp.
                    timerEnd = endTime.getTime();
                    timerStart[0] = currentTime.getTime();
                    // set timer
                    holder.countDownTimer = new CountDownTimer(timerEnd, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // millisUntilFinished starts near timerEnd, so subtracting timerStart
                            // gives roughly end minus now. A deal ending at 10:00:00 checked at
                            // 09:58:30 yields about 90000 ms. timerStart drops by 1 each tick
                            // while the timer's remaining time drops by about 1000.
                            timerStart[0] = timerStart[0] - 1;
                            millisUntilFinished = millisUntilFinished - timerStart[0];

                            // Hours are not wrapped at 24: 93784 seconds gives 26 hours, 3 minutes
                            // and 4 seconds, shown as "26:03:04". When the result reaches "0 : 0 :
                            // 0" or goes negative, onFinish is called instead of updating the
                            // label.
                            long seconds = millisUntilFinished / 1000;
                            String strHours = String.format(Locale.ENGLISH, "%d", seconds / (60 * 60));
                            String strMinutes = String.format(Locale.ENGLISH, "%d", ((seconds % (24 * 60 * 60)) % (60 * 60)) / 60);
                            String strSeconds = String.format(Locale.ENGLISH, "%d", ((seconds % (24 * 60 * 60)) % (60 * 60)) % 60);
                            String timeDiff = strHours+" : "+strMinutes+" : "+strSeconds;

                            // set timer
                            if (timeDiff.equals("0 : 0 : 0") || timeDiff.contains("-")) {
                                // finishing a deals timer
                                onFinish();
                            } else {
                                // updating a deals timer
                                String hours = strHours, minutes = strMinutes, secs = strSeconds;
                                // Each part is padded to two digits, so 1 hour, 5 minutes and 9
                                // seconds display as "01:05:09".
                                if (strHours.length() == 1) {
                                    hours = "0" + strHours;
                                }
                                if (strMinutes.length() == 1) {
                                    minutes = "0" + strMinutes;
                                }
                                if (strSeconds.length() == 1) {
                                    secs = "0" + strSeconds;
                                }
                                String timeDiff1 = hours+":"+minutes+":"+secs;
                                holder.tvDealsTimer.setText(timeDiff1);
                                holder.layDealsTimer.setVisibility(View.VISIBLE);
                            }
                        }
                        @Override
                        public void onFinish() {
                            // stop the countdowning timer
                            if (holder.countDownTimer != null) {
                                // Stops the timer held on the holder, which covers the case where
                                // onTick called onFinish directly.
                                holder.countDownTimer.cancel();
                            }

                            // reset visibilities
                            holder.tvDealsTimer.setText("");
                            // After hiding the timer, notifyItemChanged rebinds this position. The
                            // offer check fails once the current time is past the end date, so the
                            // row then shows the regular price.
                            holder.layDealsTimer.setVisibility(View.GONE);

                            // notify changes in the list UI
                            notifyItemChanged(position);
                        }
                    };

                    // start a timer
                    holder.countDownTimer.start();
                } else {
                    // An end time at or before the current time, or one that would not parse to a
                    // date, shows no timer.
                    holder.tvDealsTimer.setText("");
                    holder.layDealsTimer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                //Do Nothing
            }
        } else {
            // clear timer
            if (holder.countDownTimer != null) {
                // A row without a live deal still cancels any countdown left on this holder from
                // an earlier bind.
                holder.countDownTimer.cancel();
            }
        }

        // function to open cart activity
        holder.ivCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the cart screen with the same slide transition as the details screen.
                    // Failures are ignored.
                    Intent intent = new Intent(context, Cart.class);
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                    //Do Nothing
                }
            }
        });
    }

    // showing alerts
    private void showAlert(String title, String message, int img) {
        // Builds a new dialog on each call with the given title, message and icon. It cannot be
        // closed by back or by an outside tap, so one of its two buttons must be pressed, and both
        // only dismiss it. Any failure is swallowed and no dialog appears.
        try {
            // setting dialog box
            final Dialog alertDialog = new Dialog(context);
            // No title bar and a transparent window background, so only the alertdialog layout's
            // own content is drawn.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            // define views for alert
            TextView tvTitle = alertDialog.findViewById(R.id.tvTitle);
            TextView tvMessage = alertDialog.findViewById(R.id.tvMessage);
            final TextView btnYes = alertDialog.findViewById(R.id.btnYes);
            // The layout's two buttons are relabelled OK and Cancel on every use.
            btnYes.setText(R.string.ok);
            final TextView btnNo = alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);
            ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);

            // setting alert values
            tvTitle.setText(title);
            tvMessage.setText(message);
            ivIcon.setImageResource(img);

            // function for OK button
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Dismiss errors are ignored, for example when the window is already gone.
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        //Do Nothing
                    }
                }
            });

            // function for Cancel button
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        //Do Nothing
                    }
                }
            });

            // showing a dialog
            alertDialog.show();
        } catch (Exception e) {
            //Do Nothing
        }
    }

    // updating a product cart value
    private void updatecart(String productId, String cartCount, final String curntCount, final EditText etCart, final ModelProducts modelProducts, final int position) {
        // add to cart API
        String custId = sessionManager.getCustIdSession();
        // A Retrofit client is obtained from the base_url string for each request. The call
        // carries the customer id, product id and the new total quantity.
        Retrofit retrofit = APIClient.getClient(context.getString(R.string.base_url), context);
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        // Kept in the field and run asynchronously. The row is only updated from the callbacks.
        call = apiInterface.createAddCart(custId, productId, cartCount);
        call.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(Call<DataAddCart> call, Response<DataAddCart> response) {
                // Clears the typed-submission flag whatever the outcome, so the keyboard-closed
                // check can clear focus again.
                keyboardCount = false;
                DataAddCart dataAddCart = response.body();
                // A missing body, status or message falls back to an empty status and the generic
                // message, which leads to the failure branch.
                String statusNo = "", statusMes = "Something went wrong. Please try again after sometime.";
                if (dataAddCart != null) {
                    statusNo = dataAddCart.status;
                    statusMes = dataAddCart.message;
                }
                if (statusNo == null) {
                    statusNo = "";
                }
                if (statusMes == null) {
                    statusMes = "Something went wrong. Please try again after sometime.";
                }
                // Only the exact status "200" counts as success. The badge is refreshed from the
                // session count, the row's model is replaced and the owner is notified.
                if (statusNo.equalsIgnoreCase("200")) {
                    // updating the cart value
                    showCartCount();
                    // update the product cart value in the list UI
                    try {
                        // Uses the position captured at bind time. notifyItemChanged rebinds the
                        // row, so its listeners pick up the new quantity as the bound value.
                        list.set(position, modelProducts);
                        notifyItemChanged(position);
                    } catch (Exception e) {
                        //Do Nothing
                    }
                    // notify the listener
                    updateListener.onClick();
                    // log Firebase event
                    Bundle bundle = new Bundle();
                    // The analytics event records the product id and the requested quantity as the
                    // standard add-to-cart event, including for decreases.
                    bundle.putString("id", productId);
                    bundle.putString(FirebaseAnalytics.Param.QUANTITY, cartCount);
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
                    // device vibration
                    try {
                        // A 100 ms vibration confirms success; a missing service or any error
                        // skips it.
                        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        if (v != null) {
                            v.vibrate(100);
                        }
                    } catch (Exception e) {
                        //Do Nothing
                    }
                } else {
                    // resetting a cart value
                    etCart.setText(curntCount);
                    // showing alert message
                    showAlert("Cart Failed", statusMes, R.drawable.failed3);
                }
            }
            @Override
            public void onFailure(Call<DataAddCart> call, Throwable t) {
                // A transport failure also restores the previous quantity text and shows the
                // generic message.
                keyboardCount = false;
                // resetting a cart value
                etCart.setText(curntCount);
                // showing alert message
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    // updating a product cart count value
    @SuppressLint("SetTextI18n")
    private void showCartCount() {
        // Reads the cart count from the session. Counts above 9 show the nineplus text, 1 to 9
        // show the number, and 0 or less show zero and hide the badge. For example 12 shows the
        // nineplus text and 3 shows "3".
        String cartCount = sessionManager.getCartCountSession();
        int theCartCount = Integer.parseInt(cartCount);
        if (theCartCount>9) {
            tvHeaderCart.setText(R.string.nineplus);
            layHeaderCart.setVisibility(View.VISIBLE);
        } else if (theCartCount>0) {
            tvHeaderCart.setText(cartCount);
            layHeaderCart.setVisibility(View.VISIBLE);
        } else {
            tvHeaderCart.setText(R.string.zero);
            layHeaderCart.setVisibility(View.GONE);
        }
    }

    // return the size of product list
    @Override
    public int getItemCount() {
        // One row per list entry.
        return list.size();
    }
}
