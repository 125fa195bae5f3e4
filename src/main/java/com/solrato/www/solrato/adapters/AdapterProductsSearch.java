/*
 * Binds product search results into RecyclerView cards and turns taps on them into cart, wishlist
 * and notify-me requests. onBindViewHolder reads each row from the local search tables through
 * DBConnector, formats price, MRP, discount and stock state, and wires click, focus and editor
 * listeners. Products that share a group id get a nested spinner adapter whose selection rebinds
 * the same card to the chosen variant. Cart changes go through updatecart, updatecartSpinner and
 * deleteCart, which post Gson bodies built by the ApiJsonMap helpers via Retrofit. On success they
 * write the new quantity to both search tables and refresh the header badge from the cart count
 * kept in the session.
 */
package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.Cart;
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataAddCart;
import com.solrato.www.solrato.models.DataWishlist;
import com.solrato.www.solrato.models.ModelProductsSearch;
import com.solrato.www.solrato.models.ModelProductsSearchData;
import com.solrato.www.solrato.models.ModelProductsSearchData1;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter whose item count comes from the list passed in, while each card's data is re-read from
 * DBConnector at bind time. The database query must therefore return at least as many rows as that
 * list, in the same order, for positions to match.
 */
public class AdapterProductsSearch extends RecyclerView.Adapter<AdapterProductsSearch.ViewHolder> {

    final Context context;
    /**
     * Only read by getItemCount; it sets how many cards exist but not what they show.
     */
    final List<ModelProductsSearch> list;
    final SessionManager sessionManager;
    /**
     * Header badge text and its container, owned by the hosting screen; showCartCount rewrites
     * them after each successful add, update or delete.
     */
    final TextView tvHeaderCart;
    final LinearLayout layHeaderCart;
    final LinearLayout layProducts;
    final FirebaseAnalytics mFirebaseAnalytics;
    final List<ModelProductsSearchData> arrayProducts1;
    List<ModelProductsSearchData1> arrayProducts2;
    final UpdateListener updateListener;
    final DBConnector dbConnector;
    Call<DataAddCart> call;
    /**
     * Reset to false whenever an add or update request completes or fails.
     */
    boolean keyboardCount = false;


