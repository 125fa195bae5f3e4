/*
 * Runs a quick-order screen with a horizontal row of categories, a horizontal row of subcategories
 * for the chosen category, and a three-column product grid whose items can be opened, added to the
 * cart, removed from the cart or put on a notify-me list. Categories with their subcategories are
 * fetched from the server only when the local category table is empty, stored through DBConnector,
 * and then read back from that table. Loading is a chain of asynchronous Retrofit callbacks:
 * category list, then getSubCatData, then showSubCategory, then getProducts, which writes products
 * to local tables, then showProductsData, which builds the grid from those tables. Cart actions
 * share the fields cartCount and itemTd, which the product click handler sets just before calling
 * addToCart, and cart changes update the session cart count and a header badge that lives in the
 * host activity's layout. The three stored request fields are cancelled in onDestroy.
 */
package com.solrato.www.solrato.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.adapters.AdapterQuickCategory;
import com.solrato.www.solrato.adapters.AdapterQuickProduct;
import com.solrato.www.solrato.adapters.AdapterQuickSubCategoryView;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataAddCart;
import com.solrato.www.solrato.models.DataCatSubCat;
import com.solrato.www.solrato.models.DataProductsSearch;
import com.solrato.www.solrato.models.DataSubcategory;
import com.solrato.www.solrato.models.DataWishlist;
import com.solrato.www.solrato.models.ModelCategory;
import com.solrato.www.solrato.models.ModelQuickProducts;
import com.solrato.www.solrato.models.ModelQuickSubProducts;
import com.solrato.www.solrato.models.ModelSubCategory;
import com.solrato.www.solrato.models.ModelSubCategoryView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose fields hold view references and the state that its asynchronous callbacks read
 * and write between requests.
 */
public class QuickOrder extends Fragment {
    View rootView;
    SessionManager sessionManager;
    DBConnector dbConnector;
    RecyclerView rvCat, rvSubCat, rvCatProducts;
    LinearLayout layHeaderCart, layError;
    ImageView ivErrorImage;
    TextView tvHeaderCart, tvErrorTitle, tvErrorBody;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * catId starts as the category id handed over through the session and is then replaced by the
     * selected category's id; cartCount and itemTd hold the quantity string and the permalink
     * argument of the last product action, and ApiJsonMap2 and the addToCart callback read them
     * later; search_key is assigned on a subcategory click.
     */
    String catId, search_key, cartCount, itemTd;
    /**
     * start and end are the paging bounds sent with every product search; both are reset to 0 and
     * 500 before each request this class makes.
     */
    int start = 0;
    int end = 500;
    /**
     * Set to true after a product search succeeds.
     */
    boolean loading = false;
    /**
     * search_type and search_keyid are assigned on a subcategory click; getProducts passes its own
     * literal type argument to the search.
     */
    String search_type = "1";
    String search_keyid = "0";
    /**
     * Sort order and the four filters below are sent with every product search; this class never
     * changes them from 0 and empty strings.
     */
    int sort_type = 0;
    String catFilter = "";
    String subcatFilter = "";
    String thirdcatFilter = "";
    String brandFilter = "";
    /**
     * Loading overlay that stays up while a product search is pending; it has no title and cannot
     * be dismissed by the user.
     */
    Dialog alertLoading;
    /**
     * Prefix joined to the image file names returned by the product search, for both main products
     * and sub-products.
     */
    String product_image_url = "https://crmapi.solrato.in/public/uploads/product_images/product_image_300x300/";
    /**
     * Prefix joined to each subcategory image file name in showSubCategory.
     */
    String img_link = "https://api.store.example/public/uploads/subcategory/";
    /**
     * The request fields are kept only so onDestroy can cancel them; each new request overwrites
     * its field, so only the most recent one of each kind can be cancelled.
     */
    Call<DataSubcategory> call;
    Call<DataProductsSearch> call2;

