/*
 * Runs a shopping screen that lists the subcategories of one category in a horizontal strip, and
 * shows a product grid and a brand grid for the selected subcategory, with header links to search
 * and the cart. onCreate reads the launch extras, sizes the views and calls getSubCatData. Its
 * success path fills arrayProducts and calls showSubCategory, which picks a subcategory and starts
 * getProducts and getBrands. getProducts writes the response rows into local tables through
 * dbConnector, and showProductsData builds the grid from those tables, both after a search and on
 * every onResume. Product taps set the shared fields itemTd and cartCount before addToCart or
 * deleteCart run, and the cart callbacks change the count string kept in SessionManager that
 * showCartCount draws as the header badge.
 */
package com.solrato.www.solrato.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapteSubCategoryProduct;
import com.solrato.www.solrato.adapters.AdapterSubCategoryBrand;
import com.solrato.www.solrato.adapters.AdapterSubCategoryView;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataAddCart;
import com.solrato.www.solrato.models.DataProductsSearch;
import com.solrato.www.solrato.models.DataSubcategory;
import com.solrato.www.solrato.models.DataSubcategoryBrand;
import com.solrato.www.solrato.models.DataWishlist;
import com.solrato.www.solrato.models.ModelCategory;
import com.solrato.www.solrato.models.ModelQuickProducts;
import com.solrato.www.solrato.models.ModelQuickSubProducts;
import com.solrato.www.solrato.models.ModelSubCategory;
import com.solrato.www.solrato.models.ModelSubCategoryBrand;
import com.solrato.www.solrato.models.ModelSubCategoryView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields hold the current search target, the view references and the values that click listeners
 * leave for the Retrofit callbacks, so each callback reads them as they are when its response
 * arrives, not as they were when the request was sent.
 */
public class SubCategory extends AppCompatActivity {
    Call<DataSubcategory> call;
    SessionManager sessionManager;
    DBConnector dbConnector;
    /**
     * Put in front of each brand_image file name from the brand response to form the full image
     * address used by the brand grid.
     */
    String brand_image_url = "https://api.store.example/public/uploads/brand/brand_150x75/";
    /**
     * Put in front of product_image_main for every stored product and sub product row, so the
     * database holds full image addresses rather than bare file names.
     */
    String product_image_url = "https://api.store.example/public/uploads/product_images/product_image_300x300/";
    LinearLayout laySubCategory;
    ConstraintLayout constraintSubCategory;
    LinearLayout layCat, layProducts, layBrands, layBrands1, layProductsView, layBrandsView;
    ShimmerFrameLayout shimmer;
    LinearLayout layShimmer, layError;
    ImageView ivErrorImage;
    TextView tvErrorTitle, tvErrorBody, tvHeaderName, tvProductsAll, tvHeaderCart, tvBrands, tvBrands1, tvHeaderViewAll;
    RecyclerView rvCat, rvCatProducts, rvCatBrands, rvProducts, rvBrands, rvBrands1;
    ImageView ivHeaderBack;
    ConstraintLayout constraintSlider;
    ViewPager viewPagerSlider;
    CirclePageIndicator indicatorSider;
    /**
     * Set by onPageScrolled to the position of the leftmost visible slider page; nothing else in
     * this class reads it.
     */
    int currentSliderPage = 0;
    /**
     * search_key, search_type and search_keyid are replaced in onCreate by the launch extras,
     * which are null when absent, and again whenever a subcategory is selected; the view-all links
     * pass their current values to Search.
     */
    String search_key = "";
    String search_type = "1";
    String search_keyid = "";
    String from_category = "";
    boolean fromCat = false;
    /**
     * Copies of the launch values. search_type1 is assigned only in onCreate, so it keeps the
     * launch type for the life of the screen, while search_key_id1 and search_key1 later hold the
     * selected subcategory.
     */
    String search_key_id1, search_type1, search_key1;
    /**
     * sort_type and the four filter strings go into every product search as they are; this class
     * never changes them, so each request carries sort value 0 and empty filters.
     */
    int sort_type = 0;
    String catFilter = "";
    String subcatFilter = "";
    String thirdcatFilter = "";
    String brandFilter = "";
    LinearLayout constraintHeaderCart;
    /**
     * Subcategory entries for the strip. getSubCatData rebuilds the list, and showSubCategory and
     * the strip click listener read it; showProductsData and getBrands declare locals with the
     * same name that hide this field.
     */
    List<ModelSubCategoryView> arrayProducts = new ArrayList<>();
    String img_link = "https://api.store.example/public/uploads/subcategory/";
    LinearLayout layHeaderCart;
    /**
     * Blocking progress dialog with no title, a transparent window and no cancel by back key or
     * outside touch, so only the getProducts callbacks close it.
     */
    Dialog alertLoading;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Written by the product click listener just before addToCart or deleteCart. itemTd is the
     * product id that the cart calls act on, and cartCount is the requested quantity as text.
     */
    String itemTd, cartCount;

    /**
     * Holds the most recent product search; each getProducts call replaces it with a new call.
     */
    Call<DataProductsSearch> call1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
        sessionManager = new SessionManager(SubCategory.this);
        dbConnector = new DBConnector(SubCategory.this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SubCategory.this);

