/*
 * Runs a product search screen: it takes a query from launch extras, the text field or speech
 * input, fetches matching products through Retrofit, stores them through DBConnector and shows
 * them in a RecyclerView. Every fetch goes through getProductsData, which reads shared fields for
 * the request: the query trio search_key/search_type/search_keyid, the start/end pair, sort_type
 * and four comma-joined filter id strings. Callers must therefore set those fields before calling
 * it. Sort and filter choices come from two dialogs. The filter dialog edits working copies of the
 * selection lists, and only Done commits them to the applied lists, after which filterSearch
 * rebuilds the id strings and fetches again.
 */
package com.solrato.www.solrato.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterFilterName;
import com.solrato.www.solrato.adapters.AdapterFilterName1;
import com.solrato.www.solrato.adapters.AdapterFilterName2;
import com.solrato.www.solrato.adapters.AdapterFilterName3;
import com.solrato.www.solrato.adapters.AdapterFilterProp;
import com.solrato.www.solrato.adapters.AdapterProductsViewType;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataFilter;
import com.solrato.www.solrato.models.DataProductsSearch;
import com.solrato.www.solrato.models.ModelFilter;
import com.solrato.www.solrato.models.ModelFilterBrand;
import com.solrato.www.solrato.models.ModelFilterCategory;
import com.solrato.www.solrato.models.ModelFilterSubCategory;
import com.solrato.www.solrato.models.ModelFilterThirdCategory;
import com.solrato.www.solrato.models.ModelProductsSearch;
import com.solrato.www.solrato.models.ModelProductsSearchData;
import com.solrato.www.solrato.models.ModelProductsViewType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Activity holding all search, sort and filter state in instance fields. Asynchronous callbacks
 * and dialog listeners read and write those fields directly, so their values at callback time, not
 * at call time, decide what is shown.
 */
public class Search extends AppCompatActivity {
    /**
     * Most recent product search request, kept so onDestroy can cancel it and stop its callback
     * from touching views after the activity is gone.
     */
    Call<DataProductsSearch> call;
    /**
     * Cancelled in onDestroy when set; the filter request in getFilterData uses its own local call
     * object.
     */
    Call<DataFilter> callFilter;
    /**
     * Loading, filter and sort dialogs are kept in fields so onDestroy can dismiss whichever is
     * still showing and avoid leaking its window.
     */
    Dialog dialogFilter,dialogSort,alertDialog;
    /**
     * start and end go to the search request as its offset and count. Every fetch path resets end
     * to 2000, and a short reply shrinks it: 37 results with end 2000 leave end at 37. sort_type 0
     * is the default; the sort dialog sets 1 to 5.
     */
    int start=0,end=2500,sort_type=0;
    boolean loading = false;

    SessionManager sessionManager;
    DBConnector dbConnector;
    List<ModelProductsViewType> arrayProductsType =  new ArrayList<>();
    /**
     * Defaults used for a typed query: type "5", an empty brand id and search_from "0". Launch
     * extras overwrite them in onCreate.
     */
    String search_key ="",search_type ="5",search_keyid ="",search_brandid="",search_from ="0";
    /**
     * Request code passed to the speech recognizer, matched in onActivityResult to pick out its
     * result.
     */
    final int MIC_REQ_CODE = 100;
    FirebaseAnalytics mFirebaseAnalytics;

    LinearLayout laySearch,layHeaderSearch,constraintHeaderCart,layFooter,layFilter,laySort;
    LinearLayout layHeaderCart,layProducts, layShimmer,layError;
    ImageView ivSearch, ivHeaderBack,ivHeaderGrid;
    EditText etSearch;
    ImageView ivErrorImage,ivClose,ivMic;

    AdapterProductsViewType adapterProductsViewType;
    AdapterFilterName adapterFilterName;
    AdapterFilterName1 adapterFilterName1;
    AdapterFilterName2 adapterFilterName2;
    AdapterFilterName3 adapterFilterName3;
    AdapterFilterProp adapterFilterProp;
    /**
     * Filter tabs. Each entry has an id from "1" to "4" that AdapterFilterProp clicks map back to
     * the category, sub category, third category or brand option list.
     */
    ArrayList<ModelFilter> listFilterProp = new ArrayList<>();
    /**
     * Options returned by the filter request, one list per group. When all four are empty, the
     * next Filter tap fetches them again instead of opening the dialog.
     */
    ArrayList<ModelFilterCategory> listFilterCate = new ArrayList<>();
    ArrayList<ModelFilterSubCategory> listFilterSub = new ArrayList<>();
    ArrayList<ModelFilterThirdCategory> listFilterThird = new ArrayList<>();
    ArrayList<ModelFilterBrand> listFilterBrand = new ArrayList<>();

    /**
     * Applied selections, one list per group. filterSearch joins their ids into catFilter,
     * subcatFilter, thirdcatFilter and brandFilter.
     */
    ArrayList<ModelFilterCategory> listFilterFilter = new ArrayList<>();
    ArrayList<ModelFilterSubCategory> listFilterFilter1 = new ArrayList<>();
    ArrayList<ModelFilterThirdCategory> listFilterFilter2 = new ArrayList<>();
    ArrayList<ModelFilterBrand> listFilterFilter3 = new ArrayList<>();

    /**
     * Working selections edited while the filter dialog is open. filterDialog copies the applied
     * lists into them, and Done copies them back, so Cancel or Back leaves the applied selection
     * unchanged.
     */
    ArrayList<ModelFilterCategory> listFilterFilterNew = new ArrayList<>();
    ArrayList<ModelFilterSubCategory> listFilterFilterNew1 = new ArrayList<>();
    ArrayList<ModelFilterThirdCategory> listFilterFilterNew2 = new ArrayList<>();
    ArrayList<ModelFilterBrand> listFilterFilterNew3 = new ArrayList<>();

    TextView tvHeaderCart, tvFilter,tvSort,tvErrorTitle,tvErrorBody;

    RecyclerView rvFilterProp,rvFilterName,rvProducts;

    ShimmerFrameLayout shimmer;


    /**
     * minPrice/maxPrice set the slider range when both are non-empty; minPricePrice/maxPricePrice
     * hold the committed price choice; the ...New pair holds the slider values while the dialog is
     * open.
     */
    String minPrice ="",minPricePrice ="",minPriceNew ="";
    String maxPrice ="",maxPricePrice ="",maxPriceNew ="";
    /**
     * Comma-joined id lists sent with every product search request and with the filter request
     * body. An empty string means no restriction for that group.
     */
    String catFilter ="",subcatFilter ="",thirdcatFilter ="",brandFilter ="";

    /**
     * arrayProducts holds one entry per top-level product. arrayProducts1 is the flattened list
     * handed to the adapter, holding each product's sub products followed by a copy of the product
     * itself.
     */
    List<ModelProductsSearch> arrayProducts = new ArrayList<>();
    List<ModelProductsSearchData> arrayProducts1 = new ArrayList<>();
    /**
     * Base path prepended to each product's main image file name, for both top-level and sub
     * products.
     */
    String product_image_url="https://crmapi.shop.example/public/uploads/product_images/product_image_300x300/";