    /**
     * Builds the views and the three list managers, reads the handed-over category id, and starts
     * loading only when a network connection is reported.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_quickorder, container, false);
        sessionManager = new SessionManager(getActivity());
        dbConnector = new DBConnector(getActivity());

        // The cart badge views are looked up in the host activity's layout, not in this
        // fragment's, so showNavProfile can update a header that sits outside the fragment.
        layHeaderCart = getActivity().findViewById(R.id.layHeaderCart);
        tvHeaderCart = getActivity().findViewById(R.id.tvHeaderCart);

        alertLoading = new Dialog(getActivity());
        // The title bar is removed and the window background made transparent so only the content
        // of the alertloading layout is visible.
        alertLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertLoading.getWindow() != null) {
            alertLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertLoading.setContentView(R.layout.alertloading);
        // Neither the back key nor a touch outside closes the overlay; only the product-search
        // callbacks dismiss it.
        alertLoading.setCancelable(false);
        alertLoading.setCanceledOnTouchOutside(false);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        layError = rootView.findViewById(R.id.layError);
        ivErrorImage = rootView.findViewById(R.id.ivErrorImage);
        tvErrorTitle = rootView.findViewById(R.id.tvErrorTitle);
        tvErrorBody = rootView.findViewById(R.id.tvErrorBody);

        rvCat = rootView.findViewById(R.id.rvCat);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, and with nested scrolling disabled the list leaves scrolling to its parent.
        rvCat.setHasFixedSize(true);
        rvCat.setNestedScrollingEnabled(false);
        LinearLayoutManager lLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvCat.setLayoutManager(lLayout);

        rvSubCat = rootView.findViewById(R.id.rvSubCat);
        rvSubCat.setHasFixedSize(true);
        rvSubCat.setNestedScrollingEnabled(false);
        LinearLayoutManager lLayout2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvSubCat.setLayoutManager(lLayout2);

        rvCatProducts = rootView.findViewById(R.id.rvCatProducts);
        rvCatProducts.setHasFixedSize(true);
        rvCatProducts.setNestedScrollingEnabled(false);
        // Products are laid out in a vertical grid of three columns.
        GridLayoutManager layoutManager_cat = new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false);
        rvCatProducts.setLayoutManager(layoutManager_cat);

        // The session value is read and then reset to "0", so a later opening of the fragment with
        // no new hand-over starts at the first category.
        catId = sessionManager.getFragmentCatIdSession();
        sessionManager.setFragmentCatIdSession("0");

        // When no network is reported nothing is requested and the lists stay empty; this class
        // does not retry.
        if (CheckNetwork.isAvailable(getActivity())) {
            catsub();
        }

        return rootView;
    }

    /**
     * A non-empty local category table means the categories are already cached and are shown
     * straight away; otherwise they are fetched first, and the fetch callback then shows them.
     */
    private void catsub() {
        if (!dbConnector.getAllHPCATEGORY().isEmpty())
            showCatSubData();
        else
            getCatSubData();
    }

    /**
     * Request for the combined category and subcategory list, stored so onDestroy can cancel it.
     */
    Call<DataCatSubCat> call1;

    /**
     * Fetches every category together with its subcategories and replaces the cached copy in the
     * local database when the server reports success.
     */
    private void getCatSubData() {
        // This client is built on the base_url resource, while the product search uses base_urll.
        APIInterface apiService = APIClient.getClient(getString(R.string.base_url), getActivity()).create(APIInterface.class);
        call1 = apiService.createMenuCatSubCat();
        call1.enqueue(new Callback<DataCatSubCat>() {
            @Override
            public void onResponse(Call<DataCatSubCat> call, Response<DataCatSubCat> response) {

                // A null body or a null response field both become "", so the status comparison
                // below needs no null check.
                DataCatSubCat data = response.body();
                String response_status = "";
                String cat_image_url = "";
                String subcat_image_url = "";
                if (data != null)
                    response_status = data.response;
                if (response_status == null)
                    response_status = "";

                // Only a "success" status in any letter case refreshes the cache; any other status
                // leaves the stored rows untouched.
                if (response_status.equalsIgnoreCase("success")) {
                    // A missing image prefix becomes "", so stored image paths are then just the
                    // file names from the server.
                    cat_image_url = data.cat_image_url;
                    if (cat_image_url == null)
                        cat_image_url = "";
                    subcat_image_url = data.subcat_image_url;
                    if (subcat_image_url == null)
                        subcat_image_url = "";
                    // Old rows are deleted before inserting, so the cache is replaced, not
                    // appended to, and no category is stored twice.
                    dbConnector.deleteCatSubCat();

                    List<DataCatSubCat.Result> result_list = data.result;
                    for (DataCatSubCat.Result result : result_list) {

                        ModelCategory model = new ModelCategory();

                        model.setCatId(result.category_id);
                        model.setCatName(result.category_name_english);
                        // Image paths are the prefix followed by the file name, for example prefix
                        // P and icon c1.png give Pc1.png.
                        model.setCatImage1(cat_image_url + result.category_icon1);
                        model.setCatImage2(cat_image_url + result.category_icon2);

                        dbConnector.addHPCategory(model);

                        // Each subcategory row is stored with its parent's category id so it can
                        // be looked up by category later.
                        List<DataCatSubCat.Result.Subcategory> subcategory_list = result.subcategory;
                        for (DataCatSubCat.Result.Subcategory subcategory : subcategory_list) {
                            ModelSubCategory model2 = new ModelSubCategory();
                            model2.setCatId(result.category_id);
                            model2.setSubcatId(subcategory.subcategory_id);
                            model2.setSubcatName(subcategory.subcategory_name_english);
                            model2.setSubcatImage(subcat_image_url + subcategory.sub_image_name);

                            dbConnector.addSubCategory(model2);
                        }
                    }
                }

                // The cached data is shown whatever the status; if the fetch did not succeed and
                // the table was empty, showCatSubData finds no rows and does nothing.
                showCatSubData();

            }

            // A transport failure leaves the lists as they are.
            @Override
            public void onFailure(Call<DataCatSubCat> call, Throwable t) {
            }
        });
    }

