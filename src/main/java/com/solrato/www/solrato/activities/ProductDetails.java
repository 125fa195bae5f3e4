/*
 * Shows one product's detail screen. It loads the product from the API by permalink or by id, then
 * fills in the header, image pager, price, stock, order limits, delivery weekdays, variant spinner
 * and two suggestion rows, and after that fetches the related and special rows. showDetails sets
 * the current product's state in fields (productId, permalink, cartQty, minQty, maxQty, inStock,
 * wishlist), and the cart, wishlist and variant handlers read and change that state. load()
 * switches between shimmer, error and content and calls getDetails, whose response goes to
 * showDetails; picking another variant swaps the permalink and calls load() again. Related and
 * special products are also written to DBConnector tables, which are emptied before each fill, and
 * their cards send their actions back through onProduct.
 */
package com.solrato.www.solrato.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterOtherBrand;
import com.solrato.www.solrato.adapters.AdapterRelatedProducts;
import com.solrato.www.solrato.adapters.AdapterSpecialProducts;
import com.solrato.www.solrato.adapters.AdapterYoumaylike;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataAddCart;
import com.solrato.www.solrato.models.DataProductDetails;
import com.solrato.www.solrato.models.DataRelatedProducts;
import com.solrato.www.solrato.models.DataSpecialProducts;
import com.solrato.www.solrato.models.DataWishlist;
import com.solrato.www.solrato.models.ModelOtherBrand;
import com.solrato.www.solrato.models.ModelProductDetails;
import com.solrato.www.solrato.models.ModelRelatedProductsView;
import com.solrato.www.solrato.models.ModelRelatedSubProductsView;
import com.solrato.www.solrato.models.ModelSpecialProducts;
import com.solrato.www.solrato.models.ModelSpecialSubProducts;
import com.solrato.www.solrato.models.ModelSubProducts;
import com.solrato.www.solrato.models.ModelYoumaylike;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetails extends AppCompatActivity {
    /**
     * Base paths that are put in front of the bare image file names the API returns: product
     * images here, brand logos and subcategory images below.
     */
    String product_image_url = "https://api.store.example/public/uploads/product_images/product_image_300x300/";
    String brand_image_url = "https://api.store.example/public/uploads/brand/brand_150x75/";
    String img_link = "https://api.store.example/public/uploads/subcategory/";
    SessionManager sessionManager;
    DBConnector dbConnector;
    Gson gson = new Gson();
    ImageView ivHeaderBack, ivErrorImage, ivWishlist;
    TextView tvHeaderName, tvHeaderCart, tvErrorTitle, tvErrorBody, tvName, tvBrand, tvCategory, tvUnit, tvPrice, tvMrp, tvDiscount,
            tvStock, tvOrderQty, tvTimings, tvDescription, tvAddCart, tvNotify, tvCartQty;
    LinearLayout constraintHeaderCart, layHeaderCart, layShimmer, layError, layCartUp, layMinus, layPlus, layVariant,
            layYoumaylike, layOtherBrands, layRelated, laySpecial;
    NestedScrollView nsvDetails;
    ShimmerFrameLayout shimmer;
    ViewPager viewPagerImages;
    CirclePageIndicator indicatorImages;
    Spinner spinnerVariant;
    RecyclerView rvYoumaylike, rvOtherBrands, rvRelated, rvSpecial;
    /**
     * Only one of permalink and productId comes from the intent; showDetails later sets both from
     * the response. wishlist is "0" when the product is not saved and any other value when it is;
     * the header icon and its toggle follow this.
     */
    String permalink, productId, productName, wishlist = "0";
    /**
     * minQty and maxQty keep these defaults until details arrive; 999 is also used whenever the
     * API's maximum is missing or not positive.
     */
    int cartQty, minQty = 1, maxQty = 999;
    boolean inStock;
    /**
     * Holds only the latest details request, so onDestroy can cancel that one; cart, wishlist and
     * notify requests are not kept here.
     */
    Call<DataProductDetails> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productdetails);
        sessionManager = new SessionManager(ProductDetails.this);
        dbConnector = new DBConnector(ProductDetails.this);

        // most callers open a product by permalink, push and the legacy adapters by id
        Intent I = getIntent();
        // Callers that pass a permalink use the "product_name" key for the title; the id path
        // below reads "productName" instead.
        permalink = I.getStringExtra("permalink");
        productName = I.getStringExtra("product_name");
        if (permalink == null) {
            productId = I.getStringExtra("productId");
            productName = I.getStringExtra("productName");
        }

        ivHeaderBack = findViewById(R.id.ivHeaderBack);
        tvHeaderName = findViewById(R.id.tvHeaderName);
        // Shows the name passed in right away, so the header has a title while the shimmer runs;
        // showDetails replaces it with the API's name.
        tvHeaderName.setText(productName);
        tvHeaderCart = findViewById(R.id.tvHeaderCart);
        constraintHeaderCart = findViewById(R.id.constraintHeaderCart);
        layHeaderCart = findViewById(R.id.layHeaderCart);
        layShimmer = findViewById(R.id.layShimmer);
        shimmer = findViewById(R.id.shimmer);
        layError = findViewById(R.id.layError);
        ivErrorImage = findViewById(R.id.ivErrorImage);
        tvErrorTitle = findViewById(R.id.tvErrorTitle);
        tvErrorBody = findViewById(R.id.tvErrorBody);
        nsvDetails = findViewById(R.id.nsvDetails);
        viewPagerImages = findViewById(R.id.viewPagerImages);
        indicatorImages = findViewById(R.id.indicatorImages);
        ivWishlist = findViewById(R.id.ivWishlist);
        tvName = findViewById(R.id.tvName);
        tvBrand = findViewById(R.id.tvBrand);
        tvCategory = findViewById(R.id.tvCategory);
        tvUnit = findViewById(R.id.tvUnit);
        tvPrice = findViewById(R.id.tvPrice);
        tvMrp = findViewById(R.id.tvMrp);
        // Adds strike-through to the existing paint flags, so the MRP reads as the crossed-out
        // price next to tvPrice.
        tvMrp.setPaintFlags(tvMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvDiscount = findViewById(R.id.tvDiscount);
        tvStock = findViewById(R.id.tvStock);
        tvOrderQty = findViewById(R.id.tvOrderQty);
        tvTimings = findViewById(R.id.tvTimings);
        tvDescription = findViewById(R.id.tvDescription);
        layVariant = findViewById(R.id.layVariant);
        spinnerVariant = findViewById(R.id.spinnerVariant);
        tvAddCart = findViewById(R.id.tvAddCart);
        tvNotify = findViewById(R.id.tvNotify);
        layCartUp = findViewById(R.id.layCartUp);
        layMinus = findViewById(R.id.layMinus);
        layPlus = findViewById(R.id.layPlus);
        tvCartQty = findViewById(R.id.tvCartQty);
        layYoumaylike = findViewById(R.id.layYoumaylike);
        layOtherBrands = findViewById(R.id.layOtherBrands);
        layRelated = findViewById(R.id.layRelated);
        laySpecial = findViewById(R.id.laySpecial);
        rvYoumaylike = horizontalList(R.id.rvYoumaylike);
        rvOtherBrands = horizontalList(R.id.rvOtherBrands);
        rvRelated = horizontalList(R.id.rvRelated);
        rvSpecial = horizontalList(R.id.rvSpecial);

        ivHeaderBack.setOnClickListener(v -> onBackPressed());
        constraintHeaderCart.setOnClickListener(v -> {
            startActivity(new Intent(ProductDetails.this, Cart.class));
            overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
        });
        // The error body acts as the retry control; showError hides it when a retry would not
        // help.
        tvErrorBody.setOnClickListener(v -> load());
        // The first add asks for the minimum order quantity, e.g. a minimum of 3 puts 3 in the
        // cart at once.
        tvAddCart.setOnClickListener(v -> updateCart(productId, minQty));
        layPlus.setOnClickListener(v -> {
            // Example: maxQty 5 and cartQty 5 gives 6 > 5, so an alert is shown and no request is
            // sent.
            if (cartQty + 1 > maxQty) {
                showAlert("Maximum Available", "Maximum " + maxQty + " quantities available for " + productName, R.drawable.failed3);
            } else {
                updateCart(productId, cartQty + 1);
            }
        });
        // Going below the minimum sends 0, which updateCart turns into a delete; e.g. minQty 3 and
        // cartQty 3 gives 2 < 3, so the item is removed instead of being set to 2.
        layMinus.setOnClickListener(v -> updateCart(productId, cartQty - 1 < minQty ? 0 : cartQty - 1));
        // Sends the opposite of the current state; the wishlist field itself changes only after
        // the server answers.
        ivWishlist.setOnClickListener(v -> wishlist(productId, wishlist.equals("0") ? "1" : "0", ivWishlist));
        tvNotify.setOnClickListener(v -> notifyMe(productId));

        // Shows the badge from the session count before any request, so it is right while details
        // load.
        showCartCount();
        load();
    }

    /**
     * Finds a RecyclerView and gives it a horizontal list layout; nested scrolling is turned off
     * so the lists move with the outer NestedScrollView instead of fighting it.
     */
    private RecyclerView horizontalList(int id) {
        RecyclerView rv = findViewById(id);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        return rv;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on return, since other screens such as Cart may have changed the
        // session count.
        showCartCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling makes getDetails' onFailure run with isCanceled() true, and that check stops
        // an error view from being shown for a screen that is going away.
        if (call != null) {
            call.cancel();
        }
    }

    // the models' fields carry the API's names
    private <T> T as(Object data, Class<T> model) {
        return gson.fromJson(gson.toJsonTree(data), model);
    }

    /**
     * Builds a request body from alternating key/value arguments, so it expects an even count.
     * Values pass through org.json, so numbers such as cart_item_quantity stay numeric, and a null
     * value makes JSONObject.put drop that key. On JSONException the JsonObject that is returned
     * is empty.
     */
    private JsonObject ApiJsonMap(Object... keyValues) {
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                jsonObj_.put((String) keyValues[i], keyValues[i + 1]);
            }
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Needs a network connection first. With one, it hides content and errors, starts the shimmer
     * and asks for details; without one, it shows the network error with retry.
     */
    private void load() {
        if (CheckNetwork.isAvailable(ProductDetails.this)) {
            nsvDetails.setVisibility(View.GONE);
            layShimmer.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
            shimmer.startShimmer();
            getDetails();
        } else {
            showError(R.drawable.errora, R.string.networkissue, true);
        }
    }

    /**
     * The retry flag chooses whether tvErrorBody, the tap-to-retry view, is shown. The shimmer is
     * stopped here so it does not keep animating behind the error.
     */
    private void showError(int image, int title, boolean retry) {
        nsvDetails.setVisibility(View.GONE);
        layShimmer.setVisibility(View.GONE);
        layError.setVisibility(View.VISIBLE);
        ivErrorImage.setImageResource(image);
        tvErrorTitle.setText(title);
        tvErrorBody.setVisibility(retry ? View.VISIBLE : View.GONE);
        shimmer.stopShimmer();
    }

    private void getDetails() {
        String customer_id = sessionManager.getCustIdSession();
        // A permalink uses the JSON-body endpoint, otherwise the id endpoint with plain arguments.
        // The call is kept in the field so onDestroy can cancel it.
        call = permalink != null
                ? ApiHandler.getApiService().createProductDetailsUsingPermalink(ApiJsonMap("customer_id", customer_id, "product_permalink", permalink))
                : ApiHandler.getApiService().createProductDetails(customer_id, productId);
        call.enqueue(new Callback<DataProductDetails>() {
            @Override
            public void onResponse(@NonNull Call<DataProductDetails> call, @NonNull Response<DataProductDetails> response) {
                DataProductDetails details = response.body();
                // A missing body, a null list or an empty list all mean the product was not found.
                // That error offers no retry, unlike network and failure errors.
                if (details != null && details.data != null && !details.data.isEmpty()) {
                    showDetails(details);
                } else {
                    showError(R.drawable.errorb, R.string.noproducts, false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataProductDetails> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    showError(R.drawable.errorb, R.string.somethingwrong, true);
                }
            }
        });
    }

    /**
     * Only the first element of data is used. Every section of the screen is rebuilt on each call,
     * including after a variant switch.
     */
    private void showDetails(DataProductDetails details) {
        DataProductDetails.Data data = details.data.get(0);
        ModelProductDetails product = as(data, ModelProductDetails.class);
        // The id and English name are copied from the raw data onto the model by hand, and later
        // code reads them from the model.
        product.setProductId(data.product_id);
        product.setProductName(data.product_name_english);

        productId = product.getProductId();
        // The permalink is taken from the response even when the screen was opened by id, so the
        // later related/special requests and variant switches always have one.
        permalink = product.getProductPermalink();
        productName = product.getProductName();
        tvHeaderName.setText(productName);
        tvName.setText(productName);
        tvBrand.setText(product.getProductBrandName());
        tvBrand.setVisibility(product.getProductBrandName() != null ? View.VISIBLE : View.GONE);
        tvCategory.setText(product.getProductCategoryName() + " / " + product.getProductSubCategoryName());
        tvUnit.setText(product.getProductUnitQuantity() + " " + product.getProductUnitShort());
        // The description is rendered as HTML; when it is null, the text from the previous product
        // or the layout stays.
        if (product.getProductDescription() != null) {
            tvDescription.setText(Html.fromHtml(product.getProductDescription()));
        }

        List<String> images = new ArrayList<>();
        // Collects up to five image names in order, main image first, skipping null or empty ones;
        // e.g. only main and two set gives a pager of 2 pages.
        for (String image : new String[]{product.getProductImageMain(), product.getProductImageOne(), product.getProductImageTwo(),
                product.getProductImageThree(), product.getProductImageFour()}) {
            if (image != null && image.length() > 0) {
                images.add(product_image_url + image);
            }
        }
        showImages(images);

        // Offer status "0" uses the "and" price, any other status uses the section price; parse
        // turns a missing price into 0.
        String price = "0".equals(product.getProductOfferStatus()) ? product.getProductAndPrice() : product.getProductSectionPrice();
        double amount = parse(price), mrp = parse(product.getProductMRP());
        tvPrice.setText(rupee(price));
        tvMrp.setText(rupee(product.getProductMRP()));
        // MRP and discount show only when the selling price is below the MRP. Example: price 80,
        // MRP 100 gives round(20 / 100 * 100) = 20, shown as "20 % Off".
        tvMrp.setVisibility(amount < mrp ? View.VISIBLE : View.GONE);
        tvDiscount.setVisibility(amount < mrp ? View.VISIBLE : View.GONE);
        tvDiscount.setText(Math.round((mrp - amount) / mrp * 100) + " % Off");

        // A stock value that is missing or unreadable parses to 0, so the product shows as sold
        // out and the notify button appears.
        inStock = parse(product.getProductStockItemStock()) > 0;
        tvStock.setText(inStock ? R.string.pd_instock : R.string.soldout);
        tvStock.setTextColor(ContextCompat.getColor(this, inStock ? R.color.green : R.color.red));
        tvNotify.setVisibility(inStock ? View.GONE : View.VISIBLE);
        // The minimum is at least 1 and is truncated: a missing value or "0" gives 1, and "2.5"
        // gives 2.
        minQty = Math.max(1, (int) parse(product.getProductMIOQ()));
        maxQty = parse(product.getProductMOQ()) > 0 ? (int) parse(product.getProductMOQ()) : 999;
        tvOrderQty.setText(getString(R.string.pd_orderquantity, String.valueOf(minQty), String.valueOf(maxQty)));
        // Sets the quantity already in this customer's cart before showCartQty, which needs
        // inStock and cartQty to choose between stepper and add button.
        cartQty = (int) parse(product.getProductCartQuantity());
        showCartQty();
        // A null wishlist value counts as "0", not saved.
        wishlist = product.getProductWishlist() != null ? product.getProductWishlist() : "0";
        ivWishlist.setBackgroundResource(wishlist.equals("0") ? R.drawable.ic_save1 : R.drawable.ic_save2);

        // product_timing_<day> "0" = deliverable that weekday
        String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        String[] timings = {product.getProductSunday(), product.getProductMonday(), product.getProductTuesday(), product.getProductWednesday(),
                product.getProductThursday(), product.getProductFriday(), product.getProductSaturday()};
        StringBuilder available = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            if ("0".equals(timings[i])) {
                // Adds each day whose flag is "0", with commas between them; e.g. Sun "0", Mon
                // "1", Tue "0" gives "Sun, Tue".
                available.append(available.length() > 0 ? ", " : "").append(days[i]);
            }
        }
        tvTimings.setText(available.length() > 0 ? getString(R.string.pd_availabledays, available) : getString(R.string.pd_notavailable));

        // Builds the spinner list from the sub products and remembers where the shown product
        // sits. Example: subs [A, B] with productId B gives selected 1; if the shown product C is
        // not among them, it is put first as [C, A, B] with selected 0.
        List<ModelSubProducts> variants = new ArrayList<>();
        int selected = -1;
        if (details.sub_products != null) {
            for (DataProductDetails.SubProductView subProduct : details.sub_products) {
                if (productId.equals(subProduct.sub_product_id)) {
                    selected = variants.size();
                }
                variants.add(as(subProduct, ModelSubProducts.class));
            }
        }
        if (selected < 0) {
            selected = 0;
            variants.add(0, as(data, ModelSubProducts.class));
        }
        showVariants(variants, selected);

        List<ModelYoumaylike> youMayLike = new ArrayList<>();
        if (details.youMayLike != null) {
            for (DataProductDetails.YouMayLike item : details.youMayLike) {
                ModelYoumaylike model = as(item, ModelYoumaylike.class);
                model.setSubCategoryImage(img_link + item.subCategory_image);
                youMayLike.add(model);
            }
        }
        layYoumaylike.setVisibility(youMayLike.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter gives back a position, name and permalink; only the position is used, to
        // look up the subcategory id for search type "2".
        rvYoumaylike.setAdapter(new AdapterYoumaylike(this, youMayLike,
                (position, name, subPermalink) -> openSearch("2", youMayLike.get(position).getSubCategoryId(), name)));

        List<ModelOtherBrand> brands = new ArrayList<>();
        if (details.other_brands != null) {
            for (DataProductDetails.OtherBrands item : details.other_brands) {
                ModelOtherBrand model = as(item, ModelOtherBrand.class);
                model.setBrandImage(brand_image_url + item.brand_image);
                brands.add(model);
            }
        }
        layOtherBrands.setVisibility(brands.isEmpty() ? View.GONE : View.VISIBLE);
        // Brand cards open a search of type "3" by brand id and name; the brand permalink is not
        // used.
        rvOtherBrands.setAdapter(new AdapterOtherBrand(this, brands,
                (position, brandId, brandName, brandPermalink) -> openSearch("3", brandId, brandName)));

        nsvDetails.setVisibility(View.VISIBLE);
        layShimmer.setVisibility(View.GONE);
        layError.setVisibility(View.GONE);
        shimmer.stopShimmer();
        // Related and special rows are requested only while rvRelated has no adapter. That adapter
        // is set only by a related response, so after a related failure the next showDetails
        // requests both rows again.
        if (rvRelated.getAdapter() == null) {
            getRelated();
            getSpecial();
        }
    }

    /**
     * Sets up a new pager adapter on each call; each page is a bare ImageView that Glide fills,
     * with star_grey shown if the image fails to load.
     */
    private void showImages(List<String> images) {
        viewPagerImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so the view and
                // its key are the same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView ivImage = new ImageView(ProductDetails.this);
                Glide.with(ProductDetails.this).load(images.get(position)).apply(new RequestOptions().error(R.drawable.star_grey)).into(ivImage);
                container.addView(ivImage);
                return ivImage;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The indicator is bound after the adapter is set so it counts the new pages.
        indicatorImages.setViewPager(viewPagerImages);
    }

    /**
     * Each label is unit quantity, short unit and price formatted by rupee(), using the same
     * offer-status rule as the main price; e.g. 500, "g", "45.00" gives "500 g  -  " followed by
     * the rupee prefix and "45".
     */
    private void showVariants(List<ModelSubProducts> variants, int selected) {
        List<String> names = new ArrayList<>();
        for (ModelSubProducts variant : variants) {
            String price = "0".equals(variant.getSubProductOfferStatus()) ? variant.getSubProductAndPrice() : variant.getSubProductSectionProductPrice();
            names.add(variant.getSubProductUnitQuantity() + " " + variant.getSubProductUnitShort() + "  -  " + rupee(price));
        }
        // The variant row shows only when there is more than one choice; a single variant is still
        // set in the spinner.
        layVariant.setVisibility(variants.size() > 1 ? View.VISIBLE : View.GONE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerVariant.setAdapter(adapter);
        // Selects without animation; the listener below ignores picking the product already shown,
        // so this first selection does not start a reload.
        spinnerVariant.setSelection(selected, false);
        spinnerVariant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ModelSubProducts variant = variants.get(position);
                if (!productId.equals(variant.getSubProductId())) {
                    // Switching variant replaces only the permalink; productId and the rest are
                    // set by showDetails once the new load finishes.
                    permalink = variant.getSubProductPermalink();
                    load();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Opens the search screen with a type code ("2" subcategory, "3" brand from this screen), the
     * key id and a display name.
     */
    private void openSearch(String type, String id, String name) {
        Intent I = new Intent(ProductDetails.this, Search.class);
        I.putExtra("search_type", type);
        I.putExtra("search_keyid", id);
        I.putExtra("search_key", name);
        startActivity(I);
        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
    }

    /**
     * Empties the related sub product table before writing each response, even an empty one, so it
     * only holds the latest product's data.
     */
    private void getRelated() {
        ApiHandler.getApiService().createProductRelatedNew(ApiJsonMap("customer_id", sessionManager.getCustIdSession(), "product_permalink", permalink))
                .enqueue(new Callback<DataRelatedProducts>() {
                    @Override
                    public void onResponse(@NonNull Call<DataRelatedProducts> call, @NonNull Response<DataRelatedProducts> response) {
                        DataRelatedProducts related = response.body();
                        List<ModelRelatedProductsView> products = new ArrayList<>();
                        dbConnector.deleteRelatedSubProducts();
                        if (related != null && related.data != null) {
                            for (DataRelatedProducts.DataRelated product : related.data) {
                                ModelRelatedProductsView model = as(product, ModelRelatedProductsView.class);
                                model.setProductImageMain(product_image_url + product.product_image_main);
                                products.add(model);
                                // the main product is stored among its own sub products as well
                                List<Object> subProducts = new ArrayList<>();
                                if (product.subProducts != null) {
                                    subProducts.addAll(product.subProducts);
                                }
                                // The parent is added after its own sub products, so it is stored
                                // last.
                                subProducts.add(product);
                                for (Object subProduct : subProducts) {
                                    ModelRelatedSubProductsView model1 = as(subProduct, ModelRelatedSubProductsView.class);
                                    // The image prefix is added after conversion, to the model's
                                    // own main image field, for sub products and the parent alike.
                                    model1.setProductImageMain(product_image_url + model1.getProductImageMain());
                                    dbConnector.addRelatedSubProducts(model1);
                                }
                            }
                        }
                        layRelated.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
                        // The adapter gets the same DBConnector, and card actions go to onProduct;
                        // the position argument is dropped.
                        rvRelated.setAdapter(new AdapterRelatedProducts(ProductDetails.this, dbConnector, products,
                                (pos, qty, id, type, status, img) -> onProduct(qty, id, type, status, img)));
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataRelatedProducts> call, @NonNull Throwable t) {
                        // On failure the row is hidden and rvRelated keeps no adapter, which lets
                        // showDetails try again on a later load.
                        layRelated.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Same flow as getRelated for special products: empty the special table, store each product
     * and its sub products, then build the row.
     */
    private void getSpecial() {
        ApiHandler.getApiService().createProductSpecialNew(ApiJsonMap("customer_id", sessionManager.getCustIdSession(), "product_permalink", permalink))
                .enqueue(new Callback<DataSpecialProducts>() {
                    @Override
                    public void onResponse(@NonNull Call<DataSpecialProducts> call, @NonNull Response<DataSpecialProducts> response) {
                        DataSpecialProducts special = response.body();
                        List<ModelSpecialProducts> products = new ArrayList<>();
                        dbConnector.deleteSpecialSubProducts();
                        if (special != null && special.data != null) {
                            for (DataSpecialProducts.Data product : special.data) {
                                ModelSpecialProducts model = as(product, ModelSpecialProducts.class);
                                model.setProductImageMain(product_image_url + product.product_image_main);
                                products.add(model);
                                // the main product is stored among its own sub products as well
                                List<Object> subProducts = new ArrayList<>();
                                if (product.subProducts != null) {
                                    subProducts.addAll(product.subProducts);
                                }
                                // The parent is added after its own sub products, as in
                                // getRelated.
                                subProducts.add(product);
                                for (Object subProduct : subProducts) {
                                    ModelSpecialSubProducts model1 = as(subProduct, ModelSpecialSubProducts.class);
                                    model1.setProductImageMain(product_image_url + model1.getProductImageMain());
                                    dbConnector.addSpecialSubProducts(model1);
                                }
                            }
                        }
                        laySpecial.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
                        rvSpecial.setAdapter(new AdapterSpecialProducts(ProductDetails.this, products, dbConnector,
                                (pos, qty, id, type, status, img) -> onProduct(qty, id, type, status, img)));
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataSpecialProducts> call, @NonNull Throwable t) {
                        // On failure the special row is hidden; the check in showDetails follows
                        // rvRelated only, so this row is retried only together with the related
                        // one.
                        laySpecial.setVisibility(View.GONE);
                    }
                });
    }

    // the product cards' actions: "0" open (name, permalink), "1" cart quantity, "4" wishlist (status), "5" notify me
    private void onProduct(String qty, String id, String type, String status, ImageView img) {
        // For type "0" the permalink arrives in id and the display name in qty; a new instance of
        // this screen is started on top of this one.
        if (type.equals("0")) {
            Intent intent = new Intent(ProductDetails.this, ProductDetails.class);
            intent.putExtra("permalink", id);
            intent.putExtra("product_name", qty);
            startActivity(intent);
        } else if (type.equals("1")) {
            // The card's quantity text is parsed; 0, a negative value or an unreadable value
            // reaches updateCart as a delete.
            updateCart(id, (int) parse(qty));
        } else if (type.equals("4")) {
            wishlist(id, status, img);
        } else if (type.equals("5")) {
            notifyMe(id);
        }
    }

    /**
     * A quantity above 0 adds or updates the cart line; 0 or below deletes it. The reply message
     * decides what follows: "Out of stock", "item added to cart" and "item updated to cart" are
     * recognised, and for a delete any non-null body counts as success.
     */
    private void updateCart(final String id, final int qty) {
        String customer_id = sessionManager.getCustIdSession();
        Call<DataAddCart> callCart = qty > 0
                ? ApiHandler.getApiService().createAddToCartNew(ApiJsonMap("cart_item_quantity", qty, "cart_item_id", id, "cart_customer_id", customer_id))
                : ApiHandler.getApiService().createDeleteCartNew(ApiJsonMap("customer_id", customer_id, "product_id", id));
        callCart.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(@NonNull Call<DataAddCart> call, @NonNull Response<DataAddCart> response) {
                DataAddCart dataAddCart = response.body();
                // A missing body or message becomes "", which falls through to the generic failure
                // alert unless the request was a delete with a body.
                String message = dataAddCart != null && dataAddCart.message != null ? dataAddCart.message : "";
                if (message.equals("Out of stock")) {
                    showAlert("Cart Failed", "Out of stock. Please try again after sometime.", R.drawable.failed3);
                } else if (dataAddCart != null && (qty <= 0 || message.equals("item added to cart") || message.equals("item updated to cart"))) {
                    // Badge count example: session 3, a new item makes 4, an update keeps 3, a
                    // delete makes 2; it never goes below 0.
                    int count = Integer.parseInt(sessionManager.getCartCountSession());
                    if (qty <= 0) {
                        count = Math.max(0, count - 1);
                    } else if (message.equals("item added to cart")) {
                        count++;
                    }
                    sessionManager.setCartCountSession(String.valueOf(count));
                    // Only a change to the product on screen moves this screen's stepper; card
                    // products change only the shared badge count.
                    if (id.equals(productId)) {
                        cartQty = Math.max(0, qty);
                        showCartQty();
                    }
                    showCartCount();
                    vibrate();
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
     * The icon passed in is updated, either the header icon or a card's icon; status "0" shows
     * ic_save1 and any other value shows ic_save2.
     */
    private void wishlist(final String id, final String status, final ImageView img) {
        ApiHandler.getApiService().createManageWishlistNew(ApiJsonMap("customer_id", sessionManager.getCustIdSession(), "product_id", id, "status", status))
                .enqueue(new Callback<DataWishlist>() {
                    @Override
                    public void onResponse(@NonNull Call<DataWishlist> call, @NonNull Response<DataWishlist> response) {
                        if (response.body() != null) {
                            img.setBackgroundResource(status.equals("0") ? R.drawable.ic_save1 : R.drawable.ic_save2);
                            if (id.equals(productId)) {
                                // The field is updated only for the shown product, so the next
                                // header tap sends the opposite of what the server accepted.
                                wishlist = status;
                            }
                            vibrate();
                        } else {
                            showAlert("Wishlist Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataWishlist> call, @NonNull Throwable t) {
                        showAlert("Wishlist Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                    }
                });
    }

    /**
     * Asks to be notified when the product is back in stock. Only the message "Inserted
     * successfully" counts as success; any other body is treated as "already on the list", and no
     * body or a failed request shows the generic failure.
     */
    private void notifyMe(String id) {
        ApiHandler.getApiService().createNotifyMeNew(ApiJsonMap("product_id", id, "customer_id", sessionManager.getCustIdSession()))
                .enqueue(new Callback<DataWishlist>() {
                    @Override
                    public void onResponse(@NonNull Call<DataWishlist> call, @NonNull Response<DataWishlist> response) {
                        DataWishlist dataWishlist = response.body();
                        if (dataWishlist == null) {
                            showAlert("Notifyme Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                        } else if ("Inserted successfully".equals(dataWishlist.message)) {
                            vibrate();
                        } else {
                            showAlert("Notifyme Error", "Already added to the notify list.", R.drawable.failed3);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DataWishlist> call, @NonNull Throwable t) {
                        showAlert("Notifyme Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                    }
                });
    }

    /**
     * The quantity stepper shows only when the product is in stock with cartQty above 0, and the
     * add button only when it is in stock with cartQty 0; an out-of-stock product shows neither.
     */
    private void showCartQty() {
        tvCartQty.setText(String.valueOf(cartQty));
        layCartUp.setVisibility(inStock && cartQty > 0 ? View.VISIBLE : View.GONE);
        tvAddCart.setVisibility(inStock && cartQty == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The badge shows the nineplus text above 9, the number from 1 to 9, and is hidden at 0 or
     * below.
     */
    private void showCartCount() {
        String s1 = sessionManager.getCartCountSession();
        if (Integer.parseInt(s1) > 9) {
            tvHeaderCart.setText(R.string.nineplus);
            layHeaderCart.setVisibility(View.VISIBLE);
        } else if (Integer.parseInt(s1) > 0) {
            tvHeaderCart.setText(s1);
            layHeaderCart.setVisibility(View.VISIBLE);
        } else {
            tvHeaderCart.setText(R.string.zero);
            layHeaderCart.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception counts as zero, including a null string and text that is not a number, so
     * callers never need to check first.
     */
    private double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Always two decimals in an English locale, with ".00" dropped: "45" gives "45.00" and then
     * "45", while "45.5" stays "45.50"; unreadable input shows as 0.
     */
    private String rupee(String amount) {
        String text = String.format(Locale.ENGLISH, "%.2f", parse(amount));
        return getString(R.string.rupee) + (text.endsWith(".00") ? text.substring(0, text.length() - 3) : text);
    }

    /**
     * Vibrates for 100 ms as feedback after a successful request; any exception is swallowed so
     * that feedback can never crash the screen.
     */
    private void vibrate() {
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(100);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a custom, non-cancelable dialog where OK and Cancel both only close it; any exception
     * while building or showing it is swallowed, so the alert simply does not appear.
     */
    private void showAlert(String title, String message, int icon) {
        try {
            Dialog alertDialog = new Dialog(ProductDetails.this);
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
            btnYes.setText(R.string.ok);
            btnNo.setText(R.string.cancel);
            tvTitle.setText(title);
            tvMessage.setText(message);
            ivIcon.setImageResource(icon);
            btnYes.setOnClickListener(v -> alertDialog.dismiss());
            btnNo.setOnClickListener(v -> alertDialog.dismiss());
            alertDialog.show();
        } catch (Exception ignored) {
        }
    }
}