    /**
     * Builds the screen, wires every listener, and starts the first fetch when the launch intent
     * carries a search_key. Views must be bound before showCartCount and getProductsData run,
     * since both write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        sessionManager= new SessionManager(this);
        dbConnector = new DBConnector(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The first read of the extras bundle may leave any of the three fields null if the caller
        // omitted a key; the hasExtra block below reads them again.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            search_key = extras.getString("search_key");
            search_type = extras.getString("search_type");
            search_keyid = extras.getString("search_keyid");
        }

        // Untitled, non-cancelable loading dialog with a transparent window. getFilterData shows
        // it while the filter request is running.
        alertDialog=new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(alertDialog.getWindow()!=null){
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.setContentView(R.layout.alertloading);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        laySearch = findViewById(R.id.laySearch);
        ivHeaderBack = findViewById(R.id.ivHeaderBack);
        ivSearch = findViewById(R.id.ivSearch);
        ivClose = findViewById(R.id.ivClose);
        ivMic = findViewById(R.id.ivMic);
        ivHeaderGrid = findViewById(R.id.ivHeaderGrid);
        etSearch = findViewById(R.id.etSearch);
        layHeaderSearch = findViewById(R.id.layHeaderSearch);
        tvHeaderCart = findViewById(R.id.tvHeaderCart);
        constraintHeaderCart = findViewById(R.id.constraintHeaderCart);
        layHeaderCart = findViewById(R.id.layHeaderCart);
        layProducts = findViewById(R.id.layProducts);
        layShimmer = findViewById(R.id.layShimmer);
        layError = findViewById(R.id.layError);
        rvProducts = findViewById(R.id.rvProducts);

        // Products are laid out as a vertical list; the adapter decides how each row looks from
        // the view-type model it is given.
        rvProducts.setHasFixedSize(true);
        rvProducts.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvProducts.setLayoutManager(linearLayoutManager);

        layFooter = findViewById(R.id.layFooter);
        layFilter = findViewById(R.id.layFilter);
        laySort = findViewById(R.id.laySort);
        tvFilter = findViewById(R.id.tvFilter);
        tvSort  =  findViewById(R.id.tvSort);
        // The Sort/Filter footer stays hidden until a reply has more than four products or a sort
        // or filter fetch asks for it.
        layFooter.setVisibility(View.GONE);
        tvFilter.setText(getString(R.string.selectfilter));
        tvSort.setText(getString(R.string.selectsort));

        shimmer = findViewById(R.id.shimmer);
        ivErrorImage = findViewById(R.id.ivErrorImage);
        tvErrorTitle = findViewById(R.id.tvErrorTitle);
        tvErrorBody = findViewById(R.id.tvErrorBody);

        // Each entry to the screen starts in non-vertical mode. The icon shows ic_vertical while
        // the session flag is false and ic_grid while it is true.
        sessionManager.setIsViewVerticalSession(false);
        ivHeaderGrid.setImageResource(R.drawable.ic_vertical);

        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Search.this.onBackPressed();
                }catch (Exception ignored){}
            }
        });
        // Flips the session view-mode flag and swaps the icon, then rebinds every row so the
        // adapter redraws with the new flag. The tap does nothing before the first adapter exists.
        ivHeaderGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(adapterProductsViewType!=null){
                        if(sessionManager.isViewVertical()){
                            sessionManager.setIsViewVerticalSession(false);
                            ivHeaderGrid.setImageResource(R.drawable.ic_vertical);
                        }else{
                            sessionManager.setIsViewVerticalSession(true);
                            ivHeaderGrid.setImageResource(R.drawable.ic_grid);
                        }
                        adapterProductsViewType.notifyDataSetChanged();
                    }
                }catch (Exception ignored){}
            }
        });

        // Reads the cart count from the session. It must come after tvHeaderCart and layHeaderCart
        // are bound.
        showCartCount();
        constraintHeaderCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Search.this, Cart.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }catch (Exception ignored){}
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    etSearch.setText("");
                }catch (Exception ignored){}
            }
        });
        // Only the keyboard's search action runs a search, and it returns true to consume the
        // event. Other actions return false so default handling goes on.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    final String productName = etSearch.getText().toString().trim();
                    searchProduct(productName);
                    return true;
                }

                return false;
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final String productName = etSearch.getText().toString().trim();
                    searchProduct(productName);
                }catch (Exception ignored){}
            }
        });
        // The clear button is visible only while the field holds at least one character, including
        // text set by code such as a voice result or launch extra.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(String.valueOf(charSequence).length()>0){
                    ivClose.setVisibility(View.VISIBLE);
                }else{
                    ivClose.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The error body acts as the retry button. With a network it resets sort and all filter
        // state and reloads from the launch extras through resetSearch; with no network the tap
        // does nothing.
        tvErrorBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(CheckNetwork.isAvailable(Search.this)){
                        sort_type = 0;
                        resetSearch();
                    }
                }catch (Exception ignored){}
            }
        });

        // Empties the field before the launch key is appended, so the field ends up holding
        // exactly search_key. This also runs the watcher and hides the clear button.
        etSearch.setText("");

        // Launch extras decide the first fetch. search_from and search_brandid are optional and
        // keep their defaults when absent. Without a search_key extra no fetch is made and the
        // panes stay as the layout defines them.
        if (getIntent().hasExtra("search_key")) {
            search_key = getIntent().getStringExtra("search_key");
            search_type = getIntent().getStringExtra("search_type");
            search_keyid = getIntent().getStringExtra("search_keyid");
            if(getIntent().hasExtra("search_from")) {
                search_from = getIntent().getStringExtra("search_from");
            }
            if(getIntent().hasExtra("search_brandid")) {
                search_brandid = getIntent().getStringExtra("search_brandid");
            }
            // getStringExtra can return null even when hasExtra is true, so the field is only
            // filled for a non-null key.
            if(search_key!=null){
                etSearch.append(search_key);
            }
            if(CheckNetwork.isAvailable(Search.this)){
                // Resets the request before the first fetch: first page, count 2000, default sort
                // and a fresh view-type list. The analytics event is logged only when the fetch is
                // actually sent.
                start=0;end=2000;loading=false;sort_type = 0;
                arrayProductsType =  new ArrayList<>();
                getProductsData(0);
                setLogEvent();
            }else{
                // Offline at launch: only the error pane is shown, with the network message and
                // the retry text visible so a tap on it can call resetSearch.
                layFooter.setVisibility(View.GONE);
                layProducts.setVisibility(View.GONE);
                layShimmer.setVisibility(View.GONE);
                layError.setVisibility(View.VISIBLE);

                ivErrorImage.setImageResource(R.drawable.errora);
                tvErrorTitle.setText(R.string.networkissue);
                tvErrorBody.setVisibility(View.VISIBLE);
                shimmer.stopShimmer();
            }
        }

        layHeaderSearch.setFocusable(false);
        layHeaderSearch.setFocusableInTouchMode(false);

        // Starts the platform speech recognizer in free-form mode with the device locale and a
        // prompt string. The transcript comes back through onActivityResult under MIC_REQ_CODE.
        ivMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.mic_prompt));
                    startActivityForResult(intent, MIC_REQ_CODE);
                } catch (ActivityNotFoundException a) {
                    Snackbar snackbar = Snackbar.make(laySearch, "Sorry your device not supported", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                    snackbar.show();
                }
            }
        });

        laySort.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    sortDialog();
                }catch (Exception ignored){}
            }
        });

        // Filter options are fetched lazily. The first tap, or the first tap after a new query
        // cleared the lists, requests them and opens the dialog from the reply. Later taps reuse
        // the cached lists and open the dialog at once.
        layFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(listFilterCate.isEmpty() && listFilterSub.isEmpty() && listFilterThird.isEmpty() && listFilterBrand.isEmpty()){
                        if(CheckNetwork.isAvailable(Search.this)){
                            getFilterData();
                        }else{
                            Snackbar snackbar = Snackbar.make(laySearch, "No Network Connection", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                            snackbar.show();
                        }
                    }else{
                        filterDialog();
                    }
                }catch (Exception ignored){}
            }
        });
    }

    /**
     * Handles the speech result. Only an OK result for MIC_REQ_CODE with data is used, and it
     * takes the first recognized phrase.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MIC_REQ_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The first phrase is put into the field and then read back from it, so searchProduct
            // sees the same text the user sees.
            if(result!=null && result.get(0).length()>0){
                try {
                    etSearch.setText(result.get(0));
                    String productName = etSearch.getText().toString();
                    if(productName.length()>0){
                        searchProduct(productName);
                    }
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Reloads the launch search from scratch: hides every pane, restores defaults, clears all
     * filter layers, prices and labels, then rebuilds the query from the intent extras. Offline,
     * nothing is reset; only the keyboard is hidden.
     */
    private void resetSearch() {
        if(CheckNetwork.isAvailable(Search.this)){
            layFooter.setVisibility(View.GONE);
            layProducts.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.GONE);
            shimmer.stopShimmer();

            start=0;end=2000;loading=false;
            arrayProductsType =  new ArrayList<>();
            // Defaults are restored first, so extras missing from the intent leave the
            // typed-search defaults in place rather than values from the last search.
            search_key ="";search_type ="5";
            search_keyid ="";search_brandid="";search_from ="0";

            etSearch.setText("");
            layFooter.setVisibility(View.GONE);
            tvFilter.setText(getString(R.string.selectfilter));
            tvSort.setText(getString(R.string.selectsort));
            // All three filter layers (options, applied and working) are cleared, so the next
            // Filter tap fetches fresh options for the reloaded query.
            listFilterCate.clear();listFilterSub.clear();listFilterThird.clear();listFilterBrand.clear();
            listFilterFilter.clear();listFilterFilter1.clear();listFilterFilter2.clear();listFilterFilter3.clear();
            listFilterFilterNew.clear();listFilterFilterNew1.clear();listFilterFilterNew2.clear();listFilterFilterNew3.clear();
            minPrice="";maxPrice="";minPricePrice="";maxPricePrice="";minPriceNew="";maxPriceNew="";
            catFilter="";subcatFilter="";thirdcatFilter="";brandFilter="";

            // Without a search_key extra the method stops here with every pane hidden and nothing
            // fetched.
            if (getIntent().hasExtra("search_key")) {
                search_key = getIntent().getStringExtra("search_key");
                search_type = getIntent().getStringExtra("search_type");
                search_keyid = getIntent().getStringExtra("search_keyid");
                if(getIntent().hasExtra("search_brandid")) {
                    search_brandid = getIntent().getStringExtra("search_brandid");
                }
                etSearch.append(search_key);
                if(CheckNetwork.isAvailable(Search.this)){
                    start=0;end=2000;loading=false;
                    arrayProductsType =  new ArrayList<>();
                    getProductsData(0);
                }else{
                    layFooter.setVisibility(View.GONE);
                    layProducts.setVisibility(View.GONE);
                    layShimmer.setVisibility(View.GONE);
                    layError.setVisibility(View.VISIBLE);

                    ivErrorImage.setImageResource(R.drawable.errora);
                    tvErrorTitle.setText(R.string.networkissue);
                    tvErrorBody.setVisibility(View.VISIBLE);
                    shimmer.stopShimmer();
                }
            }
        }
        // The keyboard is hidden on every path, including the offline one.
        InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * Refetches the current query with a new sort_type. Unlike searchProduct it keeps the query
     * fields and the filter id strings, so the applied filters stay in force. It only resets the
     * page window and the view-type list.
     */
    private void sortSearch() {
        if(CheckNetwork.isAvailable(Search.this)){
            layFooter.setVisibility(View.GONE);
            layProducts.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.GONE);
            shimmer.stopShimmer();

            start=0;end=2000;loading=false;
            arrayProductsType =  new ArrayList<>();
            
            // Argument 1 makes the callback show the footer whatever the result count, so Sort and
            // Filter stay reachable after re-sorting.
            getProductsData(1);
        }else{
            Snackbar snackbar = Snackbar.make(laySearch, "No Network Connection", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
            snackbar.show();
        }
        InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * Starts a new typed or spoken search. An empty name shows a hint. A name equal to the current
     * search_key, ignoring case, is skipped. Offline shows a snackbar. The keyboard is hidden in
     * every case.
     */
    private void searchProduct(String productName) {
        if(productName.length() > 0){
            // Comparing case-insensitively means re-entering "Shoes" after "shoes" makes no
            // request; the list already on screen stays.
            if(!productName.equalsIgnoreCase(search_key)){
                if(CheckNetwork.isAvailable(Search.this)){
                    // The query is taken from the field text rather than the trimmed argument. The
                    // typed type "5" uses the text itself as search_keyid, and any brand id or
                    // source from the launch extras is dropped.
                    search_key = etSearch.getText().toString();search_type = "5";
                    search_keyid = search_key;search_from = "0";search_brandid="";
                    start=0;end=2000;loading=false;sort_type = 0;
                    arrayProductsType =  new ArrayList<>();

                    layFooter.setVisibility(View.GONE);
                    tvFilter.setText(getString(R.string.selectfilter));
                    tvSort.setText(getString(R.string.selectsort));
                    // A new query clears all options and selections, so the next Filter tap
                    // fetches options that match the new results, and the labels go back to their
                    // defaults.
                    listFilterCate.clear();listFilterSub.clear();listFilterThird.clear();listFilterBrand.clear();
                    listFilterFilter.clear();listFilterFilter1.clear();listFilterFilter2.clear();listFilterFilter3.clear();
                    listFilterFilterNew.clear();listFilterFilterNew1.clear();listFilterFilterNew2.clear();listFilterFilterNew3.clear();
                    minPrice="";maxPrice="";minPricePrice="";maxPricePrice="";minPriceNew="";maxPriceNew="";
                    catFilter="";subcatFilter="";thirdcatFilter="";brandFilter="";

                    // Argument 0 means the footer only appears when the reply has more than four
                    // products.
                    getProductsData(0);

                    setLogEvent();
                }else{
                    Snackbar snackbar = Snackbar.make(laySearch, "No Network Connection", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                    snackbar.show();
                }
            }
        }else{
            Snackbar snackbar = Snackbar.make(laySearch, "Please Enter Search Item", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
            snackbar.show();
        }
        InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * Shows the session cart count on the header badge. The session value must be a numeric
     * string, since parseInt throws otherwise. Examples: "12" shows the nine-plus label; "3" shows
     * "3"; "0" or a negative value shows zero and hides the badge.
     */
    private void showCartCount() {
        String cartCountStr = sessionManager.getCartCountSession();
        int cartCount =  Integer.parseInt(cartCountStr);
        if(cartCount>9){
            tvHeaderCart.setText(R.string.nineplus);
            layHeaderCart.setVisibility(View.VISIBLE);
        }else if(cartCount>0){
            tvHeaderCart.setText(cartCountStr);
            layHeaderCart.setVisibility(View.VISIBLE);
        }else{
            tvHeaderCart.setText(R.string.zero);
            layHeaderCart.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one product search with the current shared fields and fills arrayProducts,
     * arrayProducts1 and the local search tables from the reply. position 1 forces the footer
     * visible afterwards; 0 leaves it to the result count. On the first page the shimmer pane
     * replaces the others until the reply arrives.
     */
    private void getProductsData(int position) {
        if(start==0){
            layFooter.setVisibility(View.GONE);
            layProducts.setVisibility(View.GONE);
            layShimmer.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
            tvErrorBody.setVisibility(View.GONE);
            shimmer.startShimmer();
        }
        String custIdSession = sessionManager.getCustIdSession();
        Log.e("custId",custIdSession);
        Log.e("start", String.valueOf(start));
        Log.e("end", String.valueOf(end));
        Log.e("search_type", search_type);
        Log.e("search_keyid", search_keyid);
        Log.e("catFilter", catFilter);
        Log.e("subcatFilter", subcatFilter);
        Log.e("thirdcatFilter", thirdcatFilter);
        Log.e("brandFilter", brandFilter);
        Log.e("sort_type", String.valueOf(sort_type));

        //Create a retrofit object
        Retrofit retrofit = APIClient.getClient(getResources().getString(R.string.base_urll),this);
        //get the interface
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        //make the call object
        call = apiInterface.createProductSearch(custIdSession, start, end,search_type,search_keyid,catFilter,subcatFilter,thirdcatFilter,brandFilter,String.valueOf(sort_type));
        // Retrofit delivers these callbacks on the main thread, so they update views directly.
        // They read start, end and the lists when the reply arrives, not when the request was
        // sent.
        call.enqueue(new Callback<DataProductsSearch>() {
            @Override
            public void onResponse(Call<DataProductsSearch> call, Response<DataProductsSearch> response) {
                Log.e("response",String.valueOf(response));
                // A missing body leaves apiResponse empty. That matches neither "success" nor
                // "failed", so the empty-list branch below shows the no-products pane.
                String apiResponse = "";
                DataProductsSearch responseObject = response.body();
                if(responseObject!=null){
                    apiResponse = responseObject.response;
                }
                // The stored search rows and both in-memory lists are cleared before the status is
                // checked, so a failed or empty reply also removes the previous results.
                dbConnector.deleteSearchData();
                arrayProducts.clear();arrayProducts1.clear();
                if (apiResponse.equalsIgnoreCase("success")) {
                    // For each top-level product: add it to arrayProducts and the store, then add
                    // its sub products to arrayProducts1, then a copy of the product itself.
                    // Parent A with subs a1, a2 followed by B with none gives arrayProducts [A, B]
                    // and arrayProducts1 [a1, a2, A, B].
                    for (DataProductsSearch.Data datasObj : responseObject.data) {
                        ModelProductsSearch modelProduct = new ModelProductsSearch();
                        modelProduct.setProductId(datasObj.product_id);
                        modelProduct.setProductName(datasObj.product_name_english);
                        modelProduct.setProductType(datasObj.product_type);
                        modelProduct.setProductPUnitId(datasObj.product_unit_id);
                        modelProduct.setProductUnitQuantity(datasObj.product_unit_quantity);
                        modelProduct.setProductMrp(datasObj.product_mrp);
                        modelProduct.setProductCost(datasObj.product_cost);
                        modelProduct.setProductAndPrice(datasObj.product_and_price);
                        modelProduct.setProductAvailability(datasObj.product_availability);
                        modelProduct.setProductImageMain(product_image_url+datasObj.product_image_main);
                        modelProduct.setProductPermalink(datasObj.product_permalink);
                        modelProduct.setProductIsMasterProduct(datasObj.product_is_master_product);
                        modelProduct.setProductGroupId(datasObj.product_group_id);
                        modelProduct.setProductExistSubProducts(datasObj.product_exist_sub_products);
                        modelProduct.setProductShowingOrderSubProducts(datasObj.product_showing_order_sub_products);
                        modelProduct.setProductIsDifferentCode(datasObj.products_is_diffrent_code);
                        modelProduct.setProductUnitId(datasObj.unit_id);
                        modelProduct.setProductUnitName(datasObj.unit_name);
                        modelProduct.setProductUnitShort(datasObj.unit_short);
                        modelProduct.setProductStockId(datasObj.stock_id);
                        modelProduct.setProductStockItemStock(datasObj.stock_item_stock);
                        modelProduct.setProductSectionPrice(datasObj.section_product_price);
                        modelProduct.setProductOfferStatus(datasObj.offer_status);
                        modelProduct.setProductCartQuantity(datasObj.cart_quantity);
                        modelProduct.setProductWishlistId(datasObj.wishlist_id);

                        arrayProducts.add(modelProduct);
                        dbConnector.addSearchData(modelProduct);

                        // Products whose reply has no subProducts array skip this loop and
                        // contribute only their own copy below.
                        if(datasObj.subProducts!=null){
                            for (DataProductsSearch.Data.SubProducts subDatasObj : datasObj.subProducts) {
                                ModelProductsSearchData modelProductSub = new ModelProductsSearchData();
                                modelProductSub.setProductId(subDatasObj.product_id);
                                modelProductSub.setProductName(subDatasObj.product_name_english);
                                modelProductSub.setProductType(subDatasObj.product_type);
                                modelProductSub.setProductPUnitId(subDatasObj.product_unit_id);
                                modelProductSub.setProductUnitQuantity(subDatasObj.product_unit_quantity);
                                modelProductSub.setProductMrp(subDatasObj.product_mrp);
                                modelProductSub.setProductCost(subDatasObj.product_cost);
                                modelProductSub.setProductAndPrice(subDatasObj.product_and_price);
                                modelProductSub.setProductAvailability(subDatasObj.product_availability);
                                modelProductSub.setProductImageMain(product_image_url+subDatasObj.product_image_main);
                                modelProductSub.setProductPermalink(subDatasObj.product_permalink);
                                modelProductSub.setProductIsMasterProduct(subDatasObj.product_is_master_product);
                                modelProductSub.setProductGroupId(subDatasObj.product_group_id);
                                modelProductSub.setProductExistSubProducts(subDatasObj.product_exist_sub_products);
                                modelProductSub.setProductShowingOrderSubProducts(subDatasObj.product_showing_order_sub_products);
                                modelProductSub.setProductIsDifferentCode(subDatasObj.products_is_diffrent_code);
                                modelProductSub.setProductUnitId(subDatasObj.unit_id);
                                modelProductSub.setProductUnitName(subDatasObj.unit_name);
                                modelProductSub.setProductUnitShort(subDatasObj.unit_short);
                                modelProductSub.setProductStockId(subDatasObj.stock_id);
                                modelProductSub.setProductStockItemStock(subDatasObj.stock_item_stock);
                                modelProductSub.setProductSectionPrice(subDatasObj.section_product_price);
                                modelProductSub.setProductOfferStatus(subDatasObj.offer_status);
                                modelProductSub.setProductCartQuantity(subDatasObj.cart_quantity);
                                modelProductSub.setProductWishlistId(subDatasObj.wishlist_id);

                                arrayProducts1.add(modelProductSub);
                                dbConnector.addSearchSubData(modelProductSub);
                            }
                        }
                        // The parent is added to the flat list after its sub products, so the
                        // adapter's data always holds the parent too, even for a product with no
                        // sub products.
                        ModelProductsSearchData modelProductSub = new ModelProductsSearchData();
                        modelProductSub.setProductId(datasObj.product_id);
                        modelProductSub.setProductName(datasObj.product_name_english);
                        modelProductSub.setProductType(datasObj.product_type);
                        modelProductSub.setProductPUnitId(datasObj.product_unit_id);
                        modelProductSub.setProductUnitQuantity(datasObj.product_unit_quantity);
                        modelProductSub.setProductMrp(datasObj.product_mrp);
                        modelProductSub.setProductCost(datasObj.product_cost);
                        modelProductSub.setProductAndPrice(datasObj.product_and_price);
                        modelProductSub.setProductAvailability(datasObj.product_availability);
                        modelProductSub.setProductImageMain(product_image_url+datasObj.product_image_main);
                        modelProductSub.setProductPermalink(datasObj.product_permalink);
                        modelProductSub.setProductIsMasterProduct(datasObj.product_is_master_product);
                        modelProductSub.setProductGroupId(datasObj.product_group_id);
                        modelProductSub.setProductExistSubProducts(datasObj.product_exist_sub_products);
                        modelProductSub.setProductShowingOrderSubProducts(datasObj.product_showing_order_sub_products);
                        modelProductSub.setProductIsDifferentCode(datasObj.products_is_diffrent_code);
                        modelProductSub.setProductUnitId(datasObj.unit_id);
                        modelProductSub.setProductUnitName(datasObj.unit_name);
                        modelProductSub.setProductUnitShort(datasObj.unit_short);
                        modelProductSub.setProductStockId(datasObj.stock_id);
                        modelProductSub.setProductStockItemStock(datasObj.stock_item_stock);
                        modelProductSub.setProductSectionPrice(datasObj.section_product_price);
                        modelProductSub.setProductOfferStatus(datasObj.offer_status);
                        modelProductSub.setProductCartQuantity(datasObj.cart_quantity);
                        modelProductSub.setProductWishlistId(datasObj.wishlist_id);

                        arrayProducts1.add(modelProductSub);
                        dbConnector.addSearchSubData(modelProductSub);
                    }
                    Log.e("dataaa",String.valueOf(responseObject.data));
                    loading = true;
                }else if (apiResponse.equalsIgnoreCase("failed")) {
                    Log.e("apiResponse", apiResponse);
                    loading = false;
                    if(start==0){
                        layFooter.setVisibility(View.GONE);
                        layProducts.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.GONE);
                        layError.setVisibility(View.VISIBLE);

                        ivErrorImage.setImageResource(R.drawable.errorb);
                        tvErrorTitle.setText(R.string.noproducts);
                        tvErrorBody.setVisibility(View.GONE);
                        shimmer.stopShimmer();
                    }
                }
                // A non-empty result wraps arrayProducts in one view-type model and appends it to
                // arrayProductsType. That list is reset before every fetch, so after a fetch it
                // holds one model.
                if(!arrayProducts.isEmpty()){
                    ModelProductsViewType modelProductsViewType = new ModelProductsViewType();
                    modelProductsViewType.setArrayProducts(arrayProducts);
                    arrayProductsType.add(modelProductsViewType);

                    // A reply shorter than the requested count shrinks end to the real size, so
                    // end records how many products the last reply held.
                    if(arrayProducts.size() < end){
                        end = arrayProducts.size();
                        loading = false;
                    }
                    showProductsData(arrayProducts1);
                    // The footer needs more than four products: 5 results show it, 4 do not,
                    // unless position forces it below.
                    if(arrayProducts.size() > 4){
                        layFooter.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // Reached on a successful reply with an empty data list as well as on a
                    // missing body or a failed status. The no-products pane is shown without the
                    // retry text.
                    loading = false;
                    if(start==0){
                        layFooter.setVisibility(View.GONE);
                        layProducts.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.GONE);
                        layError.setVisibility(View.VISIBLE);

                        ivErrorImage.setImageResource(R.drawable.errorb);
                        tvErrorTitle.setText(R.string.noproducts);
                        tvErrorBody.setVisibility(View.GONE);
                        shimmer.stopShimmer();
                    }
                }
                try {
                    // On the first page a single match opens its product details screen straight
                    // away, with its name and permalink. The one-item list is still loaded behind
                    // it for when the user comes back.
                    if (start == 0 && arrayProducts.size()==1) {
                        String productName = arrayProducts.get(0).getProductName();
                        String productPermalink = arrayProducts.get(0).getProductPermalink();
                        Log.e("productPermalink",productPermalink);
                        Intent intent = new Intent(Search.this, ProductDetails.class);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("permalink", productPermalink);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    }
                }catch (Exception ignored){}
                // Sort and filter fetches pass 1 so the footer stays visible even when the result
                // count is four or fewer.
                if(position==1){
                    layFooter.setVisibility(View.VISIBLE);
                }
            }

            // A transport failure or an unparsable reply shows the something-wrong message, and
            // unlike the no-products cases it makes the retry text visible.
            @Override
            public void onFailure(Call<DataProductsSearch> call, Throwable t) {
                loading = false;
                if(start==0){
                    layFooter.setVisibility(View.GONE);
                    layProducts.setVisibility(View.GONE);
                    layShimmer.setVisibility(View.GONE);
                    layError.setVisibility(View.VISIBLE);

                    ivErrorImage.setImageResource(R.drawable.errorb);
                    tvErrorTitle.setText(R.string.somethingwrong);
                    tvErrorBody.setVisibility(View.VISIBLE);
                    shimmer.stopShimmer();
                }
            }
        });
    }

    /**
     * Shows the products pane. When start is 0 it builds a new adapter over arrayProductsType and
     * the given flat list, along with the header cart views, session, store and analytics it
     * takes. Otherwise it only asks the existing adapter to rebind.
     */
    private void showProductsData(List<ModelProductsSearchData> datas) {
        layProducts.setVisibility(View.VISIBLE);
        layShimmer.setVisibility(View.GONE);
        layError.setVisibility(View.GONE);
        shimmer.stopShimmer();
        if(start==0){
            adapterProductsViewType = new AdapterProductsViewType(this,arrayProductsType, datas, dbConnector,sessionManager,tvHeaderCart,layHeaderCart,layProducts,mFirebaseAnalytics);
            rvProducts.setAdapter(adapterProductsViewType);
        }
        // This also rebinds a newly built adapter. When start is not 0 it needs an adapter from an
        // earlier call, or it throws.
        adapterProductsViewType.notifyDataSetChanged();
    }

    /**
     * Refreshes the cart badge, since the cart can change on other screens, and rebinds the
     * product rows when they are on screen. Any failure here, such as a non-numeric cart count, is
     * swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            showCartCount();
            if(adapterProductsViewType!=null && layProducts.getVisibility()==View.VISIBLE){
                showProductsData(arrayProducts1);
            }
        }catch (Exception ignored){}
    }

    /**
     * Cancels the pending requests and dismisses any dialog still showing, so no callback or
     * window outlives the activity. Failures during teardown are ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            if(call!=null){
                call.cancel();
            }
            if(callFilter!=null){
                callFilter.cancel();
            }
            if(alertDialog!=null && alertDialog.isShowing()){
                alertDialog.dismiss();
            }
            if(dialogFilter!=null && dialogFilter.isShowing()){
                dialogFilter.dismiss();
            }
            if(dialogSort!=null && dialogSort.isShowing()){
                dialogSort.dismiss();
            }
            InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }catch (Exception ignored){}
    }

    /**
     * The base class already finishes the activity; the extra finish has no further effect, and
     * the override then applies the reverse slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    /**
     * Logs one analytics event named after search_type, with the id, name and, for types 10 to 12,
     * brand id. search_type must be non-null. Any value other than "1" to "12" logs nothing.
     */
    private void setLogEvent() {
        if (search_type.equalsIgnoreCase("12")){
            Bundle param = new Bundle();
            param.putString("id", search_keyid);
            param.putString("name", search_key);
            param.putString("brandid", search_brandid);
            mFirebaseAnalytics.logEvent("thirdcategorybrand", param);
        }
        else  if (search_type.equalsIgnoreCase("11")){
            Bundle param = new Bundle();
            param.putString("id", search_keyid);
            param.putString("name", search_key);
            param.putString("brandid", search_brandid);
            mFirebaseAnalytics.logEvent("subcategorybrand", param);
        }
        else  if (search_type.equalsIgnoreCase("10")){
            Bundle param = new Bundle();
            param.putString("id", search_keyid);
            param.putString("name", search_key);
            param.putString("brandid", search_brandid);
            mFirebaseAnalytics.logEvent("categorybrand", param);
        }
        else   if (search_type.equalsIgnoreCase("9")){
            Bundle param = new Bundle();
            param.putString("id", search_keyid);
            param.putString("name", search_key);
            mFirebaseAnalytics.logEvent("thirdcategory", param);
        }
        else   if (search_type.equalsIgnoreCase("8")){
            Bundle param = new Bundle();
            param.putString("name", search_key);
            mFirebaseAnalytics.logEvent("search_product", param);
        }
        else    if (search_type.equalsIgnoreCase("7")){
            Bundle param = new Bundle();
            param.putString("name", search_keyid);
            mFirebaseAnalytics.logEvent("search_url", param);
        }
        else   if (search_type.equalsIgnoreCase("6")){
            Bundle param = new Bundle();
            param.putString("name", "popular_products");
            mFirebaseAnalytics.logEvent("popular_products", param);
        }
        else   if (search_type.equalsIgnoreCase("5")){
            Bundle param = new Bundle();
            param.putString("id", search_keyid);
            param.putString("name", search_key);
            mFirebaseAnalytics.logEvent("section_products", param);
        }
        else  if (search_type.equalsIgnoreCase("4")){
            Bundle param = new Bundle();
            param.putString("id", search_keyid);
            param.putString("name", search_key);
            mFirebaseAnalytics.logEvent("deal_products", param);
        }
        else   if (search_type.equalsIgnoreCase("3")){
            Bundle param = new Bundle();
            param.putString("id", search_keyid);
            param.putString("name", search_key);
            mFirebaseAnalytics.logEvent("brand", param);
        }
        else   if (search_type.equalsIgnoreCase("2")){
            Bundle param = new Bundle();
            param.putString("id", search_keyid);
            param.putString("name", search_key);
            mFirebaseAnalytics.logEvent("subcategory", param);
        }
        else  if (search_type.equalsIgnoreCase("1")){
            Bundle param = new Bundle();
            param.putString("id", search_keyid);
            param.putString("name", search_key);
            mFirebaseAnalytics.logEvent("category", param);
        }
    }

    /**
     * Builds a new bottom-anchored sort dialog on each open and keeps it in dialogSort for
     * onDestroy. Each option sets sort_type (New 3, High 2, Low 1, Popular 4, Offer 5), updates
     * the footer label and calls sortSearch.
     */
    private void sortDialog() {
        try {
            dialogSort = new Dialog(this);
            if(dialogSort.getWindow()!=null) {
                // The window is set up before content is added: a slide animation style, a
                // transparent background, bottom gravity and full width with wrapped height.
                dialogSort.getWindow().getAttributes().windowAnimations = R.style.UpDownAnimation;
                dialogSort.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogSort.getWindow().setGravity(Gravity.BOTTOM);
                dialogSort.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialogSort.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogSort.setContentView(R.layout.lay_sort);
            dialogSort.setCancelable(true);
            dialogSort.setCanceledOnTouchOutside(true);

            LinearLayout layClose = dialogSort.findViewById(R.id.layClose);

            TextView tvNew = dialogSort.findViewById(R.id.tvNew);
            TextView tvHigh = dialogSort.findViewById(R.id.tvHigh);
            TextView tvLow = dialogSort.findViewById(R.id.tvLow);
            TextView tvPopular = dialogSort.findViewById(R.id.tvPopular);
            TextView tvOffer = dialogSort.findViewById(R.id.tvOffer);

            layClose.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    try {
                        dialogSort.dismiss();
                    }catch (Exception ignored){}
                }
            });

            // sort_type and the label change only when a network is present; offline the snackbar
            // is shown and the previous sort stays. The dialog is dismissed in both cases.
            tvNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(CheckNetwork.isAvailable(Search.this)){
                            sort_type = 3;
                            tvSort.setText(getString(R.string.sortnew));
                            sortSearch();
                        }else{
                            Snackbar snackbar = Snackbar.make(laySearch, "No Network Connection", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                            snackbar.show();
                        }
                        dialogSort.dismiss();
                    }catch (Exception ignored){}
                }
            });

            tvHigh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(CheckNetwork.isAvailable(Search.this)){
                            sort_type = 2;
                            tvSort.setText(getString(R.string.sorth2l));
                            sortSearch();
                        }else{
                            Snackbar snackbar = Snackbar.make(laySearch, "No Network Connection", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                            snackbar.show();
                        }
                        dialogSort.dismiss();
                    }catch (Exception ignored){}
                }
            });

            tvLow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(CheckNetwork.isAvailable(Search.this)){
                            sort_type = 1;
                            tvSort.setText(getString(R.string.sortl2h));
                            sortSearch();
                        }else{
                            Snackbar snackbar = Snackbar.make(laySearch, "No Network Connection", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                            snackbar.show();
                        }
                        dialogSort.dismiss();
                    }catch (Exception ignored){}
                }
            });

            tvPopular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(CheckNetwork.isAvailable(Search.this)){
                            sort_type = 4;
                            tvSort.setText(getString(R.string.sortpopular));
                            sortSearch();
                        }else{
                            Snackbar snackbar = Snackbar.make(laySearch, "No Network Connection", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                            snackbar.show();
                        }
                        dialogSort.dismiss();
                    }catch (Exception ignored){}
                }
            });

            tvOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(CheckNetwork.isAvailable(Search.this)){
                            sort_type = 5;
                            tvSort.setText(getString(R.string.sortoffer));
                            sortSearch();
                        }else{
                            Snackbar snackbar = Snackbar.make(laySearch, "No Network Connection", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                            snackbar.show();
                        }
                        dialogSort.dismiss();
                    }catch (Exception ignored){}
                }
            });
            dialogSort.show();
        }catch (Exception ignored){}
    }

    /**
     * Builds the filter request body from the customer id, search type, key id and the four
     * current filter strings. It goes through org.json and is then reparsed as a Gson JsonObject
     * for the Retrofit call. A JSONException leaves an empty body.
     */
    private JsonObject ApiJsonMap() {
        String custIdSession = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", custIdSession);
            jsonObj_.put("category_type", search_type);
            jsonObj_.put("Id", search_keyid);
            jsonObj_.put("categories", catFilter);
            jsonObj_.put("subcategories", subcatFilter);
            jsonObj_.put("thirdcategories", thirdcatFilter);
            jsonObj_.put("brands", brandFilter);

            // Serializing and reparsing turns the org.json object into the Gson tree type the API
            // method takes; the fields are not changed on the way.
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Fetches the filter options for the current query behind the loading dialog. A usable reply
     * rebuilds the option lists and tabs and opens the filter dialog. A missing body, an all-empty
     * reply or a failure shows "Filter Unavailable".
     */
    private void getFilterData() {
        if(alertDialog!=null){
            if(!alertDialog.isShowing()){alertDialog.show();}
        }

        String custIdSession = sessionManager.getCustIdSession();
        // The body is built when the call is made, so it carries the filter strings current at
        // that moment.
        Call<DataFilter> call1 = ApiHandler.getApiService().createProductSearchNew(ApiJsonMap());
        call1.enqueue(new Callback<DataFilter>() {
            @Override
            public void onResponse(Call<DataFilter> call1, Response<DataFilter> response) {
                if(alertDialog!=null){
                    if (alertDialog.isShowing()) {alertDialog.dismiss();}
                }
                // Each reply wipes every filter layer, the prices and the filter strings before
                // rebuilding. Options fetched again after Done therefore start with nothing
                // selected.
                listFilterProp.clear();
                listFilterCate.clear();listFilterSub.clear();listFilterThird.clear();listFilterBrand.clear();
                listFilterFilter.clear();listFilterFilter1.clear();listFilterFilter2.clear();listFilterFilter3.clear();
                listFilterFilterNew.clear();listFilterFilterNew1.clear();listFilterFilterNew2.clear();listFilterFilterNew3.clear();
                minPrice="";maxPrice="";minPricePrice="";maxPricePrice="";minPriceNew="";maxPriceNew="";
                catFilter="";subcatFilter="";thirdcatFilter="";brandFilter="";

                DataFilter datas = response.body();
                boolean isSuccess = datas!=null;
                if (isSuccess) {
                    // A tab is added only for a non-empty group, so the tab list can hold 1 to 4
                    // entries in the fixed order category, sub category, third category, brands.
                    if ((datas.categories.size() > 0 || datas.subcategories.size() > 0 || datas.thirdcategories.size() > 0 || datas.brands.size() > 0)) {
                        if (datas.categories.size() > 0) {
                            for (DataFilter.Category categoryObj : datas.categories) {
                                ModelFilterCategory categoryModel = new ModelFilterCategory();
                                categoryModel.setCategoryId(categoryObj.category_id);
                                categoryModel.setFilterCategoryName(categoryObj.category_name_english);
                                categoryModel.setFilterType("Category");
                                listFilterCate.add(categoryModel);
                            }
                            // The tab id set here ("1" to "4") is what the tab click handler
                            // compares against to pick the matching option list and adapter.
                            ModelFilter modelFilterCategory = new ModelFilter();
                            modelFilterCategory.setCategoryId("1");
                            modelFilterCategory.setFilterCategoryName("Category");
                            listFilterProp.add(modelFilterCategory);
                        }
                        if (datas.subcategories.size() > 0) {
                            for (DataFilter.SubCategory categoryObj : datas.subcategories) {
                                ModelFilterSubCategory categoryModel = new ModelFilterSubCategory();
                                categoryModel.setCategoryId(categoryObj.subcategory_id);
                                categoryModel.setFilterCategoryName(categoryObj.subcategory_name_english);
                                categoryModel.setFilterType("Sub Category");
                                listFilterSub.add(categoryModel);
                            }
                            ModelFilter modelFilterSubCategory = new ModelFilter();
                            modelFilterSubCategory.setCategoryId("2");
                            modelFilterSubCategory.setFilterCategoryName("Sub Category");
                            listFilterProp.add(modelFilterSubCategory);
                        }
                        if (datas.thirdcategories.size() > 0) {
                            for (DataFilter.ThirdCategory categoryObj : datas.thirdcategories) {
                                ModelFilterThirdCategory categoryModel = new ModelFilterThirdCategory();
                                categoryModel.setCategoryId(categoryObj.thrdcate_id);
                                categoryModel.setFilterCategoryName(categoryObj.thrdcate_name_english);
                                categoryModel.setFilterType("ThirdCategory");
                                listFilterThird.add(categoryModel);
                            }
                            ModelFilter modelFilterThirdCategory = new ModelFilter();
                            modelFilterThirdCategory.setCategoryId("3");
                            modelFilterThirdCategory.setFilterCategoryName("Third Category");
                            listFilterProp.add(modelFilterThirdCategory);
                        }
                        if (datas.brands.size() > 0) {
                            for (DataFilter.Brands categoryObj : datas.brands) {
                                ModelFilterBrand categoryModel = new ModelFilterBrand();
                                categoryModel.setCategoryId(categoryObj.brand_id);
                                categoryModel.setFilterCategoryName(categoryObj.brand_name_english);
                                categoryModel.setFilterType("Brands");
                                listFilterBrand.add(categoryModel);
                            }
                            ModelFilter modelFilterBrandCategory = new ModelFilter();
                            modelFilterBrandCategory.setCategoryId("4");
                            modelFilterBrandCategory.setFilterCategoryName("Brands");
                            listFilterProp.add(modelFilterBrandCategory);
                        }
                        // The dialog opens only after all four lists are filled, so it always sees
                        // the complete options of this reply.
                        filterDialog();
                    } else {
                        // An empty reply leaves every option list empty, so the next Filter tap
                        // sends the request again.
                        Snackbar snackbar = Snackbar.make(laySearch, "Filter Unavailable", Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                        snackbar.show();
                    }
                } else {
                    Snackbar snackbar = Snackbar.make(laySearch, "Filter Unavailable", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                    snackbar.show();
                }
            }

            // The loading dialog is dismissed on failure too, since it cannot be cancelled by the
            // user.
            @Override
            public void onFailure(Call<DataFilter> call1, Throwable t) {
                if(alertDialog!=null){
                    if (alertDialog.isShowing()) {alertDialog.dismiss();}
                }
                Snackbar snackbar = Snackbar.make(laySearch, "Filter Unavailable", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                snackbar.show();
            }
        });
    }

    /**
     * Opens a new full-screen filter dialog. It first copies the applied selections and committed
     * prices into the working layer. The category list is shown first, tabs swap the option list,
     * and Done, Clear, Cancel and Back decide what happens to the working edits.
     */
    private void filterDialog() {
        try {
            // Copying applied into working on every open means edits left by an earlier Cancel or
            // Back are thrown away and the dialog reopens with the last committed choice.
            listFilterFilterNew.clear();listFilterFilterNew1.clear();listFilterFilterNew2.clear();listFilterFilterNew3.clear();
            listFilterFilterNew.addAll(listFilterFilter);listFilterFilterNew1.addAll(listFilterFilter1);listFilterFilterNew2.addAll(listFilterFilter2);listFilterFilterNew3.addAll(listFilterFilter3);
            // The working price starts from the committed price. With no committed price both are
            // empty until the slider moves.
            minPriceNew = minPricePrice;maxPriceNew = maxPricePrice;
            dialogFilter = new Dialog(this,R.style.SliderTheme);
            dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if(dialogFilter.getWindow()!=null) {
                dialogFilter.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogFilter.getWindow().setGravity(Gravity.CENTER);
                dialogFilter.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if(dialogFilter.getWindow()!=null) {
                dialogFilter.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogFilter.getWindow().setGravity(Gravity.CENTER);
                dialogFilter.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialogFilter.setContentView(R.layout.lay_filter);
            dialogFilter.setCancelable(true);
            dialogFilter.setCanceledOnTouchOutside(true);

            LinearLayout layFilter = dialogFilter.findViewById(R.id.layFilter);
            ImageView ivBack = dialogFilter.findViewById(R.id.ivHeaderBack);
            TextView tvCancel = dialogFilter.findViewById(R.id.tvCancel);
            TextView tvDone = dialogFilter.findViewById(R.id.tvDone);
            TextView tvClear = dialogFilter.findViewById(R.id.tvClear);

            LinearLayout layPrice = dialogFilter.findViewById(R.id.layPrice);
            TextView tvPrice = dialogFilter.findViewById(R.id.tvPrice);

            LinearLayout layFilterName = dialogFilter.findViewById(R.id.layFilterName);
            EditText etFilterSearch = dialogFilter.findViewById(R.id.etFilterSearch);
            rvFilterProp = dialogFilter.findViewById(R.id.rvFilterProp);
            rvFilterName = dialogFilter.findViewById(R.id.rvFilterName);

            rvFilterProp.setHasFixedSize(true);
            rvFilterProp.setNestedScrollingEnabled(false);
            LinearLayoutManager llmForCategory = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvFilterProp.setLayoutManager(llmForCategory);

            rvFilterName.setHasFixedSize(true);
            rvFilterName.setNestedScrollingEnabled(false);
            LinearLayoutManager llmForCategory1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvFilterName.setLayoutManager(llmForCategory1);

            // The name list is visible from the start, showing category options until another tab
            // is tapped.
            layFilterName.setVisibility(View.VISIBLE);
            rvFilterName.setVisibility(View.VISIBLE);

            // Click handler shared by all option adapters: find the option with the clicked id,
            // remove it from the working list, and add it back only when selected. Selecting id
            // "7" twice leaves one entry; deselecting removes it. Ids are compared ignoring case
            // and only the first match is used.
            adapterFilterName = new AdapterFilterName(Search.this, listFilterCate,listFilterFilterNew, new AdapterFilterName.ClickListener() {
                @Override
                public void onClick(String categoryId, boolean filterSelect, String catFilterStr) {
                    try {
                        for(int i=0; i<listFilterCate.size();i++){
                            String categoryIdStr = listFilterCate.get(i).getCategoryId();
                            if (categoryIdStr !=null && categoryIdStr.length() > 0 && categoryIdStr.equalsIgnoreCase(categoryId)) {
                                // Removing before any add keeps the working list free of
                                // duplicates and moves a reselected option to the end.
                                listFilterFilterNew.remove(listFilterCate.get(i));
                                if(filterSelect){
                                    listFilterFilterNew.add(listFilterCate.get(i));
                                }
                                break;
                            }
                        }
                        adapterFilterName.notifyDataSetChanged();
                    }catch (Exception ignored){}
                }
            });
            rvFilterName.setAdapter(adapterFilterName);

            // Each keystroke filters every option adapter created so far, so switching tabs after
            // typing shows lists already narrowed by the same text.
            etFilterSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        String text = String.valueOf(charSequence);
                        if(adapterFilterName!=null){adapterFilterName.getFilter().filter(text);}if(adapterFilterName1!=null){adapterFilterName1.getFilter().filter(text);}
                        if(adapterFilterName2!=null){adapterFilterName2.getFilter().filter(text);}if(adapterFilterName3!=null){adapterFilterName3.getFilter().filter(text);}
                    }catch (Exception ignored){}
                }
                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            // The keyboard search action filters with the trimmed text, consumes the event and
            // hides the keyboard.
            etFilterSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                    if(actionId == EditorInfo.IME_ACTION_SEARCH){
                        final String text = etFilterSearch.getText().toString().trim();
                        // adapters for tabs not opened yet are still null
                        try {
                            if(adapterFilterName!=null){adapterFilterName.getFilter().filter(text);}if(adapterFilterName1!=null){adapterFilterName1.getFilter().filter(text);}
                            if(adapterFilterName2!=null){adapterFilterName2.getFilter().filter(text);}if(adapterFilterName3!=null){adapterFilterName3.getFilter().filter(text);}
                        }catch (Exception ignored){}
                        InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(etFilterSearch.getWindowToken(), 0);
                        return true;
                    }
                    return false;
                }
            });

            // The slider range changes only when both minPrice and maxPrice are non-empty;
            // otherwise the layout's range is kept.
            RangeSlider rangeSlider = dialogFilter.findViewById(R.id.rangeSlider);
            if(maxPrice!=null&&maxPrice.length()>0){
                if(minPrice!=null&&minPrice.length()>0){
                    float valueMin = Float.parseFloat(minPrice);
                    // The lower bound is raised to at least 2: a minPrice of "0.5" sets the range
                    // start to 2.0.
                    if(valueMin<2){valueMin = 2;}
                    rangeSlider.setValueFrom(valueMin);
                    rangeSlider.setValueTo(Float.parseFloat(maxPrice));
                }
            }

            // Each slider move stores the thumb values as strings in the working price pair and
            // shows them in the label. Thumbs at 100 and 500 give "100.0" and "500.0", each
            // prefixed by the rupee string resource.
            rangeSlider.addOnChangeListener(new RangeSlider.OnChangeListener() {
                @Override
                public void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {
                    // The size checks leave a working price unchanged when the slider reports
                    // fewer than two values.
                    if(slider.getValues().size()>0){
                        minPriceNew = String.valueOf(slider.getValues().get(0));
                    }
                    if(slider.getValues().size()>1){
                        maxPriceNew = String.valueOf(slider.getValues().get(1));
                    }
                    String priceStr =  getString(R.string.rupee) + minPriceNew + " - " + getString(R.string.rupee) + maxPriceNew;
                    tvPrice.setText(priceStr);
                }
            });

            // This category adapter replaces the one built above and is the instance left on the
            // name list. The search listeners refer to it through the field.
            adapterFilterName = new AdapterFilterName(Search.this, listFilterCate,listFilterFilterNew, new AdapterFilterName.ClickListener() {
                @Override
                public void onClick(String categoryId, boolean filterSelect,String catFilterStr) {
                    try {
                        for(int i=0; i<listFilterCate.size();i++){
                            String categoryIdStr = listFilterCate.get(i).getCategoryId();
                            if (categoryIdStr !=null && categoryIdStr.length() > 0 && categoryIdStr.equalsIgnoreCase(categoryId)) {
                                listFilterFilterNew.remove(listFilterCate.get(i));
                                if(filterSelect){
                                    listFilterFilterNew.add(listFilterCate.get(i));
                                }
                                break;
                            }
                        }
                        adapterFilterName.notifyDataSetChanged();
                    }catch (Exception ignored){}
                }
            });
            rvFilterName.setAdapter(adapterFilterName);

            // Tab adapter: a tap reads the tab's id and builds a fresh adapter for that group,
            // bound to its option list and working selection list, so selections survive switching
            // between tabs.
            adapterFilterProp = new AdapterFilterProp(this, listFilterProp, new AdapterFilterProp.ClickListener() {
                @Override
                public void onClick(int position) {
                    try {
                        String categoryType = listFilterProp.get(position).getCategoryId();
                        if (categoryType != null) {
                            if (categoryType.equals("1")) {
                                // Each tap builds a new adapter, so its selection state comes only
                                // from the working list, which holds the edits made so far.
                                adapterFilterName = new AdapterFilterName(Search.this, listFilterCate,listFilterFilterNew, new AdapterFilterName.ClickListener() {
                                    @Override
                                    public void onClick(String categoryId, boolean filterSelect, String catFilterStr) {
                                        try {
                                            for(int i=0; i<listFilterCate.size();i++){
                                                String categoryIdStr = listFilterCate.get(i).getCategoryId();
                                                if (categoryIdStr !=null && categoryIdStr.length() > 0 && categoryIdStr.equalsIgnoreCase(categoryId)) {
                                                    listFilterFilterNew.remove(listFilterCate.get(i));
                                                    if(filterSelect){
                                                        listFilterFilterNew.add(listFilterCate.get(i));
                                                    }
                                                    break;
                                                }
                                            }
                                            adapterFilterName.notifyDataSetChanged();
                                        }catch (Exception ignored){}
                                    }
                                });
                                rvFilterName.setAdapter(adapterFilterName);
                            } else if (categoryType.equals("2")) {
                                adapterFilterName1 = new AdapterFilterName1(Search.this, listFilterSub,listFilterFilterNew1, new AdapterFilterName1.ClickListener() {
                                    @Override
                                    public void onClick(String categoryId, boolean filterSelect,String catFilterStr) {
                                        try {
                                            for(int i=0; i<listFilterSub.size();i++){
                                                String categoryIdStr = listFilterSub.get(i).getCategoryId();
                                                if (categoryIdStr !=null && categoryIdStr.length() > 0 && categoryIdStr.equalsIgnoreCase(categoryId)) {
                                                    listFilterFilterNew1.remove(listFilterSub.get(i));
                                                    if(filterSelect){
                                                        listFilterFilterNew1.add(listFilterSub.get(i));
                                                    }
                                                    break;
                                                }
                                            }
                                            adapterFilterName1.notifyDataSetChanged();
                                        }catch (Exception ignored){}
                                    }
                                });
                                rvFilterName.setAdapter(adapterFilterName1);
                            } else if (categoryType.equals("3")) {
                                adapterFilterName2 = new AdapterFilterName2(Search.this, listFilterThird,listFilterFilterNew2, new AdapterFilterName2.ClickListener() {
                                    @Override
                                    public void onClick(String categoryId, boolean filterSelect,String catFilterStr) {
                                        try {
                                            for(int i=0; i<listFilterThird.size();i++){
                                                String categoryIdStr = listFilterThird.get(i).getCategoryId();
                                                if (categoryIdStr !=null && categoryIdStr.length() > 0 && categoryIdStr.equalsIgnoreCase(categoryId)) {
                                                    listFilterFilterNew2.remove(listFilterThird.get(i));
                                                    if(filterSelect){
                                                        listFilterFilterNew2.add(listFilterThird.get(i));
                                                    }
                                                    break;
                                                }
                                            }
                                            adapterFilterName2.notifyDataSetChanged();
                                        }catch (Exception ignored){}
                                    }
                                });
                                rvFilterName.setAdapter(adapterFilterName2);
                            } else if (categoryType.equals("4")) {
                                adapterFilterName3 = new AdapterFilterName3(Search.this, listFilterBrand,listFilterFilterNew3, new AdapterFilterName3.ClickListener() {
                                    @Override
                                    public void onClick(String categoryId, boolean filterSelect,String catFilterStr) {
                                        try {
                                            for(int i=0; i<listFilterBrand.size();i++){
                                                String categoryIdStr = listFilterBrand.get(i).getCategoryId();
                                                if (categoryIdStr !=null && categoryIdStr.length() > 0 && categoryIdStr.equalsIgnoreCase(categoryId)) {
                                                    listFilterFilterNew3.remove(listFilterBrand.get(i));
                                                    if(filterSelect){
                                                        listFilterFilterNew3.add(listFilterBrand.get(i));
                                                    }
                                                    break;
                                                }
                                            }
                                            adapterFilterName3.notifyDataSetChanged();
                                        }catch (Exception ignored){}
                                    }
                                });
                                rvFilterName.setAdapter(adapterFilterName3);
                            }
                        }
                    }catch (Exception ignored){}
                }
            });
            // notifyDataSetChanged right after setAdapter makes the tab list bind all current
            // entries.
            rvFilterProp.setAdapter(adapterFilterProp);
            adapterFilterProp.notifyDataSetChanged();

            // Clear drops applied and working selections and both price pairs, then reloads
            // results at once through filterSearch. The dialog stays open with the category list
            // showing and nothing selected.
            tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clearing the applied lists here means the reload below sends empty
                        // filter strings even if the user then presses Cancel.
                        listFilterFilter.clear();listFilterFilter1.clear();listFilterFilter2.clear();listFilterFilter3.clear();
                        listFilterFilter.clear();listFilterFilter1.clear();listFilterFilter2.clear();listFilterFilter3.clear();
                        listFilterFilterNew.clear();listFilterFilterNew1.clear();listFilterFilterNew2.clear();listFilterFilterNew3.clear();
                        minPricePrice="";maxPricePrice="";minPriceNew="";maxPriceNew="";

                        // The category adapter is reattached. Its working list is now empty, so
                        // all checkmarks disappear.
                        rvFilterName.setAdapter(adapterFilterName);
                        // A new tab adapter is built and attached with the same tab-to-group
                        // handling as the one built when the dialog opened.
                        adapterFilterProp = new AdapterFilterProp(Search.this, listFilterProp, new AdapterFilterProp.ClickListener() {
                            @Override
                            public void onClick(int position) {
                                try {
                                    String categoryType = listFilterProp.get(position).getCategoryId();
                                    if (categoryType.equals("1")) {
                                        adapterFilterName = new AdapterFilterName(Search.this, listFilterCate,listFilterFilterNew, new AdapterFilterName.ClickListener() {
                                            @Override
                                            public void onClick(String categoryId, boolean filterSelect, String catFilterStr) {
                                                try {
                                                    for(int i=0; i<listFilterCate.size();i++){
                                                        String categoryIdStr = listFilterCate.get(i).getCategoryId();
                                                        if (categoryIdStr !=null && categoryIdStr.length() > 0 && categoryIdStr.equalsIgnoreCase(categoryId)) {
                                                            listFilterFilterNew.remove(listFilterCate.get(i));
                                                            if(filterSelect){
                                                                listFilterFilterNew.add(listFilterCate.get(i));
                                                            }
                                                            break;
                                                        }
                                                    }
                                                    adapterFilterName.notifyDataSetChanged();
                                                }catch (Exception ignored){}
                                            }
                                        });
                                        rvFilterName.setAdapter(adapterFilterName);
                                    } else if (categoryType.equals("2")) {
                                        adapterFilterName1 = new AdapterFilterName1(Search.this, listFilterSub,listFilterFilterNew1, new AdapterFilterName1.ClickListener() {
                                            @Override
                                            public void onClick(String categoryId, boolean filterSelect,String catFilterStr) {
                                                try {
                                                    for(int i=0; i<listFilterSub.size();i++){
                                                        String categoryIdStr = listFilterSub.get(i).getCategoryId();
                                                        if (categoryIdStr !=null && categoryIdStr.length() > 0 && categoryIdStr.equalsIgnoreCase(categoryId)) {
                                                            listFilterFilterNew1.remove(listFilterSub.get(i));
                                                            if(filterSelect){
                                                                listFilterFilterNew1.add(listFilterSub.get(i));
                                                            }
                                                            break;
                                                        }
                                                    }
                                                    adapterFilterName1.notifyDataSetChanged();
                                                }catch (Exception ignored){}
                                            }
                                        });
                                        rvFilterName.setAdapter(adapterFilterName1);
                                    } else if (categoryType.equals("3")) {
                                        adapterFilterName2 = new AdapterFilterName2(Search.this, listFilterThird,listFilterFilterNew2, new AdapterFilterName2.ClickListener() {
                                            @Override
                                            public void onClick(String categoryId, boolean filterSelect,String catFilterStr) {
                                                try {
                                                    for(int i=0; i<listFilterThird.size();i++){
                                                        String categoryIdStr = listFilterThird.get(i).getCategoryId();
                                                        if (categoryIdStr !=null && categoryIdStr.length() > 0 && categoryIdStr.equalsIgnoreCase(categoryId)) {
                                                            listFilterFilterNew2.remove(listFilterThird.get(i));
                                                            if(filterSelect){
                                                                listFilterFilterNew2.add(listFilterThird.get(i));
                                                            }
                                                            break;
                                                        }
                                                    }
                                                    adapterFilterName2.notifyDataSetChanged();
                                                }catch (Exception ignored){}
                                            }
                                        });
                                        rvFilterName.setAdapter(adapterFilterName2);
                                    } else if (categoryType.equals("4")) {
                                        adapterFilterName3 = new AdapterFilterName3(Search.this, listFilterBrand,listFilterFilterNew3, new AdapterFilterName3.ClickListener() {
                                            @Override
                                            public void onClick(String categoryId, boolean filterSelect,String catFilterStr) {
                                                try {
                                                    for(int i=0; i<listFilterBrand.size();i++){
                                                        String categoryIdStr = listFilterBrand.get(i).getCategoryId();
                                                        if (categoryIdStr !=null && categoryIdStr.length() > 0 && categoryIdStr.equalsIgnoreCase(categoryId)) {
                                                            listFilterFilterNew3.remove(listFilterBrand.get(i));
                                                            if(filterSelect){
                                                                listFilterFilterNew3.add(listFilterBrand.get(i));
                                                            }
                                                            break;
                                                        }
                                                    }
                                                    adapterFilterName3.notifyDataSetChanged();
                                                }catch (Exception ignored){}
                                            }
                                        });
                                        rvFilterName.setAdapter(adapterFilterName3);
                                    }
                                }catch (Exception ignored){}
                            }
                        });
                        rvFilterProp.setAdapter(adapterFilterProp);
                        adapterFilterProp.notifyDataSetChanged();
                        // filterSearch rebuilds the strings from the now-empty applied lists and
                        // fetches with footer forced visible.
                        filterSearch();
                    }catch (Exception ignored){}
                }
            });

            // Done commits working selections and prices to the applied layer, rebuilds the filter
            // strings, fetches, and closes the dialog. Offline nothing is committed; a snackbar
            // appears on the dialog's own layout and the edits stay in place.
            tvDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(CheckNetwork.isAvailable(Search.this)){
                            listFilterFilter.clear();listFilterFilter1.clear();listFilterFilter2.clear();listFilterFilter3.clear();
                            // Committing copies the working lists first and then clears them, so
                            // the next filterDialog open recopies from the new applied state.
                            listFilterFilter.addAll(listFilterFilterNew);listFilterFilter1.addAll(listFilterFilterNew1);listFilterFilter2.addAll(listFilterFilterNew2);listFilterFilter3.addAll(listFilterFilterNew3);
                            listFilterFilterNew.clear();listFilterFilterNew1.clear();listFilterFilterNew2.clear();listFilterFilterNew3.clear();
                            // The slider values become the committed price, and the working pair
                            // is emptied so a later open starts again from the committed values.
                            minPricePrice = minPriceNew;
                            maxPricePrice = maxPriceNew;
                            minPriceNew="";
                            maxPriceNew="";
                            filterSearch();
                            dialogFilter.dismiss();
                        }else{
                            // This layFilter is the dialog's own layout, which hides the footer
                            // field of the same name, so the snackbar shows inside the dialog.
                            Snackbar snackbar = Snackbar.make(layFilter, "No Network Connection", Snackbar.LENGTH_LONG);
                            snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                            snackbar.show();
                        }
                    }catch (Exception ignored){}
                }
            });

            // Back and Cancel close the dialog without committing; the next open recopies the
            // applied lists into the working layer.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialogFilter.dismiss();
                    }catch (Exception ignored){}
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialogFilter.dismiss();
                    }catch (Exception ignored){}
                }
            });

            dialogFilter.show();
        }catch (Exception ignored){}
    }

    /**
     * Rebuilds the four comma-joined filter strings from the applied lists, sets the footer label,
     * resets paging and fetches with the footer forced on. Applied category ids "4" then "9" give
     * catFilter "4,9"; an empty list gives "".
     */
    private void filterSearch() {
        String priceStatus="";
        // The label becomes "Price" only when both committed prices differ from minPrice and
        // maxPrice. A change to just one end, or a category choice alone, leaves the default
        // filter label.
        if(!minPricePrice.equalsIgnoreCase(minPrice) && !maxPricePrice.equalsIgnoreCase(maxPrice)){
            priceStatus="Price";
        }

        // The strings are emptied first, so a group with no applied selection sends an empty value
        // instead of its last one.
        catFilter="";subcatFilter="";thirdcatFilter="";brandFilter="";
        if(!listFilterFilter.isEmpty()) {
            for (int i=0; i< listFilterFilter.size(); i++) {
                String categoryId = listFilterFilter.get(i).getCategoryId();
                String filterType = listFilterFilter.get(i).getFilterType();
                String filterTypeId = listFilterFilter.get(i).getFilterTypeId();
                // The first id starts the string and later ids are appended after a comma, so
                // there is no leading or trailing separator.
                if(catFilter.length()>0){
                    catFilter = catFilter + "," + categoryId;
                }else{
                    catFilter = categoryId;
                }
            }
        }

        // Sub category ids are joined the same way into subcatFilter.
        if(!listFilterFilter1.isEmpty()) {
            for (int i=0; i< listFilterFilter1.size(); i++) {
                String categoryId = listFilterFilter1.get(i).getCategoryId();
                String filterType = listFilterFilter1.get(i).getFilterType();
                String filterTypeId = listFilterFilter1.get(i).getFilterTypeId();
                if(subcatFilter.length()>0){
                    subcatFilter = subcatFilter + "," + categoryId;
                }else{
                    subcatFilter = categoryId;
                }
            }
        }

        // Third category ids are joined the same way into thirdcatFilter.
        if(!listFilterFilter2.isEmpty()) {
            for (int i=0; i< listFilterFilter2.size(); i++) {
                String categoryId = listFilterFilter2.get(i).getCategoryId();
                String filterType = listFilterFilter2.get(i).getFilterType();
                String filterTypeId = listFilterFilter2.get(i).getFilterTypeId();
                if(thirdcatFilter.length()>0){
                    thirdcatFilter = thirdcatFilter + "," + categoryId;
                }else{
                    thirdcatFilter = categoryId;
                }
            }
        }

        // Brand ids are joined the same way into brandFilter.
        if(!listFilterFilter3.isEmpty()) {
            for (int i=0; i< listFilterFilter3.size(); i++) {
                String categoryId = listFilterFilter3.get(i).getCategoryId();
                String filterType = listFilterFilter3.get(i).getFilterType();
                String filterTypeId = listFilterFilter3.get(i).getFilterTypeId();
                if(brandFilter.length()>0){
                    brandFilter = brandFilter + "," + categoryId;
                }else{
                    brandFilter = categoryId;
                }
            }
        }

        // With no price change the footer shows the default filter prompt.
        if(priceStatus.length()==0){
            priceStatus  = getString(R.string.selectfilter);
        }
        tvFilter.setText(priceStatus);

        // Paging restarts at the first page with count 2000, and the old view-type list is
        // replaced before the fetch.
        start=0;end=2000;loading=true;
        arrayProductsType.clear();
        arrayProductsType =  new ArrayList<>();

        // Argument 1 keeps the footer visible after the reply, however few products match the new
        // filters.
        getProductsData(1);
    }
}