    /**
     * Selects a category from the cached list, starts loading its subcategories, and fills the
     * category row with a click handler.
     */
    private void showCatSubData() {
        List<ModelCategory> categoryList = dbConnector.getAllHPCATEGORY();
        if (!categoryList.isEmpty()) {
            /* If category home view clicked - Start */
            int catSel = 0;
            // Example: with catId "7" and categories whose ids are "3", "7" and "9", the loop
            // stops at index 1; a catId of "0" or one not in the list leaves the first category
            // selected.
            if (!catId.equalsIgnoreCase("0")) {
                for (int i = 0; i < categoryList.size(); i++) {
                    if (categoryList.get(i).getCatId().equalsIgnoreCase(catId)) {
                        catSel = i;
                        break;
                    }
                }
            }
            /* If category home view clicked - End */

            catId = categoryList.get(catSel).getCatId();
            // Loads subcategories for the selected category id right away, before the user taps
            // anything.
            getSubCatData(catId);

            AdapterQuickCategory adapterProductMenu = new AdapterQuickCategory(getActivity(), categoryList,
                    new AdapterQuickCategory.SubCatClickListener() {
                        @Override
                        public void onClick(int catId, String cat_Name, String cat_image) {
                            // The adapter's second argument is what is sent as category_id in the
                            // subcategory request body.
                            getSubCatData(cat_Name);
                        }
                    });
            rvCat.setAdapter(adapterProductMenu);

            // Scrolls the row so the preselected category is in view.
            rvCat.smoothScrollToPosition(catSel);
            adapterProductMenu.notifyDataSetChanged();

        }
    }

    /**
     * Builds a request body of the form {"category_id": value}: the value is put into an org.json
     * object, which is then reparsed into the Gson JsonObject that the Retrofit service takes. If
     * put throws, the empty object created at the start is returned.
     */
    private JsonObject ApiJsonMap1(String cat_Name12) {
        JsonObject gsonObject1 = new JsonObject();
        try {

            JSONObject object = new JSONObject();
            object.put("category_id", cat_Name12);

            JsonParser jsonParser = new JsonParser();//from gson
            gsonObject1 = (JsonObject) jsonParser.parse(object.toString());
            Log.e("MY gson.JSON1:  ", "AS PARAMETER1  " + gsonObject1);
        } catch (JSONException ee) {
            ee.printStackTrace();

        }

        return gsonObject1;
    }

    private void getSubCatData(String cat_Name) {
        // Uses the shared ApiHandler service, not a new APIClient, and keeps the call so onDestroy
        // can cancel it.
        call = ApiHandler.getApiService().createSubcategoryNew(ApiJsonMap1(cat_Name));
        call.enqueue(new Callback<DataSubcategory>() {
            @Override
            public void onResponse(Call<DataSubcategory> call, Response<DataSubcategory> response) {

                Log.e("response_sub", String.valueOf(response));

                DataSubcategory data = response.body();

                // A body that carries a message is treated as an error reply and nothing changes;
                // only a body without one is shown.
                Boolean apiResponse = (data != null) && (data.message == null);
                Log.e("apiResponse", String.valueOf(apiResponse));
                if (apiResponse) {
                    showSubCategory(data);

                }

            }

            @Override
            public void onFailure(Call<DataSubcategory> call, Throwable t) {
            }
        });
    }


