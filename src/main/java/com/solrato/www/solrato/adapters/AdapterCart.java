/*
 * Binds cart lines into a RecyclerView and turns quantity edits into cart API calls. For each row,
 * onBindViewHolder shows the name, image, unit, stock and weekday availability labels, the unit
 * price and the line total. It then wires plus, minus, delete, tap and text-entry handlers. Each
 * quantity change goes through addToCart or, when the quantity would fall to zero or below,
 * deleteCart; both send a JSON body built from the session customer id through Retrofit and handle
 * the result asynchronously. The row text is rewritten only after the server confirms,
 * UpdateListener is told of each success so the host can refresh, and failures surface through
 * showAlert dialogs.
 */
package com.solrato.www.solrato.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.util.Log;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataAddCart;
import com.solrato.www.solrato.models.ModelCart;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterCart extends RecyclerView.Adapter<AdapterCart.ViewHolder> {
    final List<ModelCart> list;
    final Context context;
    final SessionManager sessionManager;
    final LinearLayout layCart;
    final FirebaseAnalytics mFirebaseAnalytics;
    final AdapterCart.UpdateListener updateListener;
    /**
     * Gates the keyboard-closed check in the layout listener; while it is false, any layout pass
     * with the keyboard closed clears focus from the quantity field.
     */
    boolean keyboardCount = false;
    /**
     * When equal to "1" the weekday availability label is evaluated for each row; any other value
     * hides that label.
     */
    String cart_value;
    /**
     * Picks which weekday flag of the product is checked: 1 reads the Sunday flag, 2 Monday, and
     * so on to 7 for Saturday. Other values leave the label as it was.
     */
    int dayOfWeek;

    /**
     * The list reference is stored as given and handed back unchanged to UpdateListener after each
     * successful cart call.
     */
    public AdapterCart(Context context, List<ModelCart> list, String cart_value, SessionManager sessionManager, LinearLayout layCart, int dayOfWeek, FirebaseAnalytics mFirebaseAnalytics, UpdateListener updateListener) {
        this.list = list;
        this.context = context;
        this.sessionManager = sessionManager;
        this.layCart = layCart;
        this.mFirebaseAnalytics = mFirebaseAnalytics;
        this.updateListener = updateListener;
        this.dayOfWeek = dayOfWeek;
        this.cart_value = cart_value;
    }

    @Override
    public AdapterCart.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cart1, parent, false);
        return new AdapterCart.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterCart.ViewHolder holder, int position) {
        final String productId = list.get(position).getProductId();
        final String permalink = list.get(position).getProductPermalink();
        final String cartId = list.get(position).getCartId();
        final String productName = list.get(position).getProductName();
        final String productImage = list.get(position).getProductImageMain();
        final String cartItemQty = list.get(position).getCartItemQuantity();
        String productMrp = list.get(position).getProductAndPrice();
        final String productStock = list.get(position).getProductStockItemStock();
        final String productSecPrice = list.get(position).getProductSectionPrice();
        final String productOfferStatus = list.get(position).getProductOfferStatus();
        final String productSunday = list.get(position).getProductSunday();
        final String productMonday = list.get(position).getProductMonday();
        final String productTuesday = list.get(position).getProductTuesday();
        final String productWednesday = list.get(position).getProductWednesday();
        final String productThursday = list.get(position).getProductThursday();
        final String productFriday = list.get(position).getProductFriday();
        final String productSaturday = list.get(position).getProductSaturday();
        final String productUnitShort = list.get(position).getProductUnitShort();
        final String productUnitQty = list.get(position).getProductUnitQuantity();

        // When the offer flag is "1", the section price replaces the MRP, so both the unit price
        // and the line total below use the offer price.
        if (productOfferStatus.equals("1")) {
            productMrp = productSecPrice;
        }

        // Shows the pack size by joining quantity and unit, e.g. "500" and "g" give "500g".
        holder.tvMrp.setText(productUnitQty + productUnitShort);

        // A null stock leaves the sold-out label as the layout set it; "0" shows it and any other
        // value hides it.
        if (productStock != null) {
            if (productStock.equals("0")) {
                holder.tvSold.setVisibility(View.VISIBLE);
            } else {
                holder.tvSold.setVisibility(View.GONE);
            }
        }

        // Each weekday branch applies one rule to today's flag: "0" means available and hides the
        // label, while any other value or a missing flag shows "Not Available". Example: dayOfWeek
        // 3 with productTuesday "1" shows the label.
        if (cart_value.equals("1")) {
            if (dayOfWeek == 1) {
                if (productSunday != null) {
                    if (productSunday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }

            if (dayOfWeek == 2) {
                if (productMonday != null) {
                    if (productMonday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }

            if (dayOfWeek == 3) {
                if (productTuesday != null) {
                    if (productTuesday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }

            if (dayOfWeek == 4) {
                if (productWednesday != null) {
                    if (productWednesday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }

            if (dayOfWeek == 5) {
                if (productThursday != null) {
                    if (productThursday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }

            if (dayOfWeek == 6) {
                if (productFriday != null) {
                    if (productFriday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }

            if (dayOfWeek == 7) {
                if (productSaturday != null) {
                    if (productSaturday.equals("0")) {
                        holder.tvBrand.setVisibility(View.GONE);
                    } else {
                        holder.tvBrand.setVisibility(View.VISIBLE);
                        holder.tvBrand.setText("Not Available");
                    }
                } else {
                    holder.tvBrand.setVisibility(View.VISIBLE);
                    holder.tvBrand.setText("Not Available");
                }
            }
        } else {
            holder.tvBrand.setVisibility(View.GONE);
        }

        // Starts from the server's quantity; the user's edits in this field are sent only when
        // focus leaves it.
        holder.etCart.setText(cartItemQty);

        // Falls back to the grey star drawable when the image fails to load.
        Glide.with(context).load(productImage).error(R.drawable.star_grey).into(holder.ivImage);
        holder.tvName.setText(productName);
        String dis;

        // Default text used when the price is null; the block below replaces it with a formatted
        // number.
        dis = context.getString(R.string.rupee)+ productMrp;

        // A non-null price must parse as a float. Two decimals are kept unless they are ".00":
        // "45.5" becomes "45.50", while "45" becomes "45.00" and then "45".
        if (productMrp != null) {
            dis = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(productMrp)).replace(",", "");
            if (dis.contains(".00")) {
                dis = context.getString(R.string.rupee) + String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(productMrp)).replace(",", "");
            }
        }

        holder.tvPrice.setText(dis);

        if (productStock != null && productStock.length() > 0)
            Double.parseDouble(productStock);

        // Opens product details for this line. The context must be an Activity for the transition
        // call; otherwise the cast fails and the exception is swallowed before anything starts.
        holder.layItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Activity activity = (Activity) context;
                    Intent intent = new Intent(context, ProductDetails.class);
                    intent.putExtra("permalink", permalink);
                    intent.putExtra("product_name", productName);
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception ignored) {
                }
            }
        });

        // At quantity 1 or below, minus removes the line instead of sending 0; otherwise it sends
        // one less, e.g. "3" becomes "2". Non-numeric text throws, and the click does nothing.
        holder.layMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String t = holder.etCart.getText().toString();
                    if (Integer.parseInt(t) <= 1) {
                        deleteCart(productId);
                    } else {
                        t = String.valueOf(Integer.parseInt(t) - 1);
                        addToCart(t, cartId, productId, holder.etCart);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // Sends the current quantity plus one; the field keeps the old number until addToCart's
        // response confirms the change.
        holder.layPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String t = String.valueOf(Integer.parseInt(holder.etCart.getText().toString()) + 1);
                    addToCart(t, cartId, productId, holder.etCart);
                } catch (Exception ignored) {
                }
            }
        });

        holder.etCart.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });

        // Treats the keyboard as closed when the gap between the root view height and the visible
        // frame bottom is under 15% of the screen. For example, a 2000 px screen with bottom 1950
        // gives 50, which is below 300. Clearing focus then fires the focus listener below, which
        // submits the typed quantity.
        holder.etCart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                layCart.getWindowVisibleDisplayFrame(r);
                int screenHeight = layCart.getRootView().getHeight();
                double keypadHeight = screenHeight - r.bottom;
                if (keypadHeight < screenHeight * 0.15 && !keyboardCount) {
                    holder.etCart.clearFocus();
                }
            }
        });

        holder.etCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

            }
        });

        // The line total is unit price times quantity, with the same ".00" trimming: 45.5 × 2 =
        // 91.0 shows "91". If either value is empty or cannot be parsed, the total stays empty and
        // only the rupee sign is shown.
        String total = "";
        try {
            if (cartItemQty != null && cartItemQty.length() > 0 && productMrp != null && productMrp.length() > 0) {
                float t = Float.parseFloat(productMrp) * Float.parseFloat(cartItemQty);
                total = String.format(Locale.ENGLISH, "%.2f", t).replace(",", "");
                if (total.contains(".00")) {
                    total = String.format(Locale.ENGLISH, "%.0f", t).replace(",", "");
                }
            }
        } catch (Exception ignored) {
        }
        total = context.getString(R.string.rupee) + total;
        holder.tvTotal.setText(total);

        // Checks connectivity before calling the delete API; when offline it shows an alert and
        // leaves the line untouched.
        holder.layDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (CheckNetwork.isAvailable(context)) {
                        deleteCart(productId);
                    } else {
                        showAlert("Network Issue", "Please check your internet connection and try again.", R.drawable.nowifi3);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // On Done, clearing focus triggers the focus listener that submits the quantity. Returning
        // true consumes the action so the IME does not also handle it.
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

        // Losing focus commits the typed quantity: 0 or below deletes the line, a positive number
        // updates it, and non-numeric text sends nothing. The keyboard is hidden in every case.
        holder.etCart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        if (Integer.parseInt(holder.etCart.getText().toString().trim()) <= 0) {
                            deleteCart(productId);
                        } else {
                            String t = holder.etCart.getText().toString();
                            addToCart(t, cartId, productId, holder.etCart);
                        }
                    } catch (Exception ignored) {
                    }
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(holder.etCart.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Builds the update request with org.json and reparses it into a Gson JsonObject for Retrofit.
     * The quantity is sent as a number, and cart_item_id carries productId. A non-numeric quantity
     * throws NumberFormatException, which is not caught here and reaches the caller; a
     * JSONException leaves the empty object to be returned.
     */
    private JsonObject ApiJsonMap2(String required_quantity, String cartId, String productId) {
        String strCustId = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        JSONObject jsonObj_ = null;
        try {
            int num = Integer.parseInt(required_quantity);
            jsonObj_ = new JSONObject();
            jsonObj_.put("cart_item_quantity", num);
            jsonObj_.put("cart_item_id", productId);
            jsonObj_.put("cart_customer_id", strCustId);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Builds the delete request body from the session's customer_id and the product_id; on
     * JSONException an empty object is returned.
     */
    private JsonObject ApiJsonMap1(String productId) {
        String strCustId = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        JSONObject jsonObj_ = null;
        try {
            jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", strCustId);
            jsonObj_.put("product_id", productId);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gsonObject;
    }

    /**
     * Sends the new quantity asynchronously; the field text and the host are updated only inside
     * the callback, after the network round trip.
     */
    private void addToCart(final String required_quantity, String cart_id, String productId, final EditText editText) {
        Call<DataAddCart> call = ApiHandler.getApiService().createAddToCartNew(ApiJsonMap2(required_quantity, cart_id, productId));
        call.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(Call<DataAddCart> call, Response<DataAddCart> response) {
                Log.e("add_to_cart ", String.valueOf(response));
                DataAddCart dataAddCart = response.body();
                // A response counts only when the HTTP call succeeded and returned a body with a
                // non-null message; the message text then picks the branch.
                Boolean result_msg = response.isSuccessful() && dataAddCart != null && dataAddCart.message != null;
                String message = result_msg ? dataAddCart.message : null;
                Log.e("dataAddCart", message + " " + dataAddCart);
                if (result_msg) {
                    // Only the two exact success messages write the quantity into the field and
                    // notify the host with code 1. Any other message, including different wording,
                    // shows the generic failure alert.
                    if (message.equals("Out of stock")) {
                        showAlert("Cart Failed", "Out of stock. Please try again after sometime.", R.drawable.failed3);
                    } else if (message.equals("item added to cart") || message.equals("item updated to cart")) {
                        editText.setText(required_quantity);
                        updateListener.onClick(list, 1);
                        Log.e("result_msg", String.valueOf(result_msg));
                        try {
                            // A 100 ms vibration confirms the change; any failure getting or using
                            // the vibrator is ignored, so the cart update still counts.
                            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(100);
                        } catch (Exception ignored) {
                        }
                    } else {
                        showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                    }
                } else {
                    showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(Call<DataAddCart> call, Throwable t) {
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    /**
     * Removes the product for the session customer. Success needs only a successful HTTP status
     * and a non-null body, with no message check.
     */
    private void deleteCart(String productId) {
        Call<DataAddCart> call = ApiHandler.getApiService().createDeleteCartNew(ApiJsonMap1(productId));
        call.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(Call<DataAddCart> call, Response<DataAddCart> response) {
                Log.e("delete_cart ", String.valueOf(response));
                DataAddCart dataDeleteCart = response.body();
                Boolean result_msg = response.isSuccessful() && dataDeleteCart != null;
                if (result_msg) {
                    // Keeps the stored cart count in step by subtracting one, e.g. "4" becomes
                    // "3"; the session value must be a numeric string.
                    String count_wishlist_session = sessionManager.getCartCountSession();
                    Log.e("count_wishlist_session", count_wishlist_session);
                    int wish = Integer.parseInt(count_wishlist_session) - 1;
                    sessionManager.setCartCountSession(String.valueOf(wish));
                    // Code 2 tells the host that a line was deleted so it can reload the list.
                    updateListener.onClick(list, 2);
                    try {
                        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(100);
                    } catch (Exception ignored) {
                    }
                } else {
                    showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(Call<DataAddCart> call, Throwable t) {
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    /**
     * Shows a custom dialog with the given title, message and icon. Back and outside touches
     * cannot cancel it, so only its OK or Cancel button closes it, and both just dismiss. Any
     * error while building or showing it is swallowed.
     */
    private void showAlert(String title, String message, int img) {
        try {
            final Dialog alertDialog = new Dialog(context);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            if (alertDialog.getWindow() != null) {
                // With a transparent window background, only the inflated layout is drawn, not the
                // default dialog background.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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
            ivIcon.setImageResource(img);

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
     * Host callback after a successful cart change: i is 1 after an add or update and 2 after a
     * delete, and list is the adapter's own list.
     */
    public interface UpdateListener {
        void onClick(List<ModelCart> list, int i);
    }

    /**
     * Holds the row's views, looked up once from list_cart1, so binding does not search the
     * hierarchy again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvName;
        final EditText etCart;
        final TextView tvTotal;
        final TextView tvBrand;
        final LinearLayout layMinus;
        final LinearLayout layPlus;
        final LinearLayout layItem;
        final LinearLayout layDelete;
        final TextView tvPrice;
        final TextView tvSold;
        final TextView tvMrp;

        public ViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.layItem);
            layMinus = itemView.findViewById(R.id.layMinus);
            layPlus = itemView.findViewById(R.id.layPlus);
            tvName = itemView.findViewById(R.id.tvName);
            tvTotal = itemView.findViewById(R.id.tvTotal);
            tvBrand = itemView.findViewById(R.id.tvBrand);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvMrp = itemView.findViewById(R.id.tvMrp);
            tvSold = itemView.findViewById(R.id.tvSold);
            ivImage = itemView.findViewById(R.id.ivImage);
            layDelete = itemView.findViewById(R.id.layDelete);
            etCart = itemView.findViewById(R.id.etCart);
        }
    }
}