        // Built once and reused by every getProducts call; getProducts shows it only when it is
        // not already showing, so overlapping searches share one dialog.
        alertLoading = new Dialog(SubCategory.this);
        alertLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertLoading.getWindow() != null) {
            alertLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertLoading.setContentView(R.layout.alertloading);
        alertLoading.setCancelable(false);
        alertLoading.setCanceledOnTouchOutside(false);

        // getStringExtra returns null for a missing extra, so the field defaults are lost:
        // search_type becomes null rather than "1" when the launcher omits it.
        Intent I = getIntent();
        search_key = I.getStringExtra("search_key");
        search_type = I.getStringExtra("search_type");
        search_keyid = I.getStringExtra("search_keyid");
        // Snapshot taken before anything overwrites the search fields; ApiJsonMap1 and
        // showSubCategory test search_type1 against "2" to know whether the launch id names a
        // subcategory.
        search_key_id1 = search_keyid;
        search_type1 = search_type;
        search_key1 = search_key;
        // The launch id is also stored in the session through SessionManager.
        sessionManager.setSearchId(search_keyid);



        // fromCat becomes true only when the extra exists, is not null and equals "1" in any
        // letter case; otherwise it stays false.
        if (I.hasExtra("from_category")) {
            from_category = I.getStringExtra("from_category");
            if (from_category != null) {
                if (from_category.equalsIgnoreCase("1")) {
                    fromCat = true;
                }
            }
        }
        ivHeaderBack = findViewById(R.id.ivHeaderBack);
        tvHeaderName = findViewById(R.id.tvHeaderName);
        // The header title keeps the launch key; choosing another subcategory later changes
        // search_key but not this text.
        tvHeaderName.setText(search_key);
        tvHeaderViewAll = findViewById(R.id.tvHeaderViewAll);
        tvHeaderCart = findViewById(R.id.tvHeaderCart);
        constraintHeaderCart = findViewById(R.id.constraintHeaderCart);
        layHeaderCart = findViewById(R.id.layHeaderCart);
        // The header arrow goes through onBackPressed, so it finishes the activity with the same
        // exit animation as the system back key.
        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    onBackPressed();
                }catch (Exception e){}
            }
        });

        laySubCategory = findViewById(R.id.laySubCategory);
        constraintSubCategory = findViewById(R.id.constraintSubCategory);
        layShimmer = findViewById(R.id.layShimmer);
        layError = findViewById(R.id.layError);
        shimmer = findViewById(R.id.shimmer);
        ivErrorImage = findViewById(R.id.ivErrorImage);
        tvErrorTitle = findViewById(R.id.tvErrorTitle);
        tvErrorBody = findViewById(R.id.tvErrorBody);
        layProductsView = findViewById(R.id.layProductsView);
        layBrandsView = findViewById(R.id.layBrandsView);

        constraintSlider = findViewById(R.id.constraintSlider);
        viewPagerSlider = findViewById(R.id.viewPagerSlider);
        indicatorSider = findViewById(R.id.indicatorSider);
        //SLIDER: height is a fraction of the screen height
        float pixels = 0;
        try {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            int height;
            // From API level 30 (R) the current window bounds give the height; older releases read
            // the display metrics through the default display.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                height = windowManager.getCurrentWindowMetrics().getBounds().height();
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                height = metrics.heightPixels;
            }
            pixels = height;
        } catch (Exception e) {
            float dp = getResources().getDimension(R.dimen.dp380);
            pixels = (dp * Resources.getSystem().getDisplayMetrics().density);
        }
        // The masked screen size value 4 is SCREENLAYOUT_SIZE_XLARGE. Those screens give the
        // slider a quarter of the height and all others a fifth, e.g. a 2000 px window gives 500
        // px or 400 px, with the int cast dropping any fraction.
        boolean xlarge = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        if (xlarge) {
            // requestLayout only schedules a layout pass, so the height written right after it on
            // the same call is already in the layout params when that pass runs.
            viewPagerSlider.requestLayout();
            viewPagerSlider.getLayoutParams().height = (int) (pixels / 4);
        } else {
            viewPagerSlider.requestLayout();
            viewPagerSlider.getLayoutParams().height = (int) (pixels / 5);
        }
        // onPageScrolled fires repeatedly during a swipe and its first argument is the leftmost
        // visible page, so currentSliderPage follows the swipe before it settles; the other two
        // callbacks do nothing.
        viewPagerSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                currentSliderPage = i;
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        layCat = findViewById(R.id.layCat);
        rvCat = findViewById(R.id.rvCat);
        // Horizontal, non-reversed subcategory strip; turning off nested scrolling leaves vertical
        // scrolling to the enclosing layout.
        rvCat.setHasFixedSize(true);
        rvCat.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvCat.setLayoutManager(mLayoutManager);


        rvCatProducts = findViewById(R.id.rvCatProducts);
        rvCatProducts.setHasFixedSize(true);
        rvCatProducts.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager2 = null;
        // Product grid with 3 columns in landscape and 2 in portrait. The count is fixed when the
        // manager is built, so a rotation changes it only if the activity is created again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager2 = new GridLayoutManager(SubCategory.this, 3);
        } else {
            gridLayoutManager2 = new GridLayoutManager(SubCategory.this, 2);
        }
        rvCatProducts.setLayoutManager(gridLayoutManager2);

        rvCatBrands = findViewById(R.id.rvCatBrands);
        rvCatBrands.setHasFixedSize(true);
        rvCatBrands.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager3 = null;
        // Brand grid with 4 columns in landscape and 3 in portrait, chosen the same way as the
        // product grid.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager3 = new GridLayoutManager(SubCategory.this, 4);
        } else {
            gridLayoutManager3 = new GridLayoutManager(SubCategory.this, 3);
        }
        rvCatBrands.setLayoutManager(gridLayoutManager3);

        layBrands = findViewById(R.id.layBrands);
        tvBrands = findViewById(R.id.tvBrands);
        rvBrands = findViewById(R.id.rvBrands);
        // The HTML paints "Popular" black and "Brands" in the accent colour when Html.fromHtml
        // turns it into styled text.
        String html = "<font color=#000000>Popular </font><font color=#ed3365>Brands</font>";
        tvBrands.setText(Html.fromHtml(html));
        rvBrands.setHasFixedSize(true);
        rvBrands.setNestedScrollingEnabled(false);
        // 5 columns in landscape and 4 in portrait for rvBrands.
        GridLayoutManager gridLayoutManager4 = null;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager4 = new GridLayoutManager(SubCategory.this, 5);
        } else {
            gridLayoutManager4 = new GridLayoutManager(SubCategory.this, 4);
        }
        rvBrands.setLayoutManager(gridLayoutManager4);

        layBrands1 = findViewById(R.id.layBrands1);
        tvBrands1 = findViewById(R.id.tvBrands1);
        rvBrands1 = findViewById(R.id.rvBrands1);
        String html1 = "<font color=#000000>Popular </font><font color=#ed3365>Brands</font>";
        tvBrands1.setText(Html.fromHtml(html1));
        rvBrands1.setHasFixedSize(true);
        rvBrands1.setNestedScrollingEnabled(false);
        // The second brands block repeats the first one's heading text and its 5 and 4 column
        // counts.
        GridLayoutManager gridLayoutManager5 = null;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager5 = new GridLayoutManager(SubCategory.this, 5);
        } else {
            gridLayoutManager5 = new GridLayoutManager(SubCategory.this, 4);
        }
        rvBrands1.setLayoutManager(gridLayoutManager5);

        layProducts = findViewById(R.id.layProducts);
        tvProductsAll = findViewById(R.id.tvProductsAll);
        rvProducts = findViewById(R.id.rvProducts);
        rvProducts.setHasFixedSize(true);
        rvProducts.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager1 = null;
        // 4 columns in landscape and 3 in portrait for rvProducts.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager1 = new GridLayoutManager(SubCategory.this, 4);
        } else {
            gridLayoutManager1 = new GridLayoutManager(SubCategory.this, 3);
        }
        rvProducts.setLayoutManager(gridLayoutManager1);



        // The badge is drawn from the session count before any request starts; showCartCount
        // parses that string, so it must hold a whole number.
        showCartCount();
        // Online: hide the content, show the shimmer placeholder and fetch. Offline: show the
        // network-issue error with tvErrorBody visible, which acts as the retry link.
        if (CheckNetwork.isAvailable(SubCategory.this)) {
            constraintSubCategory.setVisibility(View.GONE);
            layShimmer.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
            tvErrorBody.setVisibility(View.GONE);
            shimmer.startShimmer();
            getSubCatData();
        } else {
            constraintSubCategory.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
            ivErrorImage.setImageResource(R.drawable.errora);
            tvErrorTitle.setText(R.string.networkissue);
            tvErrorBody.setVisibility(View.VISIBLE);
            shimmer.stopShimmer();
        }



        // Retry repeats the online loading sequence only when the network is available at the time
        // of the tap. Offline, the tap does nothing and the error stays on screen.
        tvErrorBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if (CheckNetwork.isAvailable(SubCategory.this)) {
                        constraintSubCategory.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.VISIBLE);
                        layError.setVisibility(View.GONE);
                        tvErrorBody.setVisibility(View.GONE);
                        shimmer.startShimmer();
                        getSubCatData();
                    }
                }catch (Exception e){}
            }
        });

        // After showSubCategory these fields name the selected subcategory with type "2", so
        // Search opens for it rather than for the launch key; the header view-all link below does
        // the same.
        tvProductsAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent I = new Intent(SubCategory.this, Search.class);
                    I.putExtra("search_type", search_type);
                    I.putExtra("search_keyid", search_keyid);
                    I.putExtra("search_key", search_key);
                    startActivity(I);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }catch (Exception e){}
            }
        });
        tvHeaderViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent I = new Intent(SubCategory.this, Search.class);
                    I.putExtra("search_type", search_type);
                    I.putExtra("search_keyid", search_keyid);
                    I.putExtra("search_key", search_key);
                    startActivity(I);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }catch (Exception e){}
            }
        });

        // Opens the Cart screen. The badge here is redrawn only by showCartCount calls from
        // onCreate and the cart callbacks, not when the user returns from Cart.
        constraintHeaderCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent I = new Intent(SubCategory.this, Cart.class);
                    startActivity(I);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }catch (Exception e){}
            }
        });
    }

    /**
     * super.onBackPressed finishes the activity; the override adds finish and swaps in slide_in2
     * and slide_out2 as the exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            if (call != null) {
                call.cancel();
            }
        }catch (Exception e){}
    }

    /**
     * Builds the body for the subcategory request as a Gson object holding "category_id". By
     * default the launch id is sent as is, and for a subcategory launch the parent category is
     * looked up in the local tables.
     */
    private JsonObject ApiJsonMap1() {
        //Creating the JsonObject
        JSONObject json = new JSONObject();
        try {
            String cat_id = search_keyid;
            // the drawers open a subcategory: the strip lists its category's subcategories
            if ("2".equals(search_type1))
                for (ModelCategory cat : dbConnector.getAllHPCATEGORY())
                    for (ModelSubCategory sub : dbConnector.getAllSubCategory(cat.getCatId()))
                        if (sub.getSubcatId().equals(search_keyid)) cat_id = cat.getCatId();
            // Example: launched with type "2" and id "17", and local category "4" listing
            // subcategory "17", the body is {"category_id":"4"}. If no category lists it, or the
            // type is not "2", the launch id goes out unchanged, and when several categories list
            // it the last one scanned wins.
            json.put("category_id", cat_id);
            // The org.json object is turned into text and parsed by Gson because the API methods
            // take a Gson JsonObject. A JSONException yields an empty object, so the request is
            // still sent.
            JsonParser jsonParser = new JsonParser();
            JsonObject gsonObjectx = (JsonObject) jsonParser.parse(json.toString());

            Log.e("MY gson.JSON1:  ", "AS PARAMETER1  " + gsonObjectx);
            return gsonObjectx;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonObject();
    }

    /**
     * Requests the subcategories for the category from ApiJsonMap1. On success it rebuilds
     * arrayProducts and hands over to showSubCategory; otherwise it shows the error block with the
     * retry link.
     */
    private void getSubCatData() {
        Call<DataSubcategory> callNew = ApiHandler.getApiService().createSubcategoryNew(ApiJsonMap1());

        callNew.enqueue(new Callback<DataSubcategory>() {
            @Override
            public void onResponse(Call<DataSubcategory> call, Response<DataSubcategory> response) {
                Log.e("response_sub", String.valueOf(response));
                DataSubcategory dataAPI_27 = response.body();
                Boolean apiResponse = false;
                // The body counts as valid only when it exists and its message field is null; any
                // message, even alongside data, takes the error branch.
                apiResponse = (dataAPI_27 != null) && (dataAPI_27.message == null);
                Log.e("apiResponse", String.valueOf(apiResponse));
                if (apiResponse) {
                    arrayProducts.clear();
                    // The list is rebuilt from every returned entry in server order, with img_link
                    // put in front of each image file name.
                    arrayProducts = new ArrayList<>();
                    for (DataSubcategory.Data category : dataAPI_27.data) {
                        ModelSubCategoryView model = new ModelSubCategoryView();
                        model.setSubCatId(category.subCategory_id);
                        model.setSubCatName(category.subCategory_name_english);
                        model.setSubcatNameMal(category.subCategory_name_malayalam);
                        model.setSubCatImage(img_link + category.subCategory_image);
                        model.setSubCatPermalink(category.subcategory_permalink);

                        arrayProducts.add(model);
                    }
                    showSubCategory();
                } else {
                    // A missing body or a server message hides the shimmer and the content and
                    // shows the "something wrong" error with tvErrorBody visible, so the user can
                    // retry.
                    constraintSubCategory.setVisibility(View.GONE);
                    layShimmer.setVisibility(View.GONE);
                    layError.setVisibility(View.VISIBLE);
                    ivErrorImage.setImageResource(R.drawable.errorb);
                    tvErrorTitle.setText(R.string.somethingwrong);
                    tvErrorBody.setVisibility(View.VISIBLE);
                    shimmer.stopShimmer();
                }
            }

            @Override
            public void onFailure(Call<DataSubcategory> call, Throwable t) {
                constraintSubCategory.setVisibility(View.GONE);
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
     * Swaps the shimmer for the content, then either reports an empty category or selects one
     * subcategory, makes it the current search target and starts its product and brand requests
     * before wiring up the strip.
     */
    private void showSubCategory() {
        layCat.setVisibility(View.VISIBLE);
        rvCat.setVisibility(View.VISIBLE);
        constraintSubCategory.setVisibility(View.VISIBLE);
        layShimmer.setVisibility(View.GONE);
        layError.setVisibility(View.GONE);
        ivErrorImage.setImageResource(R.drawable.errorb);
        tvErrorTitle.setText(R.string.somethingwrong);
        tvErrorBody.setVisibility(View.GONE);
        shimmer.stopShimmer();

        // Empty response: the strip, brand and product sections are hidden and the error block
        // shows the no-products title. The retry link stays hidden because tvErrorBody was set to
        // GONE just above.
        if (arrayProducts.isEmpty()) {
            layCat.setVisibility(View.GONE);
            layBrandsView.setVisibility(View.GONE);
            layProductsView.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
            tvErrorTitle.setText(R.string.noproducts);
            return;
        }

        // Selection is index 0 unless the screen was launched with type "2", in which case the
        // last entry whose id equals the launch id is chosen. Example: launch id "17" with strip
        // ids "12", "17", "20" gives sel 1, while a launch id missing from the list falls back to
        // "12".
        int sel = 0;
        for (int i = 0; i < arrayProducts.size(); i++)
            if ("2".equals(search_type1) && arrayProducts.get(i).getSubCatId().equals(search_key_id1)) sel = i;
        // The selected entry becomes the current search target with type "2" before the product
        // and brand requests start, so the view-all links already point at it.
        String s_id = arrayProducts.get(sel).getSubCatId();
        search_key = arrayProducts.get(sel).getSubCatName();
        search_keyid = s_id;
        search_type = "2";
        getProducts(s_id);
        getBrands(s_id);

        // After the selection loop the launch id is no longer needed, so search_key_id1 now holds
        // the selected subcategory id.
        search_key_id1 = s_id;
        search_key1 = arrayProducts.get(sel).getSubCatName();

        // The adapter receives the list and the selected id. Its listener makes the tapped
        // subcategory the current search target and reloads both products and brands without
        // rebuilding the strip adapter.
        AdapterSubCategoryView adapter = new AdapterSubCategoryView(this, arrayProducts, s_id, new AdapterSubCategoryView.SubCatClickListener() {
            @Override
            public void onClick(int pos, String id, String subCat_name) {
                search_type = "2";
                search_keyid = id;
                search_key = subCat_name;
                search_key_id1 = id;
                search_key1 = arrayProducts.get(0).getSubCatName();

                getProducts(search_keyid);
                getBrands(search_keyid);
            }
        });
        rvCat.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Shows the loading dialog and searches products for one subcategory. On success it replaces
     * the stored product rows and rebuilds the grid from them; on any failure it hides the
     * products and brands sections and shows the no-products error.
     */
    private void getProducts(String id) {

        if (alertLoading != null)
            if (!alertLoading.isShowing())
                alertLoading.show();

        // The customer id from the session goes with the search.
        String cust_id = sessionManager.getCustIdSession();
        Log.e("custId", cust_id);
        // start and end are only logged; the request below passes 0 and 2500 as literals, with the
        // search type fixed to "2".
        int start = 0;
        int end = 50;
        Log.e("start", String.valueOf(start));
        Log.e("end", String.valueOf(end));
        Log.e("search_type", search_type);
        Log.e("search_keyid", search_keyid);
        Log.e("catFilter", catFilter);
        Log.e("subcatFilter", subcatFilter);
        Log.e("thirdcatFilter", thirdcatFilter);
        Log.e("brandFilter", brandFilter);
        Log.e("sort_type", String.valueOf(sort_type));

        // Builds its client from the base_urll string resource, while the other requests in this
        // class use the service from ApiHandler.
        APIInterface apiInterface1 = APIClient.getClient(getResources().getString(R.string.base_urll), SubCategory.this).create(APIInterface.class);
        call1 = apiInterface1.createProductSearch(cust_id, 0, 2500, "2", id, catFilter, subcatFilter, thirdcatFilter, brandFilter, String.valueOf(sort_type));
        call1.enqueue(new Callback<DataProductsSearch>() {
            @Override
            public void onResponse(Call<DataProductsSearch> call, Response<DataProductsSearch> response) {
                Log.e("response", String.valueOf(response));
                DataProductsSearch dataProducts = response.body();
                // responseMsg stays "" when there is no body, so the equalsIgnoreCase test below
                // sees a failure instead of dereferencing null.
                String responseMsg = "";
                if (dataProducts != null) {
                    responseMsg = dataProducts.response;
                }
                Log.e("Products_response", responseMsg);

                // deleteQuickProduct runs before the success check, so it happens on every
                // response, successful or not, and a later onResume rebuild reads whatever is
                // left.
                dbConnector.deleteQuickProduct();
                if (responseMsg.equalsIgnoreCase("success")) {
                    // Each product is stored once as a quick product, then each of its sub
                    // products is stored, and then the product itself is stored again among the
                    // sub products. Example: a product with two sub products yields one product
                    // row and three sub product rows.
                    for (DataProductsSearch.Data product : dataProducts.data) {
                        ModelQuickProducts model = new ModelQuickProducts();
                        model.setProductId(product.product_id);
                        model.setProductName(product.product_name_english);
                        model.setProductType(product.product_type);
                        model.setProductPUnitId(product.product_unit_id);
                        model.setProductUnitQuantity(product.product_unit_quantity);
                        model.setProductMrp(product.product_mrp);
                        model.setProductCost(product.product_cost);
                        model.setProductAndPrice(product.product_and_price);
                        model.setProductAvailability(product.product_availability);
                        model.setProductImageMain(product_image_url + product.product_image_main);
                        model.setProductPermalink(product.product_permalink);
                        model.setProductIsMasterProduct(product.product_is_master_product);
                        model.setProductGroupId(product.product_group_id);
                        model.setProductExistSubProducts(product.product_exist_sub_products);
                        model.setProductShowingOrderSubProducts(product.product_showing_order_sub_products);
                        model.setProductIsDifferentCode(product.products_is_diffrent_code);
                        model.setProductUnitId(product.unit_id);
                        model.setProductUnitName(product.unit_name);
                        model.setProductUnitShort(product.unit_short);
                        model.setProductStockId(product.stock_id);
                        model.setProductStockItemStock(product.stock_item_stock);
                        model.setProductSectionPrice(product.section_product_price);
                        model.setProductOfferStatus(product.offer_status);
                        model.setProductCartQuantity(product.cart_quantity);
                        model.setProductWishlist(product.wishlist_id);
                        dbConnector.addQuickProduct(model);

                        for (DataProductsSearch.Data.SubProducts subProduct : product.subProducts) {
                            ModelQuickSubProducts model1 = new ModelQuickSubProducts();
                            model1.setProductId(subProduct.product_id);
                            model1.setProductName(subProduct.product_name_english);
                            model1.setProductType(subProduct.product_type);
                            model1.setProductPUnitId(subProduct.product_unit_id);
                            model1.setProductUnitQuantity(subProduct.product_unit_quantity);
                            model1.setProductMrp(subProduct.product_mrp);
                            model1.setProductCost(subProduct.product_cost);
                            model1.setProductAndPrice(subProduct.product_and_price);
                            model1.setProductAvailability(subProduct.product_availability);
                            model1.setProductImageMain(product_image_url + subProduct.product_image_main);
                            model1.setProductPermalink(subProduct.product_permalink);
                            model1.setProductIsMasterProduct(subProduct.product_is_master_product);
                            model1.setProductGroupId(subProduct.product_group_id);
                            model1.setProductExistSubProducts(subProduct.product_exist_sub_products);
                            model1.setProductShowingOrderSubProducts(subProduct.product_showing_order_sub_products);
                            model1.setProductIsDifferentCode(subProduct.products_is_diffrent_code);
                            model1.setProductUnitId(subProduct.unit_id);
                            model1.setProductUnitName(subProduct.unit_name);
                            model1.setProductUnitShort(subProduct.unit_short);
                            model1.setProductStockId(subProduct.stock_id);
                            model1.setProductStockItemStock(subProduct.stock_item_stock);
                            model1.setProductSectionPrice(subProduct.section_product_price);
                            model1.setProductOfferStatus(subProduct.offer_status);
                            model1.setProductCartQuantity(subProduct.cart_quantity);
                            model1.setProductWishlist(subProduct.wishlist_id);
                            dbConnector.addQuickSubProducts(model1);
                        }

                        // the main product is stored among its own sub products as well
                        ModelQuickSubProducts model1 = new ModelQuickSubProducts();
                        model1.setProductId(product.product_id);
                        model1.setProductName(product.product_name_english);
                        model1.setProductType(product.product_type);
                        model1.setProductPUnitId(product.product_unit_id);
                        model1.setProductUnitQuantity(product.product_unit_quantity);
                        model1.setProductMrp(product.product_mrp);
                        model1.setProductCost(product.product_cost);
                        model1.setProductAndPrice(product.product_and_price);
                        model1.setProductAvailability(product.product_availability);
                        model1.setProductImageMain(product_image_url + product.product_image_main);
                        model1.setProductPermalink(product.product_permalink);
                        model1.setProductIsMasterProduct(product.product_is_master_product);
                        model1.setProductGroupId(product.product_group_id);
                        model1.setProductExistSubProducts(product.product_exist_sub_products);
                        model1.setProductShowingOrderSubProducts(product.product_showing_order_sub_products);
                        model1.setProductIsDifferentCode(product.products_is_diffrent_code);
                        model1.setProductUnitId(product.unit_id);
                        model1.setProductUnitName(product.unit_name);
                        model1.setProductUnitShort(product.unit_short);
                        model1.setProductStockId(product.stock_id);
                        model1.setProductStockItemStock(product.stock_item_stock);
                        model1.setProductSectionPrice(product.section_product_price);
                        model1.setProductOfferStatus(product.offer_status);
                        model1.setProductCartQuantity(product.cart_quantity);
                        model1.setProductWishlist(product.wishlist_id);
                        dbConnector.addQuickSubProducts(model1);
                    }

                    // The dialog closes before the sections become visible and the grid is
                    // rebuilt.
                    if (alertLoading != null)
                        if (alertLoading.isShowing())
                            alertLoading.dismiss();

                    layBrandsView.setVisibility(View.VISIBLE);
                    layProductsView.setVisibility(View.VISIBLE);
                    layError.setVisibility(View.GONE);
                    tvErrorBody.setVisibility(View.GONE);
                    // The grid is filled from the database rather than from this response, so
                    // onResume later shows the same rows.
                    showProductsData();

                }else{

                    // An unsuccessful or empty search shows the no-products error without a retry
                    // link. getBrands runs alongside and can still make the brand section visible
                    // again when its own response arrives later.
                    layBrandsView.setVisibility(View.GONE);
                    layProductsView.setVisibility(View.GONE);
                    layError.setVisibility(View.VISIBLE);
                    ivErrorImage.setImageResource(R.drawable.errorb);
                    tvErrorTitle.setText(R.string.noproducts);
                    tvErrorBody.setVisibility(View.GONE);

                    if (alertLoading != null)
                        if (alertLoading.isShowing())
                            alertLoading.dismiss();

                }
            }

            @Override
            public void onFailure(Call<DataProductsSearch> call, Throwable t) {

                // A network failure closes the dialog and shows the no-products error, with the
                // same images and texts as an empty result.
                if (alertLoading != null)
                    if (alertLoading.isShowing())
                        alertLoading.dismiss();

                layBrandsView.setVisibility(View.GONE);
                layProductsView.setVisibility(View.GONE);
                layError.setVisibility(View.VISIBLE);
                ivErrorImage.setImageResource(R.drawable.errorb);
                tvErrorTitle.setText(R.string.noproducts);
            }
        });

    }

    /**
     * Reads every stored quick product and, when there is at least one, sets a new adapter on the
     * product grid; an empty table hides the products section.
     */
    private void showProductsData() {
        List<ModelQuickProducts> arrayProducts = dbConnector.getAllQuickProducts();
        if (arrayProducts.size() > 0) {
            layProductsView.setVisibility(View.VISIBLE);
            AdapteSubCategoryProduct adapter = new AdapteSubCategoryProduct(SubCategory.this, dbConnector, arrayProducts, new AdapteSubCategoryProduct.ProductClickListener() {
                @Override
                public void onClick(int pos, String productName, String productId, String subMode, EditText etCartQuantity, String itemTd, ImageView imgWishlist) {

                    // The adapter's subMode selects the action: "0" opens ProductDetails with the
                    // productId value sent as "permalink", "3" removes from the cart, "4" toggles
                    // the wishlist, "5" asks for a notification, and any other value adds to the
                    // cart.
                    if (subMode.equals("0")) {
                        Intent mIntent = new Intent(SubCategory.this, ProductDetails.class);
                        mIntent.putExtra("permalink", productId);
                        mIntent.putExtra("product_name", productName);
                        startActivity(mIntent);
                    } else if (subMode.equals("3")) {
                        // The field itemTd must be set before deleteCart, whose callback writes
                        // quantity 0 for that id.
                        SubCategory.this.itemTd = productId;
                        Log.e("itemTd", SubCategory.this.itemTd);
                        deleteCart(etCartQuantity, productId);
                    }  else if (subMode.equals("4")) {
                        // The listener's own itemTd parameter, not the field of the same name, is
                        // passed as the wishlist status.
                        wishlist(productId, imgWishlist,itemTd);
                    } else if (subMode.equals("5")) {
                        notifyMe(productId);
                    } else {
                        // For a cart add the productName argument carries the quantity. Example:
                        // productName "3" and productId "88" set cartCount "3" and itemTd "88",
                        // and addToCart then sends quantity 3 for item 88.
                        cartCount = productName;
                        SubCategory.this.itemTd = productId;
                        Log.e("itemTd", SubCategory.this.itemTd);
                        Log.e("cartCount", cartCount);
                        addToCart(etCartQuantity);
                    }
                }
            });
            rvCatProducts.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            layProductsView.setVisibility(View.GONE);
        }
    }

    /**
     * Body for the wishlist request: customer id from the session, the product id and the status
     * string.
     */
    private JsonObject ApiJsonMap123(String product_id, String status) {
        String cust_id = sessionManager.getCustIdSession();
        //Creating the JsonObject
        JSONObject json = new JSONObject();
        try {
            json.put("customer_id", cust_id);
            json.put("product_id", product_id);
            json.put("status", status);

            JsonParser jsonParser = new JsonParser();
            JsonObject gsonObject = (JsonObject) jsonParser.parse(json.toString());

            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObject);
            return gsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonObject();
    }

    /**
     * Sends the wishlist change. If any body comes back, it sets the icon, writes the status to
     * both local tables and vibrates; otherwise it shows an alert.
     */
    private void wishlist(String product_id, ImageView imgWishlist, String status){

        Call<DataWishlist> callNew = ApiHandler.getApiService().createManageWishlistNew(ApiJsonMap123(product_id, status));

        callNew.enqueue(new Callback<DataWishlist>() {
            @Override
            public void onResponse(Call<DataWishlist> call, Response<DataWishlist> response) {
                Log.e("delete_cart ", String.valueOf(response));
                DataWishlist dataAPI_27 = response.body();

                Boolean apiResponse = false;
                apiResponse = (dataAPI_27 != null);
                Log.e("apiResponse ", String.valueOf(apiResponse));
                if (apiResponse) {
                    // Status "0" draws ic_save1 and any other status draws ic_save2. The same
                    // status is then written to both local tables, so the next grid rebuild
                    // matches the icon.
                    if (status.equals("0")) {
                        imgWishlist.setBackgroundResource(R.drawable.ic_save1);
                    }else{
                        imgWishlist.setBackgroundResource(R.drawable.ic_save2);
                    }
                    dbConnector.updateQuickWishlist(product_id, status);
                    dbConnector.updateQuickWishlist1(product_id, status);
                    // The try discards any failure while vibrating, such as a missing vibrator
                    // service.
                    try{
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(100);
                    }catch (Exception e){}
                } else {
                    // A missing body shows the alert and draws ic_save2; a network failure shows
                    // only the alert and leaves the icon as it was.
                    showAlert("Wishlist Failed", "Something went wrong. Please try again after sometime.",R.drawable.failed3);
                    imgWishlist.setBackgroundResource(R.drawable.ic_save2);
                }
            }

            @Override
            public void onFailure(Call<DataWishlist> call, Throwable t) {
                showAlert("Wishlist Failed", "Something went wrong. Please try again after sometime.",R.drawable.failed3);
            }
        });
    }

    /**
     * Asks the server to add the product to the notify list and reports the outcome with a
     * vibration or an alert.
     */
    private void notifyMe(String product_id){

        Call<DataWishlist> callNew = ApiHandler.getApiService().createNotifyMeNew(ApiJsonMap1234(product_id));

        callNew.enqueue(new Callback<DataWishlist>() {
            @Override
            public void onResponse(Call<DataWishlist> call, Response<DataWishlist> response) {
                Log.e("notify_cart ", String.valueOf(response));
                DataWishlist dataAPI_27 = response.body();

                Boolean apiResponse = false;
                apiResponse = (dataAPI_27 != null);
                // message is "" when there is no body, which matches the apiResponse test below.
                String message = dataAPI_27 != null ? dataAPI_27.message : "";
                Log.e("apiResponse ", String.valueOf(apiResponse));
                if (apiResponse) {
                    // Only the exact text "Inserted successfully" counts as success; any other
                    // message in a body is reported as already being on the notify list.
                    if (message.equals("Inserted successfully")) {
                        try{
                            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(100);
                        }catch (Exception e){}
                    }else{
                        showAlert("Notifyme Error", "Already added to the notify list.",R.drawable.failed3);
                    }
                } else {
                    showAlert("Notifyme Failed", "Something went wrong. Please try again after sometime.",R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(Call<DataWishlist> call, Throwable t) {
                showAlert("Notifyme Failed", "Something went wrong. Please try again after sometime.",R.drawable.failed3);
            }
        });
    }

    /**
     * Body for the notify request: product id and the customer id from the session.
     */
    private JsonObject ApiJsonMap1234(String product_id) {
        String cust_id = sessionManager.getCustIdSession();
        //Creating the JsonObject
        JSONObject json = new JSONObject();
        try {
            json.put("product_id", product_id);
            json.put("customer_id", cust_id);

            JsonParser jsonParser = new JsonParser();
            JsonObject gsonObjectV = (JsonObject) jsonParser.parse(json.toString());

            Log.e("MY gson.JSON1:  ", "AS PARAMETER1  " + gsonObjectV);
            return gsonObjectV;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonObject();
    }

    /**
     * Body for the brand request, holding only "subcategory_id".
     */
    private JsonObject ApiJsonMap(String id) {
        //Creating the JsonObject
        JSONObject json = new JSONObject();
        try {
            json.put("subcategory_id", id);
            JsonParser jsonParser = new JsonParser();
            JsonObject gsonObjectx = (JsonObject) jsonParser.parse(json.toString());

            Log.e("MY gson.JSON1:  ", "AS PARAMETER1  " + gsonObjectx);
            return gsonObjectx;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonObject();
    }

    /**
     * Loads the brands of one subcategory and shows them, or hides the brand section when the
     * request reports no success or returns no brands.
     */
    private void getBrands(String id) {

        Call<DataSubcategoryBrand> callNew = ApiHandler.getApiService().createSubcategoryBrandNew(ApiJsonMap(id));

        callNew.enqueue(new Callback<DataSubcategoryBrand>() {
            @Override
            public void onResponse(Call<DataSubcategoryBrand> call, Response<DataSubcategoryBrand> response) {
                Log.e("response", String.valueOf(response));
                DataSubcategoryBrand dataProducts = response.body();
                Boolean responseMsg = false;
                if (dataProducts != null) {
                    responseMsg = dataProducts.success;
                }
                Log.e("dataProducts_response", String.valueOf(responseMsg));
                List<ModelSubCategoryBrand> arrayProducts = new ArrayList<>();
                // A false or missing success flag skips the loop, so the list stays empty and the
                // empty branch below runs as well.
                if (responseMsg) {
                    for (DataSubcategoryBrand.Data category : dataProducts.data) {
                        ModelSubCategoryBrand model = new ModelSubCategoryBrand();
                        model.setBrandId(category.brand_id);
                        model.setBrandName(category.brand_name_english);
                        model.setBrandNameM(category.brand_name_malayalam);
                        model.setBrandPermalink(category.brand_permalink);
                        model.setBrandImage(brand_image_url + category.brand_image);
                        arrayProducts.add(model);
                    }
                } else {
                    rvCatBrands.setVisibility(View.GONE);
                    layBrandsView.setVisibility(View.GONE);
                }
                // An empty list is still passed to showBrandData so the grid drops the previous
                // subcategory's brands instead of showing them under the new one.
                if (!arrayProducts.isEmpty()) {
                    rvCatBrands.setVisibility(View.VISIBLE);
                    layBrandsView.setVisibility(View.VISIBLE);
                    showBrandData(arrayProducts);
                } else {
                    rvCatBrands.setVisibility(View.GONE);
                    layBrandsView.setVisibility(View.GONE);
                    arrayProducts.clear();
                    arrayProducts = new ArrayList<>();
                    showBrandData(arrayProducts);
                }
            }

            // A network failure changes nothing, so the brand section keeps whatever an earlier
            // response left.
            @Override
            public void onFailure(Call<DataSubcategoryBrand> call, Throwable t) {
            }
        });
    }

    /**
     * Sets a new brand adapter on rvCatBrands for the given list, replacing any earlier one,
     * including when the list is empty.
     */
    private void showBrandData(List<ModelSubCategoryBrand> array) {
        Log.e("arrayProducts1", String.valueOf(array));
        AdapterSubCategoryBrand adapter = new AdapterSubCategoryBrand(this, array, new AdapterSubCategoryBrand.SubCatClickListener() {
            @Override
            public void onClick(int pos, String id, String subCat_name) {

                // Tapping a brand opens Search with type "3" and the brand id and name, with no
                // custom transition.
                Intent I = new Intent(SubCategory.this, Search.class);
                I.putExtra("search_type", "3");
                I.putExtra("search_keyid", id);
                I.putExtra("search_key", subCat_name);
                startActivity(I);
            }
        });
        rvCatBrands.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Body for the add-to-cart request: quantity parsed from the cartCount field, the item id from
     * itemTd and the customer id from the session.
     */
    private JsonObject ApiJsonMap2() {
        String cust_id = sessionManager.getCustIdSession();
        //Creating the JsonObject
        JsonObject gsonObjectV;
        JSONObject json = new JSONObject();
        try {
            // A cartCount that is not a whole number throws NumberFormatException, which the
            // JSONException catch below does not handle.
            int cartCount = Integer.parseInt(this.cartCount);
            json.put("cart_item_quantity", cartCount);
            json.put("cart_item_id", itemTd);
            json.put("cart_customer_id", cust_id);

            JsonParser jsonParser = new JsonParser();
            gsonObjectV = (JsonObject) jsonParser.parse(json.toString());

            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObjectV);
            return gsonObjectV;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonObject();
    }

    /**
     * Sends the quantity held in cartCount for itemTd and reacts to the server message: out of
     * stock, item added, item updated, or anything else as a failure.
     */
    public void addToCart(EditText etCartQuantity) {
        Call<DataAddCart> callNew = ApiHandler.getApiService().createAddToCartNew(ApiJsonMap2());

        callNew.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(Call<DataAddCart> call, Response<DataAddCart> response) {
                Log.e("add_to_cart ", String.valueOf(response));
                DataAddCart dataAPI_27 = response.body();

                Boolean apiResponse = false;
                String message = dataAPI_27 != null ? dataAPI_27.message : "";
                Log.e("dataAddCart", message + " " +dataAPI_27);
                apiResponse = (dataAPI_27 != null);
                if (apiResponse) {
                    // "Out of stock" shows an alert and puts one less than the requested quantity
                    // in the field, e.g. a request for 3 shows 2, then redraws the badge.
                    if (message.equals("Out of stock")){
                        showAlert("Cart Failed", "Out of stock. Please try again after sometime.",R.drawable.failed3);
                        // cartCount and itemTd are read when the response arrives, so a second tap
                        // before then changes which values this callback uses.
                        int cartCount1 = Integer.parseInt(cartCount) ;
                        etCartQuantity.setText(String.valueOf(cartCount1 - 1));
                        showCartCount();
                    }else if (message.equals("item added to cart") || message.equals("item updated to cart")) {
                        // Only "item added to cart" raises the session count by one and redraws
                        // the badge; "item updated to cart" leaves the count unchanged.
                        if (message.equals("item added to cart")) {
                            int count = Integer.parseInt(sessionManager.getCartCountSession()) + 1;
                            sessionManager.setCartCountSession(String.valueOf(count));
                            showCartCount();
                        }

                        // The new quantity is written to both local tables for itemTd, so a grid
                        // rebuild on onResume shows it.
                        dbConnector.updateQuickCartCount(SubCategory.this.itemTd, String.valueOf(cartCount));
                        dbConnector.updateQuickCartCount1(SubCategory.this.itemTd, String.valueOf(cartCount));
                        Log.e("itemTd, cart_count", SubCategory.this.itemTd +", "+ cartCount);
                        etCartQuantity.setText(cartCount);
                        Log.e("result_msg", String.valueOf(apiResponse));
                        try{
                            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(100);
                        }catch (Exception e){}
                    }else{
                        showAlert("Cart Failed", "Something went wrong. Please try again after sometime.",R.drawable.failed3);
                    }
                } else {
                    showAlert("Cart Failed", "Something went wrong. Please try again after sometime.",R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(Call<DataAddCart> call, Throwable t) {
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.",R.drawable.failed3);
            }
        });
    }

    private JsonObject ApiJsonMap12(String product_id) {
        String cust_id = sessionManager.getCustIdSession();
        //Creating the JsonObject
        JsonObject gsonObjectV;
        JSONObject json = new JSONObject();
        try {
            json.put("customer_id", cust_id);
            json.put("product_id", product_id);

            JsonParser jsonParser = new JsonParser();
            gsonObjectV = (JsonObject) jsonParser.parse(json.toString());

            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObjectV);
            return gsonObjectV;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonObject();
    }

    /**
     * Removes the product from the cart; any body counts as success and sets the quantity to zero
     * everywhere this screen tracks it.
     */
    private void deleteCart(EditText etCartQuantity, String product_id){

        Call<DataAddCart> callNew = ApiHandler.getApiService().createDeleteCartNew(ApiJsonMap12(product_id));

        callNew.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(Call<DataAddCart> call, Response<DataAddCart> response) {
                Log.e("delete_cart ", String.valueOf(response));
                DataAddCart dataAPI_27 = response.body();

                Boolean apiResponse = false;
                apiResponse = (dataAPI_27 != null);
                Log.e("apiResponse ", String.valueOf(apiResponse));
                if (apiResponse) {
                    // The message is not checked, and the session count drops by one, e.g. "4"
                    // becomes "3", before the badge is redrawn.
                    int count = Integer.parseInt(sessionManager.getCartCountSession()) - 1;
                    sessionManager.setCartCountSession(String.valueOf(count));

                    etCartQuantity.setText(String.valueOf(0));
                    // itemTd was set by the listener to the same product id sent as product_id, so
                    // the local rows match the removed item.
                    dbConnector.updateQuickCartCount(itemTd, "0");
                    dbConnector.updateQuickCartCount1(itemTd, "0");

                    showCartCount();
                    try{
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(100);
                    }catch (Exception e){}
                } else {
                    showAlert("Cart Failed", "Something went wrong. Please try again after sometime.",R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(Call<DataAddCart> call, Throwable t) {
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.",R.drawable.failed3);
            }
        });
    }

    /**
     * Builds and shows a fresh modal dialog from the alertdialog layout with the given title,
     * message and icon; any exception while building or showing it is discarded and no alert
     * appears.
     */
    private void showAlert(String title, String message, int icon) {
        try {
            Dialog alertDialog = new Dialog(SubCategory.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView tvTitle, tvMessage, btnYes, btnNo;
            ImageView ivIcon;
            tvTitle = alertDialog.findViewById(R.id.tvTitle);
            tvMessage = alertDialog.findViewById(R.id.tvMessage);
            btnYes = alertDialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.ok);
            btnNo = alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);
            ivIcon = alertDialog.findViewById(R.id.ivIcon);
            tvTitle.setText(title);
            tvMessage.setText(message);
            ivIcon.setImageResource(icon);
            // Both buttons only dismiss the dialog, and since it cannot be cancelled any other
            // way, a button tap is the only way to close it.
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void onResume() {
        // Rebuilds the product grid from the database each time the activity comes to the front,
        // including right after onCreate, when it shows whatever rows the tables hold before the
        // new search returns.
        super.onResume();
        showProductsData();
    }

    /**
     * Draws the badge from the session count string: "12" shows the nine-plus text, "3" shows 3,
     * and 0 or less shows the zero text with the badge hidden. A count that is not a whole number
     * throws NumberFormatException here.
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
}