    /**
     * Turns the subcategory reply into view models, starts loading products for the first
     * subcategory, and fills the subcategory row.
     */
    private void showSubCategory(DataSubcategory user_details) {
        List<ModelSubCategoryView> categoryList = new ArrayList<>();

        List<DataSubcategory.Data> data = user_details.data;

        for (DataSubcategory.Data data1 : data) {
            ModelSubCategoryView model = new ModelSubCategoryView();
            model.setSubCatId(data1.subCategory_id);
            model.setSubCatName(data1.subCategory_name_english);
            model.setSubcatNameMal(data1.subCategory_name_malayalam);
            // Subcategory images are the fixed prefix joined to the file name from the reply.
            model.setSubCatImage(img_link + data1.subCategory_image);
            model.setSubCatPermalink(data1.subcategory_permalink);

            categoryList.add(model);
        }

        // With no subcategories no product request is made, and the grid keeps whatever it showed
        // before.
        if (!categoryList.isEmpty()) {
            // The first subcategory's products load automatically; paging is reset first so the
            // search starts from position 0.
            String subCatId = categoryList.get(0).getSubCatId();
            start = 0;
            end = 500;
            getProducts(subCatId);
        }

        // On a click the second argument is used as the search key for getProducts and the third
        // is stored in search_key; paging is reset to 0 and 500 as in the automatic load.
        AdapterQuickSubCategoryView adapterProductMenu = new AdapterQuickSubCategoryView(getContext(), categoryList,
                new AdapterQuickSubCategoryView.SubCatClickListener() {
                    @Override
                    public void onClick(int subcatID, String subcat_name, String subcat_image) {
                        search_type = "1";
                        search_keyid = subcat_name;
                        search_key = subcat_image;
                        start = 0;
                        end = 500;
                        getProducts(subcat_name);
                    }
                });
        rvSubCat.setAdapter(adapterProductMenu);
        adapterProductMenu.notifyDataSetChanged();
    }

