/*
 * Shows the shop's brand list on a screen hosted by an activity. The list is fetched from a remote
 * API, cached in a local database, and displayed in one of three tabs: a premium grid, a category
 * list, or a filterable grid of all brands. onCreateView wires the views and checks the network,
 * then getBrandsData enqueues a Retrofit call. The response rewrites the cached brand rows, and
 * showBrandsData reads them back and calls setBrandPage, which builds the adapter for the current
 * brand_page. The activity's search box and voice input share brand_page, searchPage and
 * adapterBrands. They filter the grid when brands are cached, or open the Search activity when
 * none are.
 */
package com.solrato.www.solrato.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.Search;
import com.solrato.www.solrato.adapters.AdapterBrands;
import com.solrato.www.solrato.adapters.AdapterBrandsCategory;
import com.solrato.www.solrato.adapters.AdapterBrandsFilter;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataBrands;
import com.solrato.www.solrato.models.ModelBrand;
import com.solrato.www.solrato.models.ModelBrandCategory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class Brands extends Fragment {

    /**
     * Layout inflated in onCreateView and returned to the framework; every fragment-owned view
     * below is looked up from it.
     */
    View rootView;
    /**
     * These two layouts belong to the host activity's layout, not to rootView, so they are found
     * through getActivity() and stay after this fragment is gone.
     */
    LinearLayout layDB, layFooter;
    /**
     * The search header, close button, mic button and text box are activity views shared with
     * other screens, which is why onDestroy clears the box.
     */
    LinearLayout layHeaderSearch;
    ImageView ivClose, ivMic, ivSearch;
    EditText etSearch;
    LinearLayout layBrandsPage, layBrands, layShimmer, layError;
    RecyclerView rvBrands;
    ShimmerFrameLayout shimmer;
    ImageView ivErrorImage;
    TextView tvErrorTitle, tvErrorBody;
    /**
     * Local store that holds brands between the API response and every display path; all tab
     * contents are read from here, never straight from the response.
     */
    DBConnector dbConnector;
    SessionManager sessionManager;
    /**
     * Holds only the all-brands adapter, replaced whenever setBrandPage runs with brand_page 2 and
     * a non-empty list; typed and spoken searches call its filter.
     */
    AdapterBrandsFilter adapterBrands;
    /**
     * Kept so onDestroy can cancel the request; onFailure checks isCanceled and returns before
     * touching views.
     */
    Call<DataBrands> call;
    /**
     * True when the local store has no brands; the search box then submits to the Search activity
     * instead of filtering. Only showBrandsData changes it.
     */
    boolean searchPage = false;
    /**
     * Prefix joined to each brand_image file name from the API to form the image path stored with
     * a brand.
     */
    String brand_image_url = "https://api.shop.example/public/uploads/brand/brand_150x75/";

    // Mic
    final int sort = 0;
    /**
     * Request code passed to startActivityForResult for speech input and matched again in
     * onActivityResult.
     */
    final int MIC_REQ_CODE = 100;

    /**
     * The three labels work as a segmented control; the active one gets the "active" drawable and
     * white text, the others black text.
     */
    TextView tvPremium, tvCategory, tvAll;
    RecyclerView rvPremium, rvCategory;
    /**
     * Starts at 2, so the all-brands grid is the first tab shown; any non-empty search also forces
     * it back to 2.
     */
    int brand_page = 2; // 0-Premium Brands // 1-Brand Categories // 2-All Brands

    public Brands() {
        // Required empty public constructor
    }


    /**
     * Builds the screen in a fixed order: look up views, set up the three lists, choose loading or
     * offline state, then attach all listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_brands,
                container, false);

        // Both helpers are bound to the host activity.
        sessionManager = new SessionManager(getActivity());
        dbConnector = new DBConnector(getActivity());

        // Casts will fail with a null pointer if the host activity's layout lacks any of these
        // ids.
        layDB = (LinearLayout) getActivity().findViewById(R.id.layDB);
        layDB.setBackgroundResource(R.color.lightgrey1);
        layFooter = (LinearLayout) getActivity().findViewById(R.id.layFooter);
        layFooter.setVisibility(View.VISIBLE);
        layHeaderSearch = (LinearLayout) getActivity().findViewById(R.id.layHeaderSearch);
        ivClose = (ImageView) getActivity().findViewById(R.id.ivClose);
        ivMic = (ImageView) getActivity().findViewById(R.id.ivMic);
        ivSearch = (ImageView) getActivity().findViewById(R.id.ivSearch);
        etSearch = (EditText) getActivity().findViewById(R.id.etSearch);
        // Product-search hint until showBrandsData learns whether brands exist and may switch it
        // to the brand-search hint.
        etSearch.setHint(R.string.searchproduct);

        layBrandsPage = (LinearLayout) rootView.findViewById(R.id.layBrandsPage);
        layBrands = (LinearLayout) rootView.findViewById(R.id.layBrands);
        layShimmer = (LinearLayout) rootView.findViewById(R.id.layShimmer);
        layError = (LinearLayout) rootView.findViewById(R.id.layError);
        rvBrands = (RecyclerView) rootView.findViewById(R.id.rvBrands);
        rvBrands.setHasFixedSize(true);
        rvBrands.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager;
        // Column count follows orientation: 4 columns in landscape, 3 in portrait.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        }
        rvBrands.setLayoutManager(gridLayoutManager);
        shimmer = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer);
        ivErrorImage = (ImageView) rootView.findViewById(R.id.ivErrorImage);
        tvErrorTitle = (TextView) rootView.findViewById(R.id.tvErrorTitle);
        tvErrorBody = (TextView) rootView.findViewById(R.id.tvErrorBody);

        tvPremium = rootView.findViewById(R.id.tvPremium);
        tvCategory = rootView.findViewById(R.id.tvCategory);
        tvAll = rootView.findViewById(R.id.tvAll);

        rvPremium = (RecyclerView) rootView.findViewById(R.id.rvPremium);
        rvPremium.setHasFixedSize(true);
        rvPremium.setNestedScrollingEnabled(false);
        // Same orientation rule as rvBrands, written as a default of 3 that is replaced by 4 in
        // landscape.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 3);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            gridLayoutManager1 = new GridLayoutManager(getActivity(), 4);
        rvPremium.setLayoutManager(gridLayoutManager1);
        rvCategory = (RecyclerView) rootView.findViewById(R.id.rvCategory);
        rvCategory.setHasFixedSize(true);
        rvCategory.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvCategory.setLayoutManager(linearLayoutManager);

        // Online, the shimmer placeholder runs and the error panel is pre-filled with the "no
        // brands" text for showBrandsData; offline, the network-issue message shows with
        // tvErrorBody visible as a retry link.
        if(CheckNetwork.isAvailable(getActivity())) {
            layBrands.setVisibility(View.GONE);
            layShimmer.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
            ivErrorImage.setImageResource(R.drawable.errorb);
            tvErrorTitle.setText(R.string.nobrands);
            tvErrorBody.setVisibility(View.GONE);
            shimmer.startShimmer();
            getBrandsData();
        } else {
            layBrands.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
            ivErrorImage.setImageResource(R.drawable.errora);
            tvErrorTitle.setText(R.string.networkissue);
            tvErrorBody.setVisibility(View.VISIBLE);
            shimmer.stopShimmer();
        }
        // tvErrorBody acts as a retry button and is only visible in the offline state; it
        // refetches when the network is back, and showBrandsData then replaces the error panel.
        tvErrorBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(getActivity() != null && CheckNetwork.isAvailable(getActivity())) {
                        getBrandsData();
                    }
                } catch (Exception ignored) { }
            }
        });


        // Footer forced visible again before the scroll listener can start hiding it.
        layFooter.setVisibility(View.VISIBLE);
        // The auto-hiding footer is attached only on API 23 and above; on older versions the
        // footer just stays visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rvBrands.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // With more than two children laid out, scrolling down hides the footer and
                    // scrolling up shows it. Shorter lists keep it visible so it cannot vanish on
                    // a screen with no room to scroll back.
                    if(recyclerView.getChildCount() > 2) {
                        if (dy > 0 && layFooter.isShown()) { // Scrolling Down
                            layFooter.setVisibility(View.GONE);
                        } else if (dy < 0) { // Scrolling Up
                            layFooter.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layFooter.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Each tab click sets brand_page, swaps the three backgrounds and text colours, hides the
        // keyboard, rebuilds the page, then clears the search text. Clearing the text fires the
        // TextWatcher, which in brand mode runs setBrandPage once more.
        tvPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    brand_page = 0;
                    tvPremium.setBackgroundResource(R.drawable.brands_leftactive);
                    tvCategory.setBackgroundResource(R.drawable.brands_centreinactive);
                    tvAll.setBackgroundResource(R.drawable.brands_rightinactive);
                    if(getActivity() != null) {
                        tvPremium.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        tvCategory.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                        tvAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    }
                    setBrandPage();
                    etSearch.setText("");
                } catch (Exception ignored) { }
            }
        });

        // Category tab: same steps as the premium tab with brand_page 1 and the centre label
        // active.
        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    brand_page = 1;
                    tvPremium.setBackgroundResource(R.drawable.brands_leftinactive);
                    tvCategory.setBackgroundResource(R.drawable.brands_centreactive);
                    tvAll.setBackgroundResource(R.drawable.brands_rightinactive);
                    if(getActivity() != null) {
                        tvPremium.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                        tvCategory.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        tvAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    }
                    setBrandPage();
                    etSearch.setText("");
                } catch (Exception ignored) { }
            }
        });

        // All-brands tab: same steps with brand_page 2 and the right label active.
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    brand_page = 2;
                    tvPremium.setBackgroundResource(R.drawable.brands_leftinactive);
                    tvCategory.setBackgroundResource(R.drawable.brands_centreinactive);
                    tvAll.setBackgroundResource(R.drawable.brands_rightactive);
                    if(getActivity() != null) {
                        tvPremium.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                        tvCategory.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                        tvAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    }
                    setBrandPage();
                    etSearch.setText("");
                } catch (Exception ignored) { }
            }
        });

        // Clearing the box fires the TextWatcher with empty text, which hides this button and
        // restores the unfiltered current tab.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    etSearch.setText("");
                    if(getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    }
                } catch (Exception ignored) { }
            }
        });

        // Reacts only while brands exist (searchPage false). Non-empty text shows the close
        // button, forces the all-brands tab and filters it; empty text hides the button and
        // rebuilds the current tab unfiltered.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if(!searchPage) {
                        String search = String.valueOf(s);
                        if(search.length() > 0) {
                            ivClose.setVisibility(View.VISIBLE);
                            // Filtering only works on adapterBrands, the all-brands adapter, so
                            // typing on another tab first switches to tab 2 and rebuilds it.
                            if(brand_page != 2) {
                                brand_page = 2;
                                tvPremium.setBackgroundResource(R.drawable.brands_leftinactive);
                                if(getActivity() != null)
                                    tvPremium.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                                tvCategory.setBackgroundResource(R.drawable.brands_centreinactive);
                                tvCategory.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                                tvAll.setBackgroundResource(R.drawable.brands_rightactive);
                                tvAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                                setBrandPage();
                            }
                            // The whole current text is passed to the filter on every change. For
                            // example, typing "ab" filters once with "a" and then with "ab".
                            adapterBrands.getFilter().filter(search);
                        } else {
                            ivClose.setVisibility(View.GONE);
                            setBrandPage();
                        }
                    }
                } catch (Exception ignored) { }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Handles the keyboard's search key. In brand mode, filtering already happened while
        // typing, so only the empty-text warning applies; when no brands are cached, it opens the
        // Search activity.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = etSearch.getText().toString().trim();
                    if(search.length() == 0) {
                        // The text is trimmed first, so input made only of spaces counts as empty
                        // and gets the warning.
                        Snackbar snackbar = Snackbar.make(layBrands, "Please Enter Search Item", Snackbar.LENGTH_LONG);
                        snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                        snackbar.show();
                    } else {
                        if (searchPage) {
                            // Search type "8" is sent with the typed text as both the key id and
                            // the key.
                            Intent intent = new Intent(getActivity(), Search.class);
                            intent.putExtra("search_type", "8");
                            intent.putExtra("search_keyid", search);
                            intent.putExtra("search_key", search);
                            startActivity(intent);
                            if(getActivity() != null)
                                getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                            etSearch.setText("");
                            // Drops focus from the shared box while still letting a later touch
                            // focus it again.
                            etSearch.setFocusable(false);
                            etSearch.setFocusableInTouchMode(true);
                            ivClose.setVisibility(View.GONE);
                        }
                    }
                    if(getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    }
                    // Returning true consumes the search action; any other action returns false so
                    // the default handling still runs.
                    return true;
                }
                return false;
            }
        });

        // Launches the system speech recognizer with a free-form model, the device locale and a
        // prompt; devices with no recognizer throw ActivityNotFoundException, reported with a
        // snackbar.
        ivMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intentSpeechToText = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intentSpeechToText.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intentSpeechToText.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                    intentSpeechToText.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.mic_prompt));
                    startActivityForResult(intentSpeechToText, MIC_REQ_CODE);
                } catch (ActivityNotFoundException a) {
                    Snackbar snackbar = Snackbar.make(layBrands, "Sorry your device not supported", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                    snackbar.show();
                }
            }
        });

        return rootView;
    }

    /**
     * Acts only on this fragment's mic request when it returned RESULT_OK with data. Other request
     * codes pass through to the superclass alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MIC_REQ_CODE && resultCode == Activity.RESULT_OK && null != data) {
            ArrayList<String> result;
            result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if(result != null) {
                // sort is 0, so only the first entry of the recognizer's result list is used, and
                // only if it is non-empty.
                if(result.get(sort).length() > 0) {
                    try {
                        // Setting the text also fires the TextWatcher, so in brand mode the grid
                        // is filtered from there as well as below.
                        etSearch.setText(result.get(sort));
                        String search = etSearch.getText().toString();
                        if (search.length() > 0) {
                            // Mirrors the keyboard search path: with no brands cached the spoken
                            // text opens the Search activity with type "8", and otherwise the grid
                            // is switched to all brands and filtered.
                            if (searchPage) {
                                Intent intent = new Intent(getActivity(), Search.class);
                                intent.putExtra("search_type", "8");
                                intent.putExtra("search_keyid", search);
                                intent.putExtra("search_key", search);
                                startActivity(intent);
                                if(getActivity() != null)
                                    getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                                etSearch.setText("");
                                etSearch.setFocusable(false);
                                etSearch.setFocusableInTouchMode(true);
                                ivClose.setVisibility(View.GONE);
                            } else {
                                ivClose.setVisibility(View.VISIBLE);
                                if(brand_page != 2) {
                                    brand_page = 2;
                                    tvPremium.setBackgroundResource(R.drawable.brands_leftinactive);
                                    if(getActivity() != null)
                                        tvPremium.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                                    tvCategory.setBackgroundResource(R.drawable.brands_centreinactive);
                                    tvCategory.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                                    tvAll.setBackgroundResource(R.drawable.brands_rightactive);
                                    tvAll.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                                    setBrandPage();
                                }
                                adapterBrands.getFilter().filter(search);
                            }
                        }
                    } catch (Exception ignored) { }
                }
            }
        }
    }

    /**
     * Builds a client from the base_url string resource and enqueues the brands request. It runs
     * asynchronously, and Retrofit on Android delivers the callbacks on the main thread, where
     * they update views.
     */
    private void getBrandsData() {
        call = APIClient.getClient(getString(R.string.base_url), getActivity()).create(APIInterface.class).createBrands();
        call.enqueue(new Callback<DataBrands>() {
            @Override
            public void onResponse(Call<DataBrands> call, Response<DataBrands> response) {
                // A null body, such as an error response, skips the rewrite, and the previously
                // cached rows are shown instead.
                DataBrands productList = response.body();
                // value ends up true exactly when the body is non-null, so the ternary below
                // reduces to that check.
                Boolean value = false;
                if(productList != null) value = true;
                if(value != null? value.booleanValue(): false) {
                    if(brand_image_url == null)
                        brand_image_url = "https://images.store.example/public/uploads/brand/brand_150x75/";
                    // Runs before any addBrand call in the loop, so the rows read later by
                    // showBrandsData are written from this response.
                    dbConnector.deleteBrand();
                    for (DataBrands.Data data : productList.data) {
                        ModelBrand modelBrand = new ModelBrand();
                        modelBrand.setBrandId(data.brand_id);
                        modelBrand.setBrandPerma(data.brand_name_english);
                        // Stored image path is the prefix plus the file name. For example,
                        // brand_image "logo.png" is stored as brand_image_url followed by
                        // "logo.png".
                        modelBrand.setBrandImage((brand_image_url + data.brand_image));
                        modelBrand.setBrandPremium(data.brand_premium_status);
                        modelBrand.setBrandCategory(data.brand_category);
                        modelBrand.setBrandCategoryName(data.category_name_english);
                        dbConnector.addBrand(modelBrand);
                    }
                    showBrandsData();
                }
                else {
                    showBrandsData();
                }
            }
            @Override
            public void onFailure(Call<DataBrands> call, Throwable t) {
                // A cancel comes from onDestroy, and returning here avoids touching views of a
                // destroyed fragment. Other failures fall back to whatever brands are cached.
                if (call.isCanceled()) return;
                showBrandsData();
            }
        });
    }

    /**
     * Decides the screen mode from the cache. With rows, it enters brand mode (brand-search hint,
     * list shown, shimmer stopped) and builds the current tab. With none, it enters product-search
     * mode and shows the "no brands" panel.
     */
    private void showBrandsData() {
        List<ModelBrand> list = dbConnector.getAllBrand(0);
        if(!list.isEmpty()) {
            searchPage = false;
            etSearch.setHint(R.string.search_brands);
            layBrands.setVisibility(View.VISIBLE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.GONE);
            ivErrorImage.setImageResource(R.drawable.errorb);
            tvErrorTitle.setText(R.string.nobrands);
            tvErrorBody.setVisibility(View.GONE);
            shimmer.stopShimmer();
            setBrandPage();
        } else {
            searchPage = true;
            etSearch.setHint(R.string.searchproduct);
            layBrands.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
            ivErrorImage.setImageResource(R.drawable.errorb);
            tvErrorTitle.setText(R.string.nobrands);
            tvErrorBody.setVisibility(View.GONE);
            shimmer.stopShimmer();
        }
    }

    /**
     * Reads fresh data for the tab in brand_page, builds a new adapter and shows only that tab's
     * RecyclerView. Empty data hides all three lists without showing the error panel, and values
     * other than 0 to 2 change nothing.
     */
    private void setBrandPage() {
        if(brand_page == 0) { // 0-Premium Brands
            final List<ModelBrand> modelBrandPremium = dbConnector.getAllBrandPremium();
            if (!modelBrandPremium.isEmpty()) {
                rvPremium.setVisibility(View.VISIBLE);
                rvCategory.setVisibility(View.GONE);
                rvBrands.setVisibility(View.GONE);
                // This local adapter shadows the field, so the field keeps pointing at the
                // all-brands filter adapter.
                AdapterBrands adapterBrands;
                adapterBrands = new AdapterBrands(getActivity(), modelBrandPremium, new AdapterBrands.BrandsClickListener() {
                    @Override
                    public void onClick(int adapterPosition) {
                        try {
                            String brand_id = modelBrandPremium.get(adapterPosition).getBrandId();
                            String brand_name = modelBrandPremium.get(adapterPosition).getBrandPerma();
                            Intent intent = new Intent(getActivity(), Search.class);
                            intent.putExtra("search_type", "3");
                            intent.putExtra("search_keyid", brand_id);
                            intent.putExtra("search_key", brand_name);
                            startActivity(intent);
                            if(getActivity() != null)
                                getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                        } catch (Exception ignored) { }
                    }
                });
                rvPremium.setAdapter(adapterBrands);
                adapterBrands.notifyDataSetChanged();
            } else {
                rvPremium.setVisibility(View.GONE);
                rvCategory.setVisibility(View.GONE);
                rvBrands.setVisibility(View.GONE);
            }
        } else if(brand_page == 1) { // 1-Brand Categories
            // Categories are derived from the cached brands rather than read as their own rows.
            List<ModelBrandCategory> modelBrandsCategory = getAllBrandCat();
            if (!modelBrandsCategory.isEmpty()) {
                rvPremium.setVisibility(View.GONE);
                rvCategory.setVisibility(View.VISIBLE);
                rvBrands.setVisibility(View.GONE);
                AdapterBrandsCategory adapterBrandsCategory;
                // Built without a click listener here.
                adapterBrandsCategory = new AdapterBrandsCategory(getActivity(), modelBrandsCategory);
                rvCategory.setAdapter(adapterBrandsCategory);
                adapterBrandsCategory.notifyDataSetChanged();
            } else {
                rvPremium.setVisibility(View.GONE);
                rvCategory.setVisibility(View.GONE);
                rvBrands.setVisibility(View.GONE);
            }
        } else if(brand_page == 2) { // 2-All Brands
            final List<ModelBrand> modelBrands = dbConnector.getAllBrand(0);
            if (!modelBrands.isEmpty()) {
                rvPremium.setVisibility(View.GONE);
                rvCategory.setVisibility(View.GONE);
                rvBrands.setVisibility(View.VISIBLE);
                // Replacing the field keeps later filter calls pointed at the list now on screen,
                // and each rebuild starts unfiltered.
                adapterBrands = new AdapterBrandsFilter(getActivity(), modelBrands);
                rvBrands.setAdapter(adapterBrands);
                adapterBrands.notifyDataSetChanged();
            } else {
                rvPremium.setVisibility(View.GONE);
                rvCategory.setVisibility(View.GONE);
                rvBrands.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates one ModelBrandCategory per cached brand from its category id and name, then removes
     * repeats through a HashSet. For example, brands in categories A, A and B give three entries
     * and then two.
     */
    private List<ModelBrandCategory> getAllBrandCat() {
        List<ModelBrandCategory> modelBrandsCategory = new ArrayList<>();
        List<ModelBrand> modelBrands = dbConnector.getAllBrand(0);
        if (!modelBrands.isEmpty()) {
            for (int i = 0; i < modelBrands.size(); i++) {
                modelBrandsCategory.add(new ModelBrandCategory(modelBrands.get(i).getBrandCategory(), modelBrands.get(i).getBrandCategoryName()));
            }
        }
        if(!modelBrandsCategory.isEmpty()) {
            // Remove duplicate categories
            Set<ModelBrandCategory> hs = new HashSet<>();
            hs.addAll(modelBrandsCategory);
            modelBrandsCategory.clear();
            modelBrandsCategory.addAll(hs);
        }
        return modelBrandsCategory;
    }

    /**
     * Cancels any pending request so its callback returns early, then clears the shared search box
     * and hides the keyboard, because those activity views outlive this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(call != null) {
                call.cancel();
            }
            etSearch.setText("");
            if(getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            }
        } catch (Exception ignored) { }
    }

}