    /**
     * Stores the hosting screen's views and services so the callbacks can update the header badge,
     * the database and analytics long after binding.
     */
    public AdapterProductsSearch(Context context, List<ModelProductsSearch> list, List<ModelProductsSearchData> arrayProducts1,
                                 SessionManager sessionManager, DBConnector dbConnector, TextView tvHeaderCart,
                                 LinearLayout layHeaderCart, LinearLayout layProducts, FirebaseAnalytics mFirebaseAnalytics, UpdateListener updateListener) {
        super();
        this.list = list;
        this.arrayProducts1 = arrayProducts1;
        this.context = context;
        this.sessionManager = sessionManager;
        this.tvHeaderCart = tvHeaderCart;
        this.layHeaderCart = layHeaderCart;
        this.layProducts = layProducts;
        this.mFirebaseAnalytics = mFirebaseAnalytics;
        this.updateListener = updateListener;
        this.arrayProducts2 = arrayProducts2;
        this.dbConnector = dbConnector;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (sessionManager.isViewVertical()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_products1, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_products, parent, false);

        }
        return new AdapterProductsSearch.ViewHolder(view);


    }


    /**
     * Fills one card and attaches all its listeners. The price and MRP strings must parse as
     * numbers, because the Double.parseDouble calls below are outside any try block and a bad
     * value throws out of this method.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        List<ModelProductsSearch> modelProductsList;

        // The whole search table is fetched on every bind and indexed by position; the captured
        // finals below are what the listeners later send to the server.
        modelProductsList = dbConnector.getAllSearchData();
        final String productId = modelProductsList.get(position).getProductId();
        final String productName = modelProductsList.get(position).getProductName();
        final String productImage = modelProductsList.get(position).getProductImageMain();
        final String productMrp = modelProductsList.get(position).getProductMrp();
        final String productPrice = modelProductsList.get(position).getProductAndPrice();
        String productPermalink = modelProductsList.get(position).getProductPermalink();
        final String productStock = modelProductsList.get(position).getProductStockItemStock();
        String productCartQuantity = modelProductsList.get(position).getProductCartQuantity();
        String productOfferPrice = modelProductsList.get(position).getProductSectionPrice();
        final String product_offer_status = modelProductsList.get(position).getProductOfferStatus();
        final String unit_quantity = modelProductsList.get(position).getProductUnitQuantity();
        final String unit_short = modelProductsList.get(position).getProductUnitShort();
        final String product_type = modelProductsList.get(position).getProductType();

        String getProductGroup_id = modelProductsList.get(position).getProductGroupId();
        String wishlistId = modelProductsList.get(position).getProductWishlistId();
        Log.e("wishlistId",wishlistId);

        // This local list shadows the field of the same name; it holds every row stored under this
        // product's group id and is passed to the spinner.
        List<ModelProductsSearchData> arrayProducts1 = dbConnector.getAllSearchSubData(getProductGroup_id);
        Log.e("SectionProductsList", String.valueOf(arrayProducts1.size()));

        // A group with several stored variants, for example three pack sizes, shows a spinner, and
        // the spinner rows carry unit and price, so the plain unit label and price block are
        // hidden. A group with one row shows them directly.
        if (arrayProducts1.size() > 1) {
            holder.spinnertypeid.setVisibility(View.VISIBLE);
            holder.tvBrand.setVisibility(View.GONE);
            holder.lay_price_view.setVisibility(View.GONE);
            DistrictAdapter spinner2 = new DistrictAdapter(context, getProductGroup_id, modelProductsList, position, arrayProducts1,
                    holder.spinnertypeid, holder.tvBrand, holder.layCartUp, holder.tvCart, holder.etCart, holder.tvName, holder.tvMrp,
                    holder.tvPrice, holder.tvType1, holder.tvType, holder.tvDiscount,
                    holder.ivImage, holder.layPlus, holder.layMinus, holder.ivCart, holder.layCart, holder.img_wishlist, holder.txt_soldout);
            holder.spinnertypeid.setAdapter(spinner2);
        } else {
            holder.tvBrand.setVisibility(View.VISIBLE);
            holder.lay_price_view.setVisibility(View.VISIBLE);
            holder.spinnertypeid.setVisibility(View.GONE);
        }

        // A wishlist id of "0" means not saved and selects ic_save1; any other value selects
        // ic_save2. The same rule is used by the wishlist callback and the spinner.
        if (wishlistId.equals("0")) {
            holder.img_wishlist.setBackgroundResource(R.drawable.ic_save1);
        } else {
            holder.img_wishlist.setBackgroundResource(R.drawable.ic_save2);
        }


        double productOfferSPrice;
        double fProductMrp;

        // Offer status "0" means the regular price applies; any other status uses the section
        // (offer) price. This selling price drives the price label, savings text and discount
        // badge.
        if (product_offer_status.equals("0")) {
            productOfferSPrice = Double.parseDouble(productPrice);
        } else {
            productOfferSPrice = Double.parseDouble(productOfferPrice);
        }

        fProductMrp = Double.parseDouble(productMrp);

        holder.tvName.setText(productName);


        // Only the background shapes of the two type indicators change; a null type leaves
        // whatever the recycled views already had.
        if (product_type != null) {

            if (product_type.equals("0")) {
                holder.tvType1.setBackgroundResource(R.drawable.button_shape14);
                holder.tvType.setBackgroundResource(R.drawable.button_shape1);

            } else {

                holder.tvType1.setBackgroundResource(R.drawable.button_shape144);
                holder.tvType.setBackgroundResource(R.drawable.button_shape144_r);

            }

        }


        String itemMrp;
        // Formats the MRP with two decimals and drops them when they are zero: "45" becomes
        // "45.00", which contains ".00", so it is reformatted as "45"; "45.5" stays "45.50". The
        // comma removal strips any grouping separators.
        itemMrp = context.getString(R.string.rupee) + productMrp;
        if (productMrp != null) {
            itemMrp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(productMrp)).replace(",", "");
            if (itemMrp.contains(".00")) {
                itemMrp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(productMrp)).replace(",", "");
            }
        }

        // Adds the strike-through flag to the existing paint flags rather than replacing them.
        holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.tvMrp.setText(itemMrp);

        // Shows the grey placeholder icon if the image URL fails to load.
        RequestOptions options = new RequestOptions().error(R.drawable.icongrey);

        Glide.with(context)
                .load(productImage)
                .apply(options)
                .into(holder.ivImage);

        // The plain concatenation only survives when the price is not positive: a price of 0 gives
        // rupee + "0.0", which the endsWith check below trims to rupee + "0". Positive prices
        // follow the same two-decimal rule as the MRP.
        String itemPrice = context.getString(R.string.rupee) + productOfferSPrice;
        if (productOfferSPrice > 0) {
            itemPrice = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", productOfferSPrice).replace(",", "");
            if (itemPrice.contains(".00")) {
                itemPrice = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", productOfferSPrice).replace(",", "");
            }

        }

        if (itemPrice.endsWith(".0")) {
            itemPrice = itemPrice.replace(".0", "");
        } else if (itemPrice.contains(".00")) {
            itemPrice = itemPrice.replace(".00", "");
        }

        holder.tvPrice.setText(itemPrice);
        holder.tvBrand.setText(unit_quantity + unit_short);

        // The savings line is hidden first so a card that no longer qualifies does not keep old
        // text.
        holder.tvSaves.setVisibility(View.GONE);

        try {

            // Savings appear only in the vertical layout and only when the selling price is
            // non-zero and below the MRP. With MRP 100 and price 80 the saving is 20, formatted as
            // "20.00" and then shortened to "20". Any parse failure here is swallowed, leaving the
            // line hidden.
            if (productMrp != null) {
                if (productMrp.length() > 0) {
                    if (productOfferSPrice != 0.00) {
                        double savePrice = Double.parseDouble(productMrp);
                        if (productOfferSPrice < savePrice) {
                            String discountCheck = String.format(Locale.ENGLISH, "%.0f", 100 - ((100 * productOfferSPrice) / savePrice)).replace(",", "") + "%";
                            if (!discountCheck.equalsIgnoreCase("0")) {
                                if (sessionManager.isViewVertical()) {
                                    String tvSaveString = "";

                                    savePrice = savePrice - productOfferSPrice;

                                    tvSaveString = context.getString(R.string.yousave1) + " " + context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", savePrice).replace(",", "");
                                    if (tvSaveString.contains(".00")) {
                                        tvSaveString = context.getString(R.string.yousave1) + " " + context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", savePrice).replace(",", "");
                                    }

                                    holder.tvSaves.setText(tvSaveString);
                                    holder.tvSaves.setVisibility(View.VISIBLE);
                                }

                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
        }


        // Discount percent is 100 minus the price as a percentage of the MRP: price 80 on MRP 100
        // gives 20, shown as "20% Off". A price at or above the MRP gives zero or less, so both
        // the struck MRP and the badge are hidden.
        double fDis = (100 - ((100 * productOfferSPrice) / fProductMrp));
        String discount = String.format(Locale.ENGLISH, "%.0f", fDis).replace(",", "") + "%";

        holder.tvMrp.setVisibility(View.VISIBLE);
        if (discount.equalsIgnoreCase("0")) {
            holder.tvDiscount.setVisibility(View.GONE);
        } else if (fDis <= 0) {
            holder.tvMrp.setVisibility(View.GONE);
            holder.tvDiscount.setVisibility(View.GONE);

        } else {
            holder.tvDiscount.setVisibility(View.VISIBLE);
            discount = discount + " Off";
            holder.tvDiscount.setText(discount);
        }

        // Empty or null stock and cart quantity count as 0, so a missing stock value renders the
        // card as sold out.
        double fStock = 0;
        if (productStock != null) {
            if (productStock.length() > 0) {
                fStock = Double.parseDouble(productStock);
            }
        }
        double fCartQty = 0;
        if (productCartQuantity != null) {
            if (productCartQuantity.length() > 0) {
                fCartQty = Double.parseDouble(productCartQuantity);
            }
        }

        // In stock with a cart quantity shows the stepper prefilled with that quantity; in stock
        // without one shows the add button restyled to its normal look, because a recycled card
        // may have been styled as notify-me.
        if (fStock > 0) {
            holder.ivImage.clearColorFilter();

            if (fCartQty > 0) {
                holder.txt_soldout.setVisibility(View.GONE);
                holder.layCart.setVisibility(View.GONE);
                holder.layCartUp.setVisibility(View.VISIBLE);
                holder.etCart.setText(productCartQuantity);

            } else {
                holder.txt_soldout.setVisibility(View.GONE);
                holder.layCart.setVisibility(View.VISIBLE);
                holder.layCartUp.setVisibility(View.GONE);
                holder.tvCart.setText(R.string.add_to_cart);
                holder.layCart.setBackgroundResource(R.drawable.ripple_effect6);
                holder.tvCart.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.ivCart.setVisibility(View.VISIBLE);

            }

        } else {
            // Out of stock turns the button into notify-me, hides the stepper, and greys the
            // product image by setting colour saturation to 0; the in-stock branch clears that
            // filter again.
            holder.txt_soldout.setVisibility(View.VISIBLE);
            holder.tvCart.setText(R.string.notifyme);
            holder.layCart.setBackgroundResource(R.drawable.button_shape_notify);
            holder.tvCart.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.ivCart.setVisibility(View.GONE);
            holder.layCart.setVisibility(View.VISIBLE);
            holder.layCartUp.setVisibility(View.GONE);

            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.ivImage.setColorFilter(filter);
        }


        // Tapping the card body opens product details by permalink; any failure, including a
        // context that is not an Activity, is caught so the tap does nothing.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, ProductDetails.class);
                    intent.putExtra("permalink", productPermalink);
                    intent.putExtra("product_name", productName);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });


        // Handles the add or notify button. Every path except the network error first checks
        // connectivity, then decides the action from the label text on screen.
        holder.layCart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Log.e("click", "click on try");
                    if (CheckNetwork.isAvailable(context)) {
                        String cartLabel = holder.tvCart.getText().toString();
                        // The label is compared with literal English text, so the add_to_cart and
                        // notifyme strings must render exactly as "Add to Cart" and "Notify Me".
                        // Any label other than "Notify Me" falls to the last branch, which also
                        // adds one item.
                        if (cartLabel.equals("Add to Cart")) {
                            Log.e("click", "click on if");
                            // The stepper is shown with 1 before the server replies; updatecart
                            // receives "0" as the previous quantity, so a failed or out-of-stock
                            // reply writes "0" back into the box.
                            holder.layCart.setVisibility(View.GONE);
                            holder.layCartUp.setVisibility(View.VISIBLE);
                            holder.etCart.setText("1");
                            ModelProductsSearch modelProductsSearch = new ModelProductsSearch();

                            modelProductsSearch.setProductId(productId);
                            modelProductsSearch.setProductName(productName);
                            modelProductsSearch.setProductMrp(productMrp);
                            modelProductsSearch.setProductAndPrice(productPrice);
                            modelProductsSearch.setProductStockItemStock(productStock);
                            modelProductsSearch.setProductCartQuantity("1");
                            modelProductsSearch.setProductOfferStatus(product_offer_status);
                            modelProductsSearch.setProductSectionPrice(productOfferPrice);
                            modelProductsSearch.setProductImageMain(productImage);
                            modelProductsSearch.setProductUnitShort(unit_short);
                            modelProductsSearch.setProductUnitQuantity(unit_quantity);
                            updatecart(productId, "1", "0", holder.etCart, modelProductsSearch, position);

                        } else if (cartLabel.equals("Notify Me")) {
                            Log.e("click", "click on else id");
                            notifyMe(modelProductsList.get(position).getProductId());
                        } else {
                            Log.e("click", "click on else");
                            holder.layCart.setVisibility(View.GONE);
                            holder.layCartUp.setVisibility(View.VISIBLE);
                            holder.etCart.setText("1");
                            ModelProductsSearch modelProductsSearch = new ModelProductsSearch();
                            modelProductsSearch.setProductId(productId);
                            modelProductsSearch.setProductName(productName);
                            modelProductsSearch.setProductMrp(productMrp);
                            modelProductsSearch.setProductAndPrice(productPrice);
                            modelProductsSearch.setProductStockItemStock(productStock);
                            modelProductsSearch.setProductCartQuantity("1");
                            modelProductsSearch.setProductOfferStatus(product_offer_status);
                            modelProductsSearch.setProductSectionPrice(productOfferPrice);
                            modelProductsSearch.setProductImageMain(productImage);
                            modelProductsSearch.setProductUnitShort(unit_short);
                            modelProductsSearch.setProductUnitQuantity(unit_quantity);
                            updatecart(productId, "1", "0", holder.etCart, modelProductsSearch, position);

                        }
                    } else {
                        Log.e("click", "click on network error");
                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                    }
                } catch (Exception e) {
                    Log.e("click", "click on catch");
                }
            }
        });

        // Decrements the quantity. At one or below the card returns to the add button and the cart
        // line is deleted; otherwise the lower quantity is sent with the current one as the
        // fallback.
        holder.layMinus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    if (CheckNetwork.isAvailable(context)) {

                        // An empty box counts as 0, so the decrement gives -1 and takes the delete
                        // path. A box showing "3" sends updatecart(id, "2", "3"), and the box only
                        // changes to 2 when the server confirms.
                        String cartNoStr = holder.etCart.getText().toString().trim();
                        long cartNo = 0;
                        if (cartNoStr.length() > 0) {
                            cartNo = Long.parseLong(cartNoStr);
                        }
                        long cartNoN = cartNo - 1;

                        ModelProductsSearch modelProductsSearch = new ModelProductsSearch();
                        modelProductsSearch.setProductId(productId);
                        modelProductsSearch.setProductName(productName);
                        modelProductsSearch.setProductMrp(productMrp);
                        modelProductsSearch.setProductAndPrice(productPrice);
                        modelProductsSearch.setProductStockItemStock(productStock);
                        modelProductsSearch.setProductCartQuantity(String.valueOf(cartNoN));
                        modelProductsSearch.setProductOfferStatus(product_offer_status);
                        modelProductsSearch.setProductSectionPrice(productOfferPrice);
                        modelProductsSearch.setProductImageMain(productImage);
                        modelProductsSearch.setProductUnitQuantity(unit_quantity);
                        modelProductsSearch.setProductUnitShort(unit_short);

                        if (cartNoN <= 0) {
                            holder.layCartUp.setVisibility(View.GONE);
                            holder.layCart.setVisibility(View.VISIBLE);
                            holder.tvCart.setVisibility(View.VISIBLE);
                            holder.ivCart.setVisibility(View.VISIBLE);
                            holder.tvCart.setText(R.string.add_to_cart);
                            holder.layCart.setBackgroundResource(R.drawable.ripple_effect6);
                            holder.tvCart.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                            // The product id is read again from the position-indexed database list
                            // rather than the captured productId; both come from the same row.
                            deleteCart(modelProductsList.get(position).getProductId());
                        } else {
                            updatecart(productId, String.valueOf(cartNoN), String.valueOf(cartNo), holder.etCart, modelProductsSearch, position);
                        }
                    } else {
                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                    }
                } catch (Exception e) {
                }
            }
        });

        // Increments optimistically: the box shows the new value at once, and the old value is
        // passed so a rejected update can restore it. From "2" the box shows 3 and sends
        // updatecart(id, "3", "2").
        holder.layPlus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    if (CheckNetwork.isAvailable(context)) {
                        int quantity = 0;
                        String itemQuantity = holder.etCart.getText().toString().trim();
                        if (itemQuantity.length() > 0) {
                            quantity = Integer.parseInt(itemQuantity);
                        }

                        ++quantity;
                        holder.etCart.setText(String.valueOf(quantity));
                        // After the increment the quantity is at least 1 for any non-negative
                        // start, so this block runs for every normal value.
                        if (quantity > 0) {
                            ModelProductsSearch modelProductsSearch = new ModelProductsSearch();
                            modelProductsSearch.setProductId(productId);
                            modelProductsSearch.setProductName(productName);
                            modelProductsSearch.setProductMrp(productMrp);
                            modelProductsSearch.setProductAndPrice(productPrice);
                            modelProductsSearch.setProductStockItemStock(productStock);
                            modelProductsSearch.setProductCartQuantity(String.valueOf(quantity));
                            modelProductsSearch.setProductOfferStatus(product_offer_status);
                            modelProductsSearch.setProductSectionPrice(productOfferPrice);
                            modelProductsSearch.setProductImageMain(productImage);
                            modelProductsSearch.setProductUnitShort(unit_short);
                            modelProductsSearch.setProductUnitQuantity(unit_quantity);
                            updatecart(productId, String.valueOf(quantity), String.valueOf(quantity - 1), holder.etCart, modelProductsSearch, position);
                        }
                    } else {
                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                    }
                } catch (Exception e) {
                }
            }
        });

        // Pressing Done clears focus, which fires the focus listener below; that listener, not
        // this one, sends the typed quantity. Returning true consumes the action.
        holder.etCart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    try {
                        holder.etCart.clearFocus();
                    } catch (Exception e) {
                    }

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });

        // Commits a typed quantity when the box loses focus. Zero or empty restores the quantity
        // captured at bind time and shows an alert; otherwise the typed value is sent with that
        // bound quantity as the fallback. Non-numeric text throws and is swallowed.
        holder.etCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        long quantity = 0;
                        String itemQuantity = holder.etCart.getText().toString().trim();
                        if (itemQuantity.length() > 0) {
                            quantity = Long.parseLong(itemQuantity);
                        }

                        if (quantity == 0) {
                            holder.etCart.setText(productCartQuantity);
                            showAlert("Cart Failed", "Please enter a valid quantity", R.drawable.failed3);
                        } else {
                            ModelProductsSearch modelProductsSearch = new ModelProductsSearch();
                            modelProductsSearch.setProductId(productId);
                            modelProductsSearch.setProductName(productName);
                            modelProductsSearch.setProductMrp(productMrp);
                            modelProductsSearch.setProductAndPrice(productPrice);
                            modelProductsSearch.setProductStockItemStock(productStock);
                            modelProductsSearch.setProductCartQuantity(String.valueOf(quantity));
                            modelProductsSearch.setProductOfferStatus(product_offer_status);
                            modelProductsSearch.setProductSectionPrice(productOfferPrice);
                            modelProductsSearch.setProductImageMain(productImage);
                            modelProductsSearch.setProductUnitShort(unit_short);
                            modelProductsSearch.setProductUnitQuantity(unit_quantity);
                            // The fallback is the quantity from bind time, not the last value the
                            // server confirmed, so after several changes a rejection can restore
                            // an older figure.
                            updatecart(productId, String.valueOf(quantity), productCartQuantity, holder.etCart, modelProductsSearch, position);
                        }
                    } catch (Exception e) {
                    }

                    // The keyboard is hidden whether or not the update was sent, so the user
                    // leaves the field in a consistent state.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);
                }
            }
        });

        // The cart icon opens the cart screen with the same slide animation as product details.
        holder.ivCartIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    Intent intent = new Intent(context, Cart.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });

       // Toggles the wishlist state. The in-memory model row is flipped before the request, while
       // the icon only changes when the server replies.
       holder.img_wishlist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    long quantity = 0;
                    String itemQuantity = holder.etCart.getText().toString().trim();
                    if (itemQuantity.length() > 0) {
                        quantity = Long.parseLong(itemQuantity);
                    }
                    ModelProductsSearch modelProductsSearch = new ModelProductsSearch();
                    modelProductsSearch.setProductId(productId);
                    modelProductsSearch.setProductName(productName);
                    modelProductsSearch.setProductMrp(productMrp);
                    modelProductsSearch.setProductAndPrice(productPrice);
                    modelProductsSearch.setProductStockItemStock(productStock);
                    modelProductsSearch.setProductCartQuantity(String.valueOf(quantity));
                    modelProductsSearch.setProductOfferStatus(product_offer_status);
                    modelProductsSearch.setProductSectionPrice(productOfferPrice);
                    modelProductsSearch.setProductImageMain(productImage);
                    modelProductsSearch.setProductUnitShort(unit_short);
                    modelProductsSearch.setProductUnitQuantity(unit_quantity);

                    // This reads and writes the list fetched during bind, which is a fresh
                    // database copy and not the adapter's list; the database itself is only
                    // updated inside the wishlist callback.
                    if (modelProductsList.get(position).getProductWishlistId().equals("0")) {
                        modelProductsList.get(position).setProductWishlistId("1");
                        wishlist(productId,holder.img_wishlist,"1");
                    } else{
                        modelProductsList.get(position).setProductWishlistId("0");
                        wishlist(productId,holder.img_wishlist,"0");
                    }

                } catch (Exception e) {
                }
            }
        });



    }

    /**
     * The count comes from the constructor list, not from the database rows that onBindViewHolder
     * indexes.
     */
    @Override
    public int getItemCount() {
        int l;
        l = list.size();
        return l;
    }

    /**
     * Returning the position makes every row its own view type, which stops RecyclerView from
     * reusing a holder across positions. Each holder's listeners and spinner therefore stay tied
     * to the row they were bound for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up every child view once per inflated card; both list layouts must contain all these
     * ids, since findViewById returns null for a missing one.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layItem;
        final LinearLayout layDealsTimer;
        final TextView tvName;
        final TextView tvPrice;
        final TextView tvMrp;
        final TextView tvDiscount;
        final TextView tvCart;
        final TextView tvDealsTimer;
        final ImageView ivImage;
        final TextView tvBrand;
        final TextView tvSaves;
        final ImageView ivCart;
        final ImageView ivCartIcon;
        final LinearLayout layCart;
        final LinearLayout layCartUp;
        final LinearLayout layMinus;
        final LinearLayout layPlus;
        final EditText etCart;
        final Spinner spinnertypeid;
        final LinearLayout tvType;
        final LinearLayout tvType1;
        final LinearLayout lay_price_view;
        final ImageView img_wishlist;
        final TextView txt_soldout;
        CountDownTimer countDownTimer;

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
            tvSaves = itemView.findViewById(R.id.tvSaves);
            ivCart = itemView.findViewById(R.id.ivCart);
            ivCartIcon = itemView.findViewById(R.id.ivCartIcon);
            layCart = itemView.findViewById(R.id.layCart);
            layCartUp = itemView.findViewById(R.id.layCartUp);
            layMinus = itemView.findViewById(R.id.layMinus);
            layPlus = itemView.findViewById(R.id.layPlus);
            etCart = itemView.findViewById(R.id.etCart);
            spinnertypeid = itemView.findViewById(R.id.spinnertypeid);
            tvType = itemView.findViewById(R.id.tvType);
            tvType1 = itemView.findViewById(R.id.tvType1);
            lay_price_view = itemView.findViewById(R.id.lay_price_view);
            img_wishlist = itemView.findViewById(R.id.img_wishlist);
            txt_soldout = itemView.findViewById(R.id.txt_soldout);

        }
    }

    /**
     * Callback the host passes in and this adapter stores.
     */
    public interface UpdateListener {
        void onClick();
    }

    /**
     * Shows a modal dialog from the alertdialog layout with a title, message and icon. It cannot
     * be cancelled by back or outside touches, so OK or Cancel must be tapped, and both just
     * dismiss it. Any failure, such as a finished Activity, is swallowed.
     */
    private void showAlert(String title, String message, int icon) {
        try {
            final Dialog alertDialog = new Dialog(context);
            // The title bar is removed and the window background made transparent so only the
            // custom layout's own shape is visible.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            TextView tvTitle = alertDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(title);

            TextView tvMessage = alertDialog.findViewById(R.id.tvMessage);
            tvMessage.setText(message);

            TextView tvOk = alertDialog.findViewById(R.id.btnYes);
            tvOk.setText(R.string.ok);

            TextView tvCancel = alertDialog.findViewById(R.id.btnNo);
            tvCancel.setText(R.string.cancel);

            ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(icon);

            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Builds the add or update cart body with the quantity, product id and session customer id. It
     * is assembled with org.json and reparsed into a Gson JsonObject because the Retrofit service
     * takes Gson types.
     */
    private JsonObject ApiJsonMap2(String count, String productId) {
        String customerId = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        try {
            // A non-numeric count throws NumberFormatException, which the JSONException catch does
            // not handle, so it propagates to the caller; a JSONException instead yields an empty
            // object.
            int quantity = Integer.parseInt(count);
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("cart_item_quantity", quantity);
            jsonObj.put("cart_item_id", productId);
            jsonObj.put("cart_customer_id", customerId);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj.toString());
            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Sends the cart quantity for one product and reconciles the card with the reply. qty is the
     * quantity requested and quantity1 the value restored into etCart on rejection or failure. The
     * callbacks run on the main thread, so they can touch views directly.
     */
    private void updatecart(final String productId, final String qty, final String quantity1, final EditText etCart, ModelProductsSearch modelProductsSearch, int position) {

        Call<DataAddCart> call1 = ApiHandler.getApiService().createAddToCartNew(ApiJsonMap2(qty, productId));
        call1.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(@NonNull Call<DataAddCart> call, @NonNull Response<DataAddCart> response) {
                keyboardCount = false;
                Log.e("add_to_cart ", String.valueOf(response));

                DataAddCart DataAddCart = response.body();
                String msg = DataAddCart != null ? DataAddCart.message : null;
                // A reply counts as usable only with a 2xx status and a non-null message; a
                // successful reply with no body is treated as a failure.
                boolean apiResponse = response.isSuccessful() && msg != null;

                Log.e("dataAddCart", msg + " " + DataAddCart);

                if (apiResponse) {
                    // Only these three message texts are acted on. "Out of stock" restores the
                    // previous quantity; an add or update message applies the change. Any other
                    // message in a usable reply leaves the box at whatever it currently shows,
                    // with no alert.
                    if (msg.equals("Out of stock")) {
                        etCart.setText(quantity1);
                        showAlert("Cart Failed", "Out of stock. Please try again after sometime.", R.drawable.failed3);
                    } else if (msg.equals("item added to cart") || msg.equals("item updated to cart")) {


                        // The badge is refreshed before the database write; showCartCount only
                        // increments the count for "item added to cart", so quantity updates on an
                        // item already in the cart leave it unchanged.
                        showCartCount(msg);


                        try {
                            // Both search tables are updated so the main list and the variant
                            // lists show the same quantity on their next bind; a database error
                            // here is ignored and the reply is still treated as applied.
                            dbConnector.updateSearchCartCount(productId, qty);
                            dbConnector.updateSearchCartCount1(productId, qty);
                        } catch (Exception e) {
                        }


                        Bundle bundle = new Bundle();
                        bundle.putString("id", productId);
                        bundle.putString(FirebaseAnalytics.Param.QUANTITY, qty);
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);

                        // Writing the confirmed quantity matters for the decrement and focus
                        // paths, which do not change the box before sending.
                        etCart.setText(String.valueOf(qty));

                        try {
                            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                            v.vibrate(100);
                        } catch (Exception e) {
                        }

                    }
                } else {
                    // On rejection the server's message is shown when there is one, otherwise a
                    // generic text.
                    etCart.setText(quantity1);
                    if (msg == null)
                        msg = "Something went wrong. Please try again after sometime.";
                    showAlert("Cart Failed", msg, R.drawable.failed3);
                }
            }

            // Network or parsing failures restore the previous quantity and show the generic
            // error.
            @Override
            public void onFailure(@NonNull Call<DataAddCart> call, @NonNull Throwable t) {
                keyboardCount = false;
                etCart.setText(quantity1);
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    /**
     * Variant version of updatecart, used by the spinner's buttons. On "Out of stock" the box is
     * not restored, because the buttons already changed it before sending; only rejections and
     * failures write quantity1 back.
     */
    private void updatecartSpinner(final String productId, final String qty, final String quantity1, final EditText etCart, int position) {

        Call<DataAddCart> call1 = ApiHandler.getApiService().createAddToCartNew(ApiJsonMap2(qty, productId));

        call1.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(@NonNull Call<DataAddCart> call, @NonNull Response<DataAddCart> response) {
                keyboardCount = false;
                Log.e("add_to_cart ", String.valueOf(response));

                DataAddCart DataAddCart = response.body();
                String msg = DataAddCart != null ? DataAddCart.message : null;
                boolean apiResponse = response.isSuccessful() && msg != null;
                Log.e("dataAddCart", msg + " " + DataAddCart);
                if (apiResponse) {
                    if (msg.equals("Out of stock")) {
                        showAlert("Cart Failed", "Out of stock. Please try again after sometime.", R.drawable.failed3);
                    } else if (msg.equals("item added to cart") || msg.equals("item updated to cart")) {

                        showCartCount(msg);


                        try {
                            dbConnector.updateSearchCartCount(productId, qty);
                            dbConnector.updateSearchCartCount1(productId, qty);
                        } catch (Exception e) {
                        }


                        Bundle bundle = new Bundle();
                        bundle.putString("id", productId);
                        bundle.putString(FirebaseAnalytics.Param.QUANTITY, qty);
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);


                        try {
                            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                            v.vibrate(100);
                        } catch (Exception e) {
                        }

                    }
                } else {
                    etCart.setText(quantity1);
                    if (msg == null)
                        msg = "Something went wrong. Please try again after sometime.";
                    showAlert("Cart Failed", msg, R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataAddCart> call, @NonNull Throwable t) {
                keyboardCount = false;
                etCart.setText(quantity1);
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    /**
     * Builds the delete-cart body with customer id and product id, by the same org.json-to-Gson
     * conversion as the cart body.
     */
    private JsonObject ApiJsonMap12(String productId) {
        String customerId = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();

        try {
            //creating a json object
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("customer_id", customerId);
            jsonObj.put("product_id", productId);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj.toString());
            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Removes a product from the server cart. The card was already reset to the add button by the
     * caller, so a failure here only shows an alert and does not restore the stepper.
     */
    private void deleteCart(final String proId) {

        Call<DataAddCart> call1 = ApiHandler.getApiService().createDeleteCartNew(ApiJsonMap12(proId));
        call1.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(@NonNull Call<DataAddCart> call, @NonNull Response<DataAddCart> response) {
                Log.e("delete_cart ", String.valueOf(response));
                DataAddCart DataAddCart = response.body();
                boolean apiResponse = response.isSuccessful() && DataAddCart != null;
                Log.e("apiResponse ", String.valueOf(apiResponse));
                if (apiResponse) {
                    // The session count is decremented here because showCartCount never lowers it;
                    // the "delete cart" message only makes it redraw the badge. A session count of
                    // 1 becomes 0 and the badge is hidden.
                    int cartCount = Integer.parseInt(sessionManager.getCartCountSession());
                    cartCount = cartCount - 1;

                    sessionManager.setCartCountSession(String.valueOf(cartCount));
                    dbConnector.updateSearchCartCount(proId, "0");
                    dbConnector.updateSearchCartCount1(proId, "0");
                    showCartCount("delete cart");

                    try {
                        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                        v.vibrate(100);
                    } catch (Exception e) {
                    }

                } else {
                    showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataAddCart> call, @NonNull Throwable t) {
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    /**
     * Builds the wishlist body; status carries the requested state, "1" to save and "0" to remove.
     */
    private JsonObject ApiJsonMap123(String productId, String wishlistId) {
        String customerId = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();

        try {
            //creating a json object
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("customer_id", customerId);
            jsonObj.put("product_id", productId);
            jsonObj.put("status", wishlistId);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj.toString());
            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }


    /**
     * Sends the wishlist state and, when a body comes back, sets the icon and stores the state in
     * both search tables. The HTTP status is not checked, so any parsed body counts as success.
     */
    private void wishlist(final String proId,final ImageView img_wishlist,final String wishlistId) {
        Call<DataWishlist> call;

        call = ApiHandler.getApiService().createManageWishlistNew(ApiJsonMap123(proId,wishlistId));
        call.enqueue(new Callback<DataWishlist>() {
            @Override
            public void onResponse(@NonNull Call<DataWishlist> call, @NonNull Response<DataWishlist> response) {
                Log.e("delete_cart ", String.valueOf(response));
                DataWishlist DataWishlist = response.body();
                boolean apiResponse = DataWishlist != null;
                Log.e("apiResponse ", String.valueOf(apiResponse));
                if (apiResponse) {

                    // The icon follows the state that was requested, not one read back from the
                    // reply.
                    if (wishlistId.equals("0")) {
                        img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                    } else {
                        img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                    }
                    dbConnector.updateSearchWishlist(proId, wishlistId);
                    dbConnector.updateSearchWishlist1(proId, wishlistId);


                    try {
                        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                        v.vibrate(100);
                    } catch (Exception e) {
                    }

                } else {
                    // When no body comes back the icon is set to the ic_save2 image whatever was
                    // requested, while the in-memory row flipped by the caller keeps its new
                    // value.
                    showAlert("Wishlist Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                    img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataWishlist> call, @NonNull Throwable t) {
                showAlert("Wishlist Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    /**
     * Registers the customer for a restock alert. Any message other than "Inserted successfully"
     * is reported as the product already being on the list.
     */
    private void notifyMe(final String productId) {
        Call<DataWishlist> call1 = ApiHandler.getApiService().createNotifyMeNew(ApiJsonMap1234(productId));
        call1.enqueue(new Callback<DataWishlist>() {
            @Override
            public void onResponse(@NonNull Call<DataWishlist> call, @NonNull Response<DataWishlist> response) {

                Log.e("notify_cart ", String.valueOf(response));

                DataWishlist dataWish = response.body();
                // A missing body or message is treated as failure, and msg becomes empty so the
                // equals check below cannot hit a null.
                boolean apiResponse = dataWish != null && dataWish.message != null;
                String msg;
                msg = apiResponse ? dataWish.message : "";

                Log.e("apiResponse ", String.valueOf(apiResponse));
                if (apiResponse) {

                    if (msg.equals("Inserted successfully")) {

                        try {
                            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                            v.vibrate(100);
                        } catch (Exception e) {
                        }

                    } else {
                        showAlert("Notifyme Error", "Already added to the notify list.", R.drawable.failed3);
                    }

                } else {
                    showAlert("Notifyme Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataWishlist> call, @NonNull Throwable t) {
                showAlert("Notifyme Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    /**
     * Builds the notify-me body with product id and customer id.
     */
    private JsonObject ApiJsonMap1234(String proId) {
        String customerId = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();

        try {
            //creating a json object
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("product_id", proId);
            jsonObj.put("customer_id", customerId);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj.toString());
            Log.e("MY gson.JSON1:  ", "AS PARAMETER1  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Redraws the header cart badge from the session count. Only "item added to cart" increments
     * and saves the count; other messages redraw it unchanged. The session value must be numeric
     * or parseInt throws.
     */
    private void showCartCount(String msg) {

        int cartCount = 0;
        cartCount = Integer.parseInt(sessionManager.getCartCountSession());
        if (msg.contains("item added to cart")) {
            cartCount = cartCount + 1;
            sessionManager.setCartCountSession(String.valueOf(cartCount));
        } else if (msg.contains("delete cart")) {
        }

        Log.e("cartCount", String.valueOf(cartCount));
        // Counts above 9 show the nineplus string, 1 to 9 show the digit and 0 or less hides the
        // badge; adding a tenth item turns 9 into 10 and shows nineplus.
        if (cartCount > 9) {
            tvHeaderCart.setText(context.getString(R.string.nineplus));
            layHeaderCart.setVisibility(View.VISIBLE);
        } else if (cartCount > 0) {
            tvHeaderCart.setText(String.valueOf(cartCount));
            layHeaderCart.setVisibility(View.VISIBLE);
        } else {
            tvHeaderCart.setText(context.getString(R.string.zero));
            layHeaderCart.setVisibility(View.GONE);
        }


    }

    /**
     * Spinner adapter listing the variants of one product group. Drawing a row formats its unit
     * and price, and selecting a row rebinds the outer card's views and button listeners to that
     * variant's product id.
     */
    private class DistrictAdapter extends BaseAdapter {

        /**
         * Receives the outer card's views so a selection can redraw the card directly, without
         * going back through the RecyclerView.
         */
        public DistrictAdapter(Context context, String groupid, List<ModelProductsSearch> modelProductsList, int position,
                               List<ModelProductsSearchData> districtModelArrayList, Spinner spinnertypeid, TextView tvBrand,
                               LinearLayout layCartUp, TextView tvAddCart, EditText etCart, TextView tvName, TextView tvMRP,
                               TextView tvPrice, LinearLayout tvType1, LinearLayout tvType, TextView tvDiscountpercentage,
                               ImageView imageView_product, LinearLayout layPlus, LinearLayout layMinus,
                               ImageView ivCart, LinearLayout layCart, ImageView img_wishlist, TextView txt_soldout) {
            super();
            this.context = context;
            this.groupId = groupid;
            this.districtModelArrayList = districtModelArrayList;
            this.list = modelProductsList;
            this.spinnertypeid = spinnertypeid;
            this.tvBrand = tvBrand;
            this.layCartUp = layCartUp;
            this.tvAddCart = tvAddCart;
            this.etCart = etCart;
            this.tvName = tvName;
            this.tvMrp = tvMRP;
            this.tvPrice = tvPrice;
            this.tvType1 = tvType1;
            this.tvType = tvType;
            this.tvDiscount = tvDiscountpercentage;
            this.ivImage = imageView_product;
            this.layPlus = layPlus;
            this.layMinus = layMinus;
            this.ivCart = ivCart;
            this.layCart = layCart;
            this.img_wishlist = img_wishlist;
            this.position = position;
            this.txt_soldout = txt_soldout;
        }

        private final List<ModelProductsSearch> list;
        /**
         * Read by getCount and getView; replaced with a fresh database query on every selection
         * and trimmed by getView when a row's group id does not match.
         */
        private List<ModelProductsSearchData> districtModelArrayList;
        Context context;
        String groupId;
        private LayoutInflater inflater;
        private final Spinner spinnertypeid;
        private final TextView tvBrand;
        private final TextView tvAddCart;
        private final EditText etCart;
        private final LinearLayout layCartUp;
        private final TextView tvName;
        private final TextView tvMrp;
        private final TextView tvPrice;
        private final LinearLayout tvType1;
        private final LinearLayout tvType;
        private final TextView tvDiscount;
        private final ImageView ivImage;
        private final LinearLayout layPlus;
        private final LinearLayout layMinus;
        private final LinearLayout layCart;
        private final ImageView ivCart;
        private final ImageView img_wishlist;
        private final int position;
        private final TextView txt_soldout;

        @Override
        public int getCount() {
            return districtModelArrayList.size();
        }

        /**
         * Returns the index itself rather than the variant model; the selection listener likewise
         * works with indices into districtModelArrayList.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Draws one spinner row and attaches the selection listener to the spinner. The listener
         * is reassigned each time a row is drawn, so the last assignment is the one that fires.
         * Errors are printed and the view is returned as it stands.
         */
        @Override
        public View getView(final int position, View vi, ViewGroup parent) {

            try {

                final Holder holder1;
                // A recycled row view already carries its Holder in the tag, so inflation and
                // lookups happen only for new views.
                if (vi == null) {

                    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    vi = inflater.inflate(R.layout.listspinner, null);
                    holder1 = new Holder();

                    holder1.roomname = (TextView) vi.findViewById(R.id.tvid);
                    holder1.linearLayout = vi.findViewById(R.id.layid);
                    vi.setTag(holder1);

                } else {
                    holder1 = (Holder) vi.getTag();

                }

                String productUnitQuantity = districtModelArrayList.get(position).getProductUnitQuantity();
                String productUnitShort = districtModelArrayList.get(position).getProductUnitShort();
                String productSectionPrice = districtModelArrayList.get(position).getProductSectionPrice();
                String productAndPrice = districtModelArrayList.get(position).getProductAndPrice();
                String product_offer_status = districtModelArrayList.get(position).getProductOfferStatus();
                String productMrp = districtModelArrayList.get(position).getProductMrp();
                String spinnerproductGroupId = districtModelArrayList.get(position).getProductGroupId();
                String spinnerproductWishlistId = districtModelArrayList.get(position).getProductWishlistId();


                // Drawing a row also sets the outer card's wishlist icon from that row's state, so
                // the icon reflects the most recently drawn row until a selection resets it.
                if (spinnerproductWishlistId.equals("0")) {
                    img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                } else {
                    img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                }


                // Only rows in this adapter's group are formatted; any other row is removed from
                // the shared list, which shortens getCount for later draws.
                if (spinnerproductGroupId.equals(groupId)) {

                    Double productMrpNew = Double.parseDouble(productMrp);
                    String productPrice;
                    if (product_offer_status.equals("0")) {
                        productPrice = String.valueOf(Double.parseDouble(productAndPrice));
                    } else {
                        productPrice = String.valueOf(Double.parseDouble(productSectionPrice));
                    }

                    // String.valueOf on a double always adds a decimal part, so whole prices end
                    // in ".0" and are trimmed: 45.0 becomes "45", while 45.5 stays "45.5". The raw
                    // MRP string gets the same trimming, so "100.00" becomes "100".
                    if (productPrice.endsWith(".0")) {
                        productPrice = productPrice.replace(".0", "");
                    } else if (productPrice.contains(".00")) {
                        productPrice = productPrice.replace(".00", "");
                    }

                    if (productMrp.endsWith(".0")) {
                        productMrp = productMrp.replace(".0", "");
                    } else if (productMrp.contains(".00")) {
                        productMrp = productMrp.replace(".00", "");
                    }

                    // A discounted variant shows its row as unit, selling price, then struck grey
                    // MRP; otherwise the row shows unit and price only and the card's discount
                    // badge is hidden.
                    if (Double.parseDouble(productPrice) < productMrpNew) {

                        tvDiscount.setVisibility(View.VISIBLE);

                        String itemMrp = context.getString(R.string.rupee) + productMrp;
                        holder1.roomname.setText(productUnitQuantity + productUnitShort + "  -  " + context.getString(R.string.rupee) + productPrice + " " + itemMrp + "  ");

                        String val = holder1.roomname.getText().toString();
                        int x = productUnitQuantity.length();
                        int y = productUnitShort.length();
                        int z = productPrice.length();
                        int w = itemMrp.length();
                        // Span offsets are counted from the piece lengths and line up only when
                        // the rupee string is one character. For "500g  -  ₹45 ₹50  ", x=3, y=1,
                        // z=2 and w=3 give l=5, m=12, n=13 and p=17, so the size span covers "₹45"
                        // and the grey strike-through spans cover "₹50 ".
                        int l = x + 1 + y;
                        int m = l + 1 + 4 + z;
                        int n = m + 1;
                        int p = n + w + 1;

                        new TypefaceSpan("fonts/font_semibold");
                        SpannableString spannableString = new SpannableString(val);

                        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(168, 168, 168)), n, p, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new RelativeSizeSpan(1.1f), l + 4, m, 0);
                        spannableString.setSpan(new StrikethroughSpan(), n, p, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder1.roomname.setText(spannableString);

                    } else {
                        tvDiscount.setVisibility(View.GONE);
                        holder1.roomname.setText(productUnitQuantity + productUnitShort + "  -  " + context.getString(R.string.rupee) + " " + productPrice);
                    }
                } else {
                    districtModelArrayList.remove(position);
                }

                // On selection the card is redrawn for the chosen variant: name, unit, price, MRP,
                // discount, image, stock and cart state. The plus, minus, add and wishlist
                // listeners are replaced so they act on that variant's product id.
                spinnertypeid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                        // The list is reloaded from the database so the selected index refers to
                        // up-to-date quantities and wishlist states, including rows that getView
                        // removed earlier.
                        districtModelArrayList = dbConnector.getAllSearchSubData(groupId);

                        String productUnitQuantity = districtModelArrayList.get(position).getProductUnitQuantity();
                        String productUnitShort = districtModelArrayList.get(position).getProductUnitShort();
                        String productStockItemStock = districtModelArrayList.get(position).getProductStockItemStock();
                        String productCartQuantity = districtModelArrayList.get(position).getProductCartQuantity();
                        String productSectionPrice = districtModelArrayList.get(position).getProductSectionPrice();
                        String productName = districtModelArrayList.get(position).getProductName();
                        String productMrp = districtModelArrayList.get(position).getProductMrp();
                        ((ModelProductsSearchData) districtModelArrayList.get(position)).getProductCost();
                        String productPrice = districtModelArrayList.get(position).getProductAndPrice();
                        ((ModelProductsSearchData) districtModelArrayList.get(position)).getProductGroupId();
                        String productPermalink = districtModelArrayList.get(position).getProductPermalink();
                        String productName2 = districtModelArrayList.get(position).getProductName();
                        String product_type = districtModelArrayList.get(position).getProductType();
                        String product_offer_status = districtModelArrayList.get(position).getProductOfferStatus();
                        String productWishlistId = districtModelArrayList.get(position).getProductWishlistId();
                        if (productWishlistId.equals("0")) {
                            img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                        } else {
                            img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                        }



                        tvBrand.setText(productUnitQuantity + productUnitShort);

                        double productOfferSPrice;
                        double fProductMrp;

                        if (product_offer_status.equals("0")) {
                            productOfferSPrice = Double.parseDouble(productPrice);
                        } else {
                            productOfferSPrice = Double.parseDouble(productSectionPrice);
                        }

                        fProductMrp = Double.parseDouble(productMrp);

                        // Here stock counts as out only when it is null or exactly "0", unlike the
                        // numeric check in onBindViewHolder; an empty string would be treated as
                        // in stock.
                        if (productStockItemStock == null || productStockItemStock.equals("0")) {

                            layCartUp.setVisibility(View.GONE);
                            layCart.setVisibility(View.VISIBLE);
                            layCart.setBackgroundResource(R.drawable.button_shape_notify);
                            tvAddCart.setTextColor(ContextCompat.getColor(context, R.color.white));
                            ivCart.setVisibility(View.GONE);
                            tvAddCart.setText(R.string.notifyme);
                            txt_soldout.setVisibility(View.VISIBLE);

                            ColorMatrix matrix = new ColorMatrix();
                            matrix.setSaturation(0);
                            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                            ivImage.setColorFilter(filter);
                        } else {
                            txt_soldout.setVisibility(View.GONE);
                            ivImage.clearColorFilter();
                            // The cart quantity must be non-null here; "0" shows the add button,
                            // and anything else shows the stepper with that quantity.
                            if (productCartQuantity.equals("0")) {
                                layCartUp.setVisibility(View.GONE);
                                layCart.setVisibility(View.VISIBLE);
                                tvAddCart.setVisibility(View.VISIBLE);
                                ivCart.setVisibility(View.VISIBLE);
                                tvAddCart.setText(R.string.add_to_cart);
                                layCart.setBackgroundResource(R.drawable.ripple_effect6);
                                tvAddCart.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

                            } else {
                                layCartUp.setVisibility(View.VISIBLE);
                                layCart.setVisibility(View.GONE);
                                etCart.setText(productCartQuantity);

                            }

                        }


                        tvName.setText(productName);
                        String itemMrp;
                        itemMrp = context.getString(R.string.rupee) + productMrp;
                        // The MRP is formatted with the same two-decimal rule as in
                        // onBindViewHolder, and the offer price with the same check for positive
                        // values.
                        if (productMrp != null) {
                            itemMrp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(productMrp)).replace(",", "");
                            if (itemMrp.contains(".00")) {
                                itemMrp = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(productMrp)).replace(",", "");
                            }
                        }

                        tvMrp.setPaintFlags(tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        tvMrp.setText(itemMrp);
                        String itemPrice = context.getString(R.string.rupee) + productOfferSPrice;

                        if (productOfferSPrice > 0) {

                            itemPrice = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", productOfferSPrice).replace(",", "");
                            if (itemPrice.contains(".00")) {
                                itemPrice = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", productOfferSPrice).replace(",", "");
                            }

                            tvMrp.setVisibility(View.VISIBLE);
                            // The struck MRP is hidden when the raw price and MRP strings are
                            // equal, even if the offer price differs.
                            if (productPrice.equalsIgnoreCase(productMrp)) {
                                tvMrp.setVisibility(View.GONE);
                            }
                        }
                        if (itemPrice.endsWith(".0")) {
                            itemPrice = itemPrice.replace(".0", "");
                        } else if (itemPrice.contains(".00")) {
                            itemPrice = itemPrice.replace(".00", "");
                        }

                        tvPrice.setText(itemPrice);


                        if (product_type.equals("0")) {
                            tvType1.setBackgroundResource(R.drawable.button_shape14);
                            tvType.setBackgroundResource(R.drawable.button_shape1);

                        } else {

                            tvType1.setBackgroundResource(R.drawable.button_shape144);
                            tvType.setBackgroundResource(R.drawable.button_shape144_r);
                        }

                        tvBrand.setText(productUnitQuantity + productUnitShort);

                        // The discount badge follows the same percent formula as the outer card:
                        // offer price 80 against MRP 100 shows "20% Off".
                        if (productOfferSPrice < fProductMrp) {
                            String discount = String.format(Locale.ENGLISH, "%.0f", 100 - ((100 * productOfferSPrice) / fProductMrp)).replace(",", "") + "%";
                            if (discount.contains(".00")) {
                                discount = discount.replace(".00", "");
                            }

                            tvDiscount.setVisibility(View.VISIBLE);
                            discount = discount + " Off";
                            tvDiscount.setText(discount);

                            if (discount.equals("0")) {
                                tvDiscount.setVisibility(View.GONE);
                            }
                        } else {
                            tvDiscount.setVisibility(View.GONE);
                        }


                        // The fallback image here is star_grey, unlike the icongrey placeholder
                        // used when the card is first bound.
                        RequestOptions options = new RequestOptions().error(R.drawable.star_grey);

                        Glide.with(context)
                                .load(districtModelArrayList.get(position).getProductImageMain())
                                .apply(options)
                                .into(ivImage);

                        // The image opens the selected variant's details page, using the permalink
                        // and name captured at selection time.
                        ivImage.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                Log.e("img", districtModelArrayList.get(position).getProductImageMain());
                                Intent intent = new Intent(context, ProductDetails.class);
                                intent.putExtra("permalink", productPermalink);
                                intent.putExtra("product_name", productName2);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                            }
                        });


                        // Plus increments the box and sends the new count. "0" is passed as the
                        // previous quantity, so a rejected or failed update leaves "0" in the box.
                        // Non-numeric text throws before any request and is swallowed.
                        layPlus.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {

                                    String count = etCart.getText().toString();
                                    Log.e("add_cart", count);

                                    int c = Integer.parseInt(count);
                                    c = c + 1;
                                    etCart.setText(c + "");
                                    count = etCart.getText().toString();
                                    String productId = districtModelArrayList.get(position).getProductId();

                                    // The box is already incremented when the network check runs,
                                    // so with no connection it keeps the new number although
                                    // nothing was sent.
                                    if (CheckNetwork.isAvailable(context)) {
                                        updatecartSpinner(productId, count, "0", etCart, position);
                                    } else {
                                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                                    }

                                    Log.e("count2", count);
                                } catch (Exception e) {
                                }

                            }
                        });

                        // Minus at 0 only restores the add button without a request. From 1 it
                        // drops to 0 and deletes the cart line; from a higher count it sends the
                        // lower count with "0" as the fallback.
                        layMinus.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {

                                    int c = Integer.parseInt(etCart.getText().toString());
                                    if (c == 0) {

                                        layCartUp.setVisibility(View.GONE);
                                        layCart.setVisibility(View.VISIBLE);
                                        tvAddCart.setVisibility(View.VISIBLE);
                                        ivCart.setVisibility(View.VISIBLE);
                                        tvAddCart.setText(R.string.add_to_cart);
                                        layCart.setBackgroundResource(R.drawable.ripple_effect6);
                                        tvAddCart.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

                                    } else if (c >= 0) {

                                        // The decremented text is read back and parsed again to
                                        // decide between deletion and update; for a box showing
                                        // "2" it writes "1" and sends updatecartSpinner(id, "1",
                                        // "0").
                                        etCart.setText((c - 1) + "");
                                        c = Integer.parseInt(etCart.getText().toString());
                                        if (c == 0) {

                                            layCartUp.setVisibility(View.GONE);
                                            layCart.setVisibility(View.VISIBLE);
                                            tvAddCart.setVisibility(View.VISIBLE);
                                            ivCart.setVisibility(View.VISIBLE);
                                            tvAddCart.setText(R.string.add_to_cart);
                                            layCart.setBackgroundResource(R.drawable.ripple_effect6);
                                            tvAddCart.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                            deleteCart(districtModelArrayList.get(position).getProductId());
                                        } else {

                                            String count = etCart.getText().toString();
                                            String productId = districtModelArrayList.get(position).getProductId();

                                            if (CheckNetwork.isAvailable(context)) {
                                                updatecartSpinner(productId, count, "0", etCart, position);
                                            } else {
                                                showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                                            }
                                            Log.e("count2", count);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });

                        // The add button matches the same literal labels as the outer card:
                        // "Notify Me" registers a restock alert and "Add to Cart" adds one of the
                        // selected variant. Any other label does nothing here.
                        layCart.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {

                                    String cart = tvAddCart.getText().toString();
                                    if (cart.equals("Notify Me")) {

                                        String productId = districtModelArrayList.get(position).getProductId();
                                        notifyMe(productId);

                                    } else if (cart.equals("Add to Cart")) {

                                        layCartUp.setVisibility(View.VISIBLE);
                                        layCart.setVisibility(View.GONE);
                                        // The box is set to 1 before the request; the earlier
                                        // quantity write is overwritten immediately.
                                        etCart.setText(productCartQuantity);
                                        etCart.setText("1");
                                        String count = etCart.getText().toString();
                                        String productId = districtModelArrayList.get(position).getProductId();

                                        if (CheckNetwork.isAvailable(context)) {

                                            updatecartSpinner(productId, "1", "0", etCart, position);

                                        } else {
                                            showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                                        }
                                        Log.e("count2", count);
                                    }
                                } catch (Exception e) {
                                }

                            }
                        });

                        // Toggles the selected variant's wishlist state in the reloaded list and
                        // sends it; the icon changes when the server replies.
                        img_wishlist.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {

                                    String productId = districtModelArrayList.get(position).getProductId();
                                    if (districtModelArrayList.get(position).getProductWishlistId().equals("0")) {
                                        districtModelArrayList.get(position).setProductWishlistId("1");
                                        wishlist(productId,img_wishlist,"1");
                                    } else{
                                        districtModelArrayList.get(position).setProductWishlistId("0");
                                        wishlist(productId,img_wishlist,"0");
                                    }

                                } catch (Exception e) {
                                }
                            }
                        });

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

            return vi;
        }

        /**
         * Caches the row's text view and container so recycled spinner rows skip findViewById.
         */
        class Holder {
            private TextView roomname;
            private LinearLayout linearLayout;
        }
    }

}