    /**
     * Searches products for one key, stores the results in the local product tables, then redraws
     * the grid from those tables.
     */
    private void getProducts(String keyId) {
        // The overlay is shown only when it is not already up, so a second request started during
        // a pending one does not call show again.
        if (alertLoading != null && !alertLoading.isShowing())
            alertLoading.show();
        String cust_id_session = sessionManager.getCustIdSession();
        // The search uses the base_urll resource, a different base address string from the one
        // used for categories.
        String product_search_api = getResources().getString(R.string.base_urll);
        APIInterface apiService = APIClient.getClient(product_search_api, getContext()).create(APIInterface.class);
        // Arguments in order: customer id from the session, start, end, the literal "2", the key,
        // the category, subcategory, third-level and brand filters, and the sort type as a string.
        call2 = apiService.createProductSearch(cust_id_session, start, end, "2", keyId, catFilter, subcatFilter, thirdcatFilter, brandFilter, String.valueOf(sort_type));
        call2.enqueue(new Callback<DataProductsSearch>() {
            @Override
            public void onResponse(Call<DataProductsSearch> call, Response<DataProductsSearch> response) {
                String response_status = "";
                Log.e("response", String.valueOf(response));


                DataProductsSearch data = response.body();
                // A null body leaves the status as "", so the response is handled like any other
                // non-success reply.
                if (data != null)
                    response_status = data.response;


                Log.e("dataProducts_response", String.valueOf(response_status));


                // The local product table is emptied before the status is checked, so after any
                // reply the grid shows only the new results, and a reply with no products leads
                // showProductsData to its error layout.
                dbConnector.deleteQuickProduct();

                // On success each product is written to the quick-product table; its sub-products
                // and then the product itself are written to the sub-product table.
                if (response_status.equalsIgnoreCase("success")) {
                    List<DataProductsSearch.Data> data_list = data.data;
                    for (DataProductsSearch.Data data_model : data_list) {
                        ModelQuickProducts model = new ModelQuickProducts();

                        model.setProductId(data_model.product_id);
                        model.setProductName(data_model.product_name_english);
                        model.setProductType(data_model.product_type);
                        model.setProductPUnitId(data_model.product_unit_id);
                        model.setProductUnitQuantity(data_model.product_unit_quantity);
                        model.setProductMrp(data_model.product_mrp);
                        model.setProductCost(data_model.product_cost);
                        model.setProductAndPrice(data_model.product_and_price);
                        model.setProductAvailability(data_model.product_availability);
                        // The main image path is the product image prefix joined to the file name,
                        // as for sub-products below.
                        model.setProductImageMain(product_image_url + data_model.product_image_main);
                        model.setProductPermalink(data_model.product_permalink);
                        model.setProductIsMasterProduct(data_model.product_is_master_product);
                        model.setProductGroupId(data_model.product_group_id);
                        model.setProductExistSubProducts(data_model.product_exist_sub_products);
                        model.setProductShowingOrderSubProducts(data_model.product_showing_order_sub_products);
                        model.setProductIsDifferentCode(data_model.products_is_diffrent_code);
                        model.setProductUnitId(data_model.unit_id);
                        model.setProductUnitName(data_model.unit_name);
                        model.setProductUnitShort(data_model.unit_short);
                        model.setProductStockId(data_model.stock_id);
                        model.setProductStockItemStock(data_model.stock_item_stock);
                        model.setProductSectionPrice(data_model.section_product_price);
                        model.setProductOfferStatus(data_model.offer_status);
                        model.setProductCartQuantity(data_model.cart_quantity);
                        dbConnector.addQuickProduct(model);

                        List<DataProductsSearch.Data.SubProducts> data_list_subproduct = data_model.subProducts;
                        // Each sub-product is stored with the same fields as a main product.
                        for (DataProductsSearch.Data.SubProducts data_model_subproduct : data_list_subproduct) {
                            ModelQuickSubProducts modelsubproduct = new ModelQuickSubProducts();


                            modelsubproduct.setProductId(data_model_subproduct.product_id);
                            modelsubproduct.setProductName(data_model_subproduct.product_name_english);
                            modelsubproduct.setProductType(data_model_subproduct.product_type);
                            modelsubproduct.setProductPUnitId(data_model_subproduct.product_unit_id);
                            modelsubproduct.setProductUnitQuantity(data_model_subproduct.product_unit_quantity);
                            modelsubproduct.setProductMrp(data_model_subproduct.product_mrp);
                            modelsubproduct.setProductCost(data_model_subproduct.product_cost);
                            modelsubproduct.setProductAndPrice(data_model_subproduct.product_and_price);
                            modelsubproduct.setProductAvailability(data_model_subproduct.product_availability);
                            modelsubproduct.setProductImageMain(product_image_url + data_model_subproduct.product_image_main);
                            modelsubproduct.setProductPermalink(data_model_subproduct.product_permalink);
                            modelsubproduct.setProductIsMasterProduct(data_model_subproduct.product_is_master_product);
                            modelsubproduct.setProductGroupId(data_model_subproduct.product_group_id);
                            modelsubproduct.setProductExistSubProducts(data_model_subproduct.product_exist_sub_products);
                            modelsubproduct.setProductShowingOrderSubProducts(data_model_subproduct.product_showing_order_sub_products);
                            modelsubproduct.setProductIsDifferentCode(data_model_subproduct.products_is_diffrent_code);
                            modelsubproduct.setProductUnitId(data_model_subproduct.unit_id);
                            modelsubproduct.setProductUnitName(data_model_subproduct.unit_name);
                            modelsubproduct.setProductUnitShort(data_model_subproduct.unit_short);
                            modelsubproduct.setProductStockId(data_model_subproduct.stock_id);
                            modelsubproduct.setProductStockItemStock(data_model_subproduct.stock_item_stock);
                            modelsubproduct.setProductSectionPrice(data_model_subproduct.section_product_price);
                            modelsubproduct.setProductOfferStatus(data_model_subproduct.offer_status);
                            modelsubproduct.setProductCartQuantity(data_model_subproduct.cart_quantity);
                            dbConnector.addQuickSubProducts(modelsubproduct);

                        }

                        // The main product is also written to the sub-product table, after its
                        // sub-products, with the same field values as its quick-product row.
                        ModelQuickSubProducts modelsubproduct1 = new ModelQuickSubProducts();
                        modelsubproduct1.setProductId(data_model.product_id);
                        modelsubproduct1.setProductName(data_model.product_name_english);
                        modelsubproduct1.setProductType(data_model.product_type);
                        modelsubproduct1.setProductPUnitId(data_model.product_unit_id);
                        modelsubproduct1.setProductUnitQuantity(data_model.product_unit_quantity);
                        modelsubproduct1.setProductMrp(data_model.product_mrp);
                        modelsubproduct1.setProductCost(data_model.product_cost);
                        modelsubproduct1.setProductAndPrice(data_model.product_and_price);
                        modelsubproduct1.setProductAvailability(data_model.product_availability);
                        modelsubproduct1.setProductImageMain(product_image_url + data_model.product_image_main);
                        modelsubproduct1.setProductPermalink(data_model.product_permalink);
                        modelsubproduct1.setProductIsMasterProduct(data_model.product_is_master_product);
                        modelsubproduct1.setProductGroupId(data_model.product_group_id);
                        modelsubproduct1.setProductExistSubProducts(data_model.product_exist_sub_products);
                        modelsubproduct1.setProductShowingOrderSubProducts(data_model.product_showing_order_sub_products);
                        modelsubproduct1.setProductIsDifferentCode(data_model.products_is_diffrent_code);
                        modelsubproduct1.setProductUnitId(data_model.unit_id);
                        modelsubproduct1.setProductUnitName(data_model.unit_name);
                        modelsubproduct1.setProductUnitShort(data_model.unit_short);
                        modelsubproduct1.setProductStockId(data_model.stock_id);
                        modelsubproduct1.setProductStockItemStock(data_model.stock_item_stock);
                        modelsubproduct1.setProductSectionPrice(data_model.section_product_price);
                        modelsubproduct1.setProductOfferStatus(data_model.offer_status);
                        modelsubproduct1.setProductCartQuantity(data_model.cart_quantity);
                        dbConnector.addQuickSubProducts(modelsubproduct1);


                    }

                    Log.e("dataaa", String.valueOf(data.data));
                    loading = true;
                } else if (response_status.equalsIgnoreCase("failed")) {
                    // A "failed" status swaps the grid for the no-products error view with the
                    // body text hidden; the dismiss call below then runs again, and Dialog.dismiss
                    // does nothing when the dialog is no longer showing.
                    alertLoading.dismiss();
                    rvCatProducts.setVisibility(View.GONE);
                    layError.setVisibility(View.VISIBLE);
                    ivErrorImage.setImageResource(R.drawable.errorb);
                    tvErrorTitle.setText(R.string.noproducts);
                    tvErrorBody.setVisibility(View.GONE);

                }

                // The overlay is closed on every reply, and the grid is rebuilt from the table
                // just refilled or emptied.
                alertLoading.dismiss();
                showProductsData();
            }

            @Override
            public void onFailure(Call<DataProductsSearch> call, Throwable t) {
                // A call cancelled by onDestroy returns here without touching the views of the
                // destroyed fragment.
                if (call.isCanceled())
                    return;
                // A transport failure shows the same no-products view as a "failed" status.
                alertLoading.dismiss();
                rvCatProducts.setVisibility(View.GONE);
                layError.setVisibility(View.VISIBLE);
                ivErrorImage.setImageResource(R.drawable.errorb);
                tvErrorTitle.setText(R.string.noproducts);
                tvErrorBody.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Builds the product grid from the local quick-product table; with an empty table it shows the
     * error view instead.
     */
    private void showProductsData() {
        List<ModelQuickProducts> productList = dbConnector.getAllQuickProducts();

        if (productList.size() > 0) {

            AdapterQuickProduct adapterProductMenu = new AdapterQuickProduct(getContext(), dbConnector, productList,
                    new AdapterQuickProduct.ProductClickListener() {
                        @Override
                        public void onClick(int productId, String product_name_english, String product_permalink, String action_type, EditText addBtnReq) {

                            // Action codes from the adapter: "0" opens ProductDetails with the
                            // permalink and name; "3" removes the item from the cart; "5" adds it
                            // to the notify list; "1" adds or updates it in the cart. Any other
                            // code does nothing.
                            if (action_type.equals("0")) {
                                Intent i = new Intent(getActivity(), ProductDetails.class);
                                i.putExtra("permalink", product_permalink);
                                i.putExtra("product_name", product_name_english);
                                startActivity(i);
                            } else if (action_type.equals("3")) {
                                // For removal the permalink argument is stored in itemTd and is
                                // also the product id sent to deleteCart.
                                itemTd = product_permalink;
                                Log.e("del_clickk", itemTd);
                                Log.e("itemTd", itemTd);


                                deleteCart(addBtnReq, product_permalink);
                            } else if (action_type.equals("5")) {

                                itemTd = product_permalink;
                                notifyMe(product_permalink);

                            } else if (action_type.equals("1")) {

                                // For action "1" the name argument carries the new quantity,
                                // stored in cartCount, and the permalink argument carries the cart
                                // item id, stored in itemTd; addToCart reads both fields.
                                cartCount = product_name_english;

                                itemTd = product_permalink;
                                Log.e("add_clickk", itemTd);
                                Log.e("itemTd", itemTd);
                                Log.e("cartCount", cartCount);


                                addToCart(addBtnReq);

                            }

                        }
                    });
            // A new adapter replaces the previous one on every redraw, with the grid shown and the
            // error view hidden.
            rvCatProducts.setAdapter(adapterProductMenu);
            adapterProductMenu.notifyDataSetChanged();
            rvCatProducts.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
        } else {
            // With no stored products the error view is shown; its text is whatever was last set
            // there.
            rvCatProducts.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the add-to-cart body from the shared fields: with cartCount "2" and itemTd "abc" it
     * gives {"cart_item_quantity":2,"cart_item_id":"abc","cart_customer_id": session customer id}.
     * cartCount must hold a decimal integer, and both fields must be set before the call.
     */
    private JsonObject ApiJsonMap2() {
        String cust_id_session = sessionManager.getCustIdSession();
        JsonObject gsonObject2 = new JsonObject();
        try {

            // The quantity is sent as a JSON number, not a string, because it is parsed to an int
            // first.
            int cart_qty = Integer.parseInt(cartCount);
            JSONObject object = new JSONObject();
            object.put("cart_item_quantity", cart_qty);
            object.put("cart_item_id", itemTd);
            object.put("cart_customer_id", cust_id_session);

            JsonParser jsonParser = new JsonParser();//from gson
            gsonObject2 = (JsonObject) jsonParser.parse(object.toString());
            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObject2);
        } catch (JSONException ee) {
            ee.printStackTrace();

        }

        return gsonObject2;
    }

    /**
     * Builds the notify-me body {"product_id": id, "customer_id": session customer id} through the
     * same org.json to Gson conversion.
     */
    private JsonObject ApiJsonMap1234(String notifyid) {
        String cust_id_session = sessionManager.getCustIdSession();
        JsonObject gsonObject21 = new JsonObject();
        try {

            JSONObject object = new JSONObject();

            object.put("product_id", notifyid);
            object.put("customer_id", cust_id_session);


            JsonParser jsonParser = new JsonParser();//from gson
            gsonObject21 = (JsonObject) jsonParser.parse(object.toString());
            Log.e("MY gson.JSON1:  ", "AS PARAMETER1  " + gsonObject21);
        } catch (JSONException ee) {
            ee.printStackTrace();

        }

        return gsonObject21;
    }


    /**
     * Asks the server to notify the customer about a product. The exact message "Inserted
     * successfully" gives a 100 ms vibration, any other message shows an already-added alert, and
     * a missing body or message or a transport failure shows a generic failure alert.
     */
    private void notifyMe(String notifyid) {
        ApiHandler.getApiService().createNotifyMeNew(ApiJsonMap1234(notifyid)).enqueue(new Callback<DataWishlist>() {
            @Override
            public void onResponse(Call<DataWishlist> call, Response<DataWishlist> response) {
                String message = "";

                Log.e("notify_cart ", String.valueOf(response));

                DataWishlist data = response.body();
                Boolean apiResponse = data != null && data.message != null;

                if (apiResponse)
                    message = data.message;
                Log.e("apiResponse ", String.valueOf(apiResponse));
                if (apiResponse) {
                    if (message.equals("Inserted successfully")) {
                        // The vibration is wrapped in a try so that any exception from getting the
                        // service or vibrating is swallowed without affecting the rest of the
                        // callback.
                        try {
                            ((Vibrator) (getContext().getSystemService(getActivity().VIBRATOR_SERVICE))).vibrate(100);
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
            public void onFailure(Call<DataWishlist> call, Throwable t) {

                showAlert("Notifyme Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }


    /**
     * Sends the quantity in cartCount for item itemTd, both set by the product click handler. The
     * callback reads the same fields again, so a second add started before this reply arrives
     * changes what the callback writes.
     */
    @SuppressLint("SetTextI18n")
    public void addToCart(EditText textqty) {
        ApiHandler.getApiService().createAddToCartNew(ApiJsonMap2()).enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(Call<DataAddCart> call, Response<DataAddCart> response) {

                Log.e("add_to_cart ", String.valueOf(response));

                DataAddCart data = response.body();
                // A reply counts only when it has a body with a message; the message text then
                // picks the branch.
                Boolean result_msg = data != null && data.message != null;
                String message = result_msg ? data.message : "";
                Log.e("dataAddCart", message + " " + data);

                if (result_msg) {
                    // On "Out of stock" the quantity field is set one below the requested amount;
                    // for example cartCount "4" puts 3 back in the field.
                    if (message.equals("Out of stock")) {

                        showAlert("Cart Failed", "Out of stock. Please try again after sometime.", R.drawable.failed3);
                        int quantity = Integer.parseInt(cartCount) - 1;
                        textqty.setText(String.valueOf(quantity));
                    } else {


                        if (message.equals("item added to cart") || message.equals("item updated to cart")) {
                            // Only "item added to cart" adds a new line to the cart, so only then
                            // is the session cart count raised by one, for example "2" becomes
                            // "3"; "item updated to cart" changes the quantity of an existing line
                            // and leaves the count alone.
                            if (message.equals("item added to cart")) {
                                int cart_count = (Integer.parseInt(sessionManager.getCartCountSession())) + 1;
                                sessionManager.setCartCountSession(String.valueOf(cart_count));
                            }

                            // Both local product tables get the new quantity for this item, so the
                            // grid and the sub-product rows show it when they are read again.
                            dbConnector.updateQuickCartCount(itemTd, String.valueOf(cartCount));
                            dbConnector.updateQuickCartCount1(itemTd, String.valueOf(cartCount));
                            Log.e("itemTd_cart_count", itemTd + ", " + cartCount);


                            textqty.setText(cartCount);

                            // Refreshes the header cart badge from the session count just changed.
                            showNavProfile();

                            Log.e("result_msg", String.valueOf(result_msg));
                            try {
                                ((Vibrator) (getActivity().getSystemService(getActivity().VIBRATOR_SERVICE))).vibrate(100);
                            } catch (Exception e) {
                            }
                        } else {
                            // Any other message, even with a body, is reported as a failure.
                            showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                        }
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
     * Builds the remove-from-cart body {"customer_id": session customer id, "product_id": id}.
     */
    private JsonObject ApiJsonMap12(String proId) {
        String cust_id_session = sessionManager.getCustIdSession();
        JsonObject gsonObject1 = new JsonObject();
        try {

            JSONObject object = new JSONObject();

            object.put("customer_id", cust_id_session);
            object.put("product_id", proId);

            JsonParser jsonParser = new JsonParser();//from gson
            gsonObject1 = (JsonObject) jsonParser.parse(object.toString());
            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObject1);
        } catch (JSONException ee) {
            ee.printStackTrace();

        }

        return gsonObject1;
    }


    /**
     * Removes one product from the cart. Success here means an HTTP success status with a non-null
     * body; the message is not checked.
     */
    private void deleteCart(EditText textqty, String pro_id) {

        ApiHandler.getApiService().createDeleteCartNew(ApiJsonMap12(pro_id)).enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(Call<DataAddCart> call, Response<DataAddCart> response) {

                Log.e("delete_cart ", String.valueOf(response));

                DataAddCart data = response.body();
                Boolean apiResponse = response.isSuccessful() && data != null;
                Log.e("apiResponse ", String.valueOf(apiResponse));
                if (apiResponse) {

                    // Removing a line lowers the session cart count by one, for example "3"
                    // becomes "2", and the quantity field is reset to "0".
                    int cart_count = (Integer.parseInt(sessionManager.getCartCountSession())) - 1;
                    sessionManager.setCartCountSession(String.valueOf(cart_count));
                    textqty.setText("0");


                    // Both local product tables record a quantity of "0" for this product, keyed
                    // by the id that was sent, not by itemTd.
                    dbConnector.updateQuickCartCount(pro_id, "0");
                    dbConnector.updateQuickCartCount1(pro_id, "0");


                    showNavProfile();


                    try {
                        ((Vibrator) (getActivity().getSystemService(getActivity().VIBRATOR_SERVICE))).vibrate(100);
                    } catch (Exception e) {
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
     * Refreshes the header cart badge from the session cart count and formats the session wallet
     * amount.
     */
    @SuppressLint("SetTextI18n")
    private void showNavProfile() {
        String wallet_amount = sessionManager.getWalletAmountSession();
        String order_count = sessionManager.getOrderCountSession();
        String cart_count = sessionManager.getCartCountSession();

        if (wallet_amount != null) {
            try {
                if (wallet_amount.length() > 0) {

                    // The amount is formatted with two decimals and, when that shows ".00",
                    // formatted again with none: "150.5" gives "150.50", and "150" gives "150.00"
                    // and then "150". A value that fails to parse is left as it was, because the
                    // exception is caught.
                    wallet_amount = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(wallet_amount)).replace(",", "");
                    boolean wallet_amount_round = wallet_amount.contains(".00");
                    if (wallet_amount_round) {
                        wallet_amount = String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(wallet_amount)).replace(",", "");
                    }
                }
            } catch (Exception e) {
            }
        }


        // Badge rules: a count above 9 shows the nineplus string, 1 to 9 show the count itself,
        // and 0 or less shows the zero string with the badge hidden; for example "12" gives
        // nineplus and "4" gives "4".
        int no_order_item = Integer.parseInt(cart_count);
        if (no_order_item > 9) {
            tvHeaderCart.setText(R.string.nineplus);
            layHeaderCart.setVisibility(View.VISIBLE);
        } else if (no_order_item > 0) {
            tvHeaderCart.setText(cart_count);
            layHeaderCart.setVisibility(View.VISIBLE);
        } else {
            tvHeaderCart.setText(R.string.zero);
            layHeaderCart.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a one-off alert with a title, message and icon on the alertdialog layout, where both
     * buttons only close it. Nothing is shown once the fragment has no activity, and any exception
     * while building or showing the dialog is swallowed, so late callbacks from finished requests
     * can call this without crashing.
     */
    private void showAlert(String title, String message, int icon) {
        try {
            if (getActivity() != null) {
                final Dialog alertDialog = new Dialog(getActivity());
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (alertDialog.getWindow() != null)
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.setContentView(R.layout.alertdialog);
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);

                TextView tvTitle = alertDialog.findViewById(R.id.tvTitle);
                tvTitle.setText(title);
                TextView tvMessage = alertDialog.findViewById(R.id.tvMessage);
                tvMessage.setText(message);
                TextView btnYes = alertDialog.findViewById(R.id.btnYes);
                btnYes.setText(R.string.ok);
                TextView btnNo = alertDialog.findViewById(R.id.btnNo);
                btnNo.setText(R.string.cancel);
                ImageView img = alertDialog.findViewById(R.id.ivIcon);
                img.setImageResource(icon);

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
            }
        } catch (Exception e) {

        }
    }


    /**
     * Cancels the three stored requests so their callbacks do not update a destroyed view; a
     * cancelled product search returns early in its onFailure.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (call != null)
                call.cancel();
            if (call1 != null)
                call1.cancel();
            if (call2 != null)
                call2.cancel();
        } catch (Exception e) {
        }
    }

}
