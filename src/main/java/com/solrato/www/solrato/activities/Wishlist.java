/*
 * Shows the signed-in customer's wishlist and lets each row be moved into the cart or dropped from
 * the list. onCreate wires the views and then either starts the shimmer placeholder and calls
 * getWishlistData, or shows a network error whose body text doubles as a retry button. Each fetch
 * response rebuilds arrayWishlist from the server rows and hands it to showCartData, which
 * installs a new AdapterWishlist whose callback routes position 1 to addToCart and any other
 * position to deleteItem. A successful cart add updates the session cart count and header badge,
 * then sends the same status "0" request deleteItem uses, and every response to that request
 * triggers a fresh fetch. Each branch that changes the screen sets the scroll view, shimmer layout
 * and error layout together, so only one of them is visible afterwards.
 */
package com.solrato.www.solrato.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterWishlist;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataAddCart;
import com.solrato.www.solrato.models.DataOrders;
import com.solrato.www.solrato.models.DataWishlist;
import com.solrato.www.solrato.models.DataWishlistView;
import com.solrato.www.solrato.models.ModelWishlist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Wishlist extends AppCompatActivity {

    LinearLayout layWishlistPage, layShimmer, layError, constraintHeaderCart, layHeaderCart;
    RecyclerView rvWishlist;
    NestedScrollView nsvWishlist;
    ImageView ivHeaderBack, ivErrorImage;
    TextView tvHeaderName, tvErrorTitle, tvErrorBody, tvHeaderCart;
    ShimmerFrameLayout shimmer;

    /**
     * Non-cancelable spinner dialog. Only getWishlistData shows it, and both of that request's
     * callbacks dismiss it, so the delete and cart requests run without it.
     */
    Dialog alertLoading;

    /**
     * Base path joined in front of each row's product_image_main to build the full image address
     * stored in the model.
     */
    String product_image_url = "https://crmapi.shop.example/public/uploads/product_images/product_image_300x300/";

    /**
     * Rows handed to the adapter. Every fetch response replaces this field with a newly built
     * list.
     */
    List<ModelWishlist> arrayWishlist = new ArrayList<>();

    /**
     * Supplies the customer id for every request body and the cart count string for the header
     * badge.
     */
    SessionManager sessionManager;
    Call<DataOrders> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);

        // Must be created before showCartCount and before any request map is built, since both
        // read from it.
        sessionManager = new SessionManager(this);

        ivHeaderBack = findViewById(R.id.ivHeaderBack);
        layHeaderCart = findViewById(R.id.layHeaderCart);
        tvHeaderCart = findViewById(R.id.tvHeaderCart);
        tvHeaderName = findViewById(R.id.tvHeaderName);

        tvHeaderName.setText(R.string.wishlist_title);

        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onBackPressed();
                } catch (Exception ignored) {
                }
            }
        });

        // Built once per activity and reused for every fetch. The transparent background lets the
        // layout's own shape show, and it can't be closed by back or an outside tap.
        alertLoading = new Dialog(Wishlist.this);
        alertLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertLoading.getWindow() != null) {
            alertLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertLoading.setContentView(R.layout.alertloading);
        alertLoading.setCancelable(false);
        alertLoading.setCanceledOnTouchOutside(false);

        layWishlistPage = findViewById(R.id.layWishlistPage);
        nsvWishlist = findViewById(R.id.nsvWishlist);
        layShimmer = findViewById(R.id.layShimmer);
        layError = findViewById(R.id.layError);
        constraintHeaderCart = findViewById(R.id.constraintHeaderCart);

        rvWishlist = findViewById(R.id.rvWishlist);
        rvWishlist.setHasFixedSize(true);
        // Scrolling is left to the enclosing NestedScrollView, so the list does not scroll on its
        // own inside it.
        rvWishlist.setNestedScrollingEnabled(false);

        LinearLayoutManager cLayoutManager = new LinearLayoutManager(Wishlist.this, LinearLayoutManager.VERTICAL, false);
        rvWishlist.setLayoutManager(cLayoutManager);

        shimmer = findViewById(R.id.shimmer);
        ivErrorImage = findViewById(R.id.ivErrorImage);
        tvErrorTitle = findViewById(R.id.tvErrorTitle);
        tvErrorBody = findViewById(R.id.tvErrorBody);

        // Reads the stored cart count before any request, so the badge reflects the session value
        // from the first frame.
        showCartCount();

        boolean isNetwork = CheckNetwork.isAvailable(Wishlist.this);

        // When online, the shimmer placeholder runs while the request is in flight. When offline,
        // no request is made and the retry text stays visible.
        if (isNetwork) {
            nsvWishlist.setVisibility(View.GONE);
            layShimmer.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
            tvErrorBody.setVisibility(View.GONE);
            shimmer.startShimmer();

            getWishlistData();
        } else {
            nsvWishlist.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
            ivErrorImage.setImageResource(R.drawable.errora);
            tvErrorTitle.setText(R.string.networkissue);
            tvErrorBody.setVisibility(View.VISIBLE);
            shimmer.stopShimmer();
        }

        // CART  HEADER !!!
        constraintHeaderCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Wishlist.this, Cart.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception ignored) {

                }
            }
        });

        // The error body text acts as a retry control. It is visible only after an offline start
        // or a failed fetch. A click while still offline leaves the error screen unchanged.
        tvErrorBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    boolean isNetwork = CheckNetwork.isAvailable(Wishlist.this);
                    if (isNetwork) {
                        nsvWishlist.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.VISIBLE);
                        layError.setVisibility(View.GONE);
                        tvErrorBody.setVisibility(View.GONE);
                        shimmer.startShimmer();

                        getWishlistData();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Fetches the wishlist for the session's customer id. The loading dialog is shown before
     * enqueueing, and the callbacks run on the main thread, so they can update the views directly.
     */
    public void getWishlistData() {
        if (alertLoading != null) {
            alertLoading.show();
        }
        ApiHandler.getApiService().createWishlistViewNew(ApiJsonMap()).enqueue(new Callback<DataWishlistView>() {
            @Override
            public void onResponse(Call<DataWishlistView> call, Response<DataWishlistView> response) {

                Log.e("response_cart", String.valueOf(response));

                if (alertLoading != null && alertLoading.isShowing()) {
                    alertLoading.dismiss();
                }

                // A null body, for example on a non-2xx response, leaves result_msg false. The
                // code then skips the copy loop and ends on the wishlist-empty screen.
                DataWishlistView apiResponse = response.body();

                Boolean result_msg = false;
                if (apiResponse != null) {
                    result_msg = apiResponse.success;
                }

                // The list the current adapter holds is cleared before the field points to a new
                // list, so the old adapter's data becomes empty too.
                arrayWishlist.clear();
                arrayWishlist = new ArrayList<>();

                if (result_msg) {
                    if (apiResponse.data.size() > 0) {
                        // Copies each server row into a ModelWishlist. The wishlist_id goes into
                        // the cart-id slot, and the seven per-day timing fields are copied one by
                        // one.
                        for (int i = 0; i < apiResponse.data.size(); i++) {
                            ModelWishlist modelWishlist = new ModelWishlist();
                            modelWishlist.setCartId(apiResponse.data.get(i).wishlist_id);
                            modelWishlist.setProductId(apiResponse.data.get(i).product_id);
                            modelWishlist.setProductPermalink(apiResponse.data.get(i).product_permalink);
                            modelWishlist.setProductName(apiResponse.data.get(i).product_name_english);
                            modelWishlist.setProductUnitQuantity(apiResponse.data.get(i).product_unit_quantity);
                            modelWishlist.setProductUnitShort(apiResponse.data.get(i).unit_short);
                            modelWishlist.setProductSunday(apiResponse.data.get(i).product_timing_sunday);

                            modelWishlist.setProductMonday(apiResponse.data.get(i).product_timing_monday);
                            modelWishlist.setProductTuesday(apiResponse.data.get(i).product_timing_tuesday);
                            modelWishlist.setProductWednesday(apiResponse.data.get(i).product_timing_wednesday);
                            modelWishlist.setProductThursday(apiResponse.data.get(i).product_timing_thursday);
                            modelWishlist.setProductFriday(apiResponse.data.get(i).product_timing_friday);
                            modelWishlist.setProductSaturday(apiResponse.data.get(i).product_timing_saturday);

                            modelWishlist.setProductAndPrice(apiResponse.data.get(i).product_and_price);
                            modelWishlist.setProductSectionPrice(apiResponse.data.get(i).section_product_price);
                            modelWishlist.setProductOfferStatus(apiResponse.data.get(i).offer_status);
                            modelWishlist.setProductStockItemStock(apiResponse.data.get(i).stock_item_stock);
                            // For example, a main image name of "a.jpg" becomes the base path
                            // followed by "a.jpg".
                            modelWishlist.setProductImageMain(product_image_url + apiResponse.data.get(i).product_image_main);
                            arrayWishlist.add(modelWishlist);
                        }
                    } else {
                        // This empty-cart state does not stay on screen. The list is still empty,
                        // so the block below runs next and replaces the image and title with the
                        // wishlist-empty ones.
                        nsvWishlist.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.GONE);
                        layError.setVisibility(View.VISIBLE);
                        ivErrorImage.setImageResource(R.drawable.emptycart);
                        tvErrorTitle.setText(R.string.cartempty);
                        tvErrorBody.setVisibility(View.GONE);
                        shimmer.stopShimmer();
                    }
                }

                // Any non-empty result shows the list. Every other outcome, whether failure flag,
                // null body or zero rows, falls to the wishlist-empty screen.
                if (!arrayWishlist.isEmpty()) {
                    showCartData(arrayWishlist);
                } else {
                    nsvWishlist.setVisibility(View.GONE);
                    layShimmer.setVisibility(View.GONE);
                    layError.setVisibility(View.VISIBLE);
                    ivErrorImage.setImageResource(R.drawable.errorb);
                    tvErrorTitle.setText(R.string.wishlistempty);
                    tvErrorBody.setVisibility(View.GONE);
                    shimmer.stopShimmer();
                }
            }

            @Override
            public void onFailure(Call<DataWishlistView> call, Throwable t) {
                if (alertLoading != null && alertLoading.isShowing()) {
                    alertLoading.dismiss();
                }

                // On a transport failure, the retry text is made visible alongside the generic
                // error title.
                nsvWishlist.setVisibility(View.GONE);
                layShimmer.setVisibility(View.GONE);
                layError.setVisibility(View.VISIBLE);
                ivErrorImage.setImageResource(R.drawable.errorb);
                tvErrorTitle.setText(R.string.somethingwrong);
                tvErrorBody.setVisibility(View.VISIBLE);
                shimmer.stopShimmer();
            }
        });
    }

    /**
     * Reveals the list and builds a new adapter on every call instead of updating the old one.
     */
    private void showCartData(final List<ModelWishlist> arrayCart) {
        nsvWishlist.setVisibility(View.VISIBLE);
        layShimmer.setVisibility(View.GONE);
        layError.setVisibility(View.GONE);
        shimmer.stopShimmer();

        // The adapter's callback reports a position and an id. Position 1 sends the quantity and
        // id to addToCart. Anything else sends the id to deleteItem with status "0". Exceptions
        // from either path, including a non-numeric quantity, are swallowed here.
        AdapterWishlist adapterWishlist = new AdapterWishlist(Wishlist.this, arrayCart, "1", sessionManager, new AdapterWishlist.UpdateListener() {
            @Override
            public void onClick(List<ModelWishlist> modelWishlists, int position, String quantity, String id) {
                try {
                    if (position == 1) {
                        addToCart(quantity, id);
                    } else {
                        deleteItem(id, "0");
                    }
                } catch (Exception ignored) {
                }
            }
        });

        rvWishlist.setAdapter(adapterWishlist);
        adapterWishlist.notifyDataSetChanged();
    }

    /**
     * Builds the add-to-cart body: the quantity as a number, the item id, and the session customer
     * id.
     */
    private JsonObject ApiJsonMap3(String CartItemQuantity, String CartItem) {
        JsonObject gsonObject = new JsonObject();
        String CartCustomerId = sessionManager.getCustIdSession();
        // This parse sits outside the try, so a non-numeric quantity throws NumberFormatException
        // to the caller rather than being caught as a JSONException.
        int CartItemQuantityInt = Integer.parseInt(CartItemQuantity);
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("cart_item_quantity", CartItemQuantityInt);
            jsonObj_.put("cart_item_id", CartItem);
            jsonObj_.put("cart_customer_id", CartCustomerId);

            // The body is first assembled with org.json and then reparsed into a Gson JsonObject
            // for the Retrofit call. On a JSONException, an empty object is returned instead.
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }


    /**
     * Builds the manage-wishlist body from the customer id, the product id and the given status
     * string.
     */
    private JsonObject ApiJsonMap123(String product_id, String stat) {
        JsonObject gsonObject = new JsonObject();
        String CartCustomerId = sessionManager.getCustIdSession();
        try {
            JSONObject jsonObj_ = new JSONObject();

            jsonObj_.put("customer_id", CartCustomerId);
            jsonObj_.put("product_id", product_id);
            jsonObj_.put("status", stat);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Posts the status change for one product. Every HTTP response, whatever its body, refreshes
     * the list through getWishlistData and gives a short vibration.
     */
    private void deleteItem(String productId, String status) {
        ApiHandler.getApiService().createManageWishlistNew(ApiJsonMap123(productId, status)).enqueue(new Callback<DataWishlist>() {
            @Override
            public void onResponse(Call<DataWishlist> call, Response<DataWishlist> response) {
                Log.e("delete_cart ", String.valueOf(response));

                DataWishlist apiResponse = response.body();
                // Fixed to true, so the refresh branch runs on every response and the alert branch
                // below is not reached.
                boolean result_msg = true;
                Log.e("apiResponse ", String.valueOf(result_msg));

                if (result_msg) {
                    getWishlistData();

                    try {
                        // Buzzes for 100 milliseconds. A missing vibrator service causes an
                        // exception, which is swallowed so the refresh still happens.
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(100);
                    } catch (Exception ignored) {
                    }
                } else {
                    showAlert("Wishlist Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(Call<DataWishlist> call, Throwable t) {
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    /**
     * Adds the item to the cart and chooses the outcome by matching the server's message text
     * exactly, including case.
     */
    private void addToCart(String CartItemQuantity, String CartItem) {
        ApiHandler.getApiService().createAddToCartNew(ApiJsonMap3(CartItemQuantity, CartItem)).enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(Call<DataAddCart> call, Response<DataAddCart> response) {
                Log.e("add_to_cart ", String.valueOf(response));
                DataAddCart apiResponse = response.body();
                // A null body counts as failure, and data stays null only in that case, so the
                // equals calls below never run on null.
                boolean result_msg = (apiResponse != null);
                String data = result_msg ? apiResponse.message : null;
                Log.e("dataAddCart", data + " " + apiResponse);
                if (result_msg) {
                    if (data.equals("Out of stock")) {
                        showAlert("Cart Failed", "Out of stock. Please try again after sometime.", R.drawable.failed3);
                    } else if (data.equals("item added to cart") || data.equals("item updated to cart")) {
                        if (data.equals("item added to cart")) {
                            // Only a new cart line raises the stored count. For example, "4"
                            // becomes "5". An "updated" message leaves the count as it is. A
                            // non-numeric stored value would throw here.
                            String wishlist_session = sessionManager.getCartCountSession();
                            Log.e("count_wishlist_session", wishlist_session);
                            int wishlist_count = Integer.parseInt(wishlist_session);
                            wishlist_count = wishlist_count + 1;
                            sessionManager.setCartCountSession(String.valueOf(wishlist_count));
                            Log.e("count_wishlist", String.valueOf(wishlist_count));
                        }
                        Log.e("result_msg", String.valueOf(result_msg));
                        showCartCount();
                        // Once the cart accepts the item, the same id is sent with status "0", and
                        // that response reloads the wishlist.
                        deleteItem(CartItem, "0");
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
     * Shows a one-off message dialog. It can't be cancelled by back or an outside tap, so OK or
     * Cancel, which both simply dismiss it, is the only way out. Any error while building it means
     * nothing is shown.
     */
    private void showAlert(String title, String message, int icon) {
        try {
            final Dialog alertDialog = new Dialog(Wishlist.this);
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
     * Builds the list-request body, which holds only the session customer id. An empty Gson object
     * is returned if JSON building fails.
     */
    private JsonObject ApiJsonMap() {
        JsonObject gsonObject = new JsonObject();
        String CartCustomerId = sessionManager.getCustIdSession();
        try {
            JSONObject jsonObj_ = new JSONObject();

            jsonObj_.put("customer_id", CartCustomerId);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * After the default back handling, the Dashboard is opened explicitly with a reverse slide, so
     * leaving this screen always lands there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Wishlist.this, Dashboard.class));
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps the stored count to the badge. For example, "12" shows the nine-plus string, "3" shows
     * "3", and "0" or a negative value sets the zero text and hides the badge.
     */
    private void showCartCount() {
        String result_msg = sessionManager.getCartCountSession();
        int cart_count = Integer.parseInt(result_msg);
        if (cart_count > 9) {
            tvHeaderCart.setText(R.string.nineplus);
            layHeaderCart.setVisibility(View.VISIBLE);
        } else if (cart_count > 0) {
            tvHeaderCart.setText(result_msg);
            layHeaderCart.setVisibility(View.VISIBLE);
        } else {
            tvHeaderCart.setText(R.string.zero);
            layHeaderCart.setVisibility(View.GONE);
        }
    }
}
