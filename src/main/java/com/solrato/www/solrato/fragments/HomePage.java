/*
 * Shows a shop home screen. It fetches two payloads from the server, caches them in the local
 * store through DBConnector, and draws a slider, a top section strip, a category grid, brands and
 * one product row per section from that cache rather than straight from the responses.
 * onCreateView wires the views, some of which belong to the host activity. For returning users it
 * draws the cache at once, then requests both payloads; each successful response replaces its
 * cached tables and redraws. Timers auto-advance the pagers and are cancelled before they are
 * replaced and in onDestroy. Cart and wishlist taps post to the server, then copy the result into
 * the store and the header badge.
 */
package com.solrato.www.solrato.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.gauravk.bubblenavigation.BubbleNavigationLinearView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.activities.Search;
import com.solrato.www.solrato.activities.SubCategory;
import com.solrato.www.solrato.adapters.AdapterBrands;
import com.solrato.www.solrato.adapters.AdapterHPCat;
import com.solrato.www.solrato.adapters.AdapterHPSectionBanners;
import com.solrato.www.solrato.adapters.AdapterHPSectionBannersBottomPagination;
import com.solrato.www.solrato.adapters.AdapterHPSectionProductList;
import com.solrato.www.solrato.adapters.AdapterHPSectionTop;
import com.solrato.www.solrato.adapters.AdapterHPSlider;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataAddCart;
import com.solrato.www.solrato.models.DataHomePage;
import com.solrato.www.solrato.models.DataProducts;
import com.solrato.www.solrato.models.DataSecondHomePage;
import com.solrato.www.solrato.models.DataWishlist;
import com.solrato.www.solrato.models.ModelBrand;
import com.solrato.www.solrato.models.ModelCategory;
import com.solrato.www.solrato.models.ModelSection;
import com.solrato.www.solrato.models.ModelSectionBanner;
import com.solrato.www.solrato.models.ModelSectionBannerBottom;
import com.solrato.www.solrato.models.ModelSectionProducts;
import com.solrato.www.solrato.models.ModelSectionSubProducts;
import com.solrato.www.solrato.models.ModelSectionTop;
import com.solrato.www.solrato.models.ModelSlider;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Looks up its header search bar, cart badge, footer, layDB and the frameDB container on the host
 * activity, so it only works inside an activity whose layout provides those ids.
 */
public class HomePage extends Fragment {

    /**
     * Root view inflated in onCreateView; several listener lambdas declare their own parameter
     * named v, which hides this field inside them.
     */
    View v;
    LinearLayout layDB;
    /**
     * Header and footer views come from the activity, the rest from this fragment's layout;
     * nsvHome, layShimmer and layError are toggled so one of content, loading or error shows at a
     * time.
     */
    LinearLayout layFooter, layHeaderCart, layHeaderSearch, layHomePage, layShimmer, layError, laySectionProduct, laySection;
    NestedScrollView nsvHome;
    RecyclerView rvCat, rvTop, rvBrands, rvSection, rvSectionProduct, rvCatProducts;
    ShimmerFrameLayout shimmer;
    ImageView ivErrorImage, ivClose, ivMic, ivSearch;
    TextView tvErrorTitle, tvErrorBody;
    LinearLayout layCat, layTop, layBrands, layCatProducts;
    TextView tvCat, tvTop, tvHeaderCart, tvBrands;
    BubbleNavigationLinearView bubbleNavigationLinearView;
    //----Slider
    ConstraintLayout constraintSlider, constraintBanner1, constraintBanner2;
    /**
     * Heights of these three pagers are set from the screen height in onCreateView before their
     * first layout.
     */
    ViewPager viewPagerSlider, viewPagerBanner1, viewPagerBanner2;
    CirclePageIndicator indicatorSider, indicatorBanner1, indicatorBanner2;
    EditText etSearch;

    //---var
    Handler handlerSlider, handlerSlider1;
    /**
     * timerSlider fires on its own thread and posts runnableSlider through handlerSlider so the
     * top slider moves on the main thread.
     */
    Timer timerSlider, timerSlider2;
    Runnable runnableSlider, runnableSlider1;
    /**
     * Written by the page listeners as pagers move; setSlider's runnable reads the pager's current
     * item itself before advancing.
     */
    int currentSliderPage = 0, currentBanner1Page = 0, currentBanner2Page = 0;
    SessionManager sessionManager;
    /**
     * Local store holding the cached home page tables; every draw method reads from it.
     */
    DBConnector dbConnector;

    /**
     * Appended to by getSecondHomePageData while it parses; a non-empty arrayProducts is the
     * condition for drawing the section rows.
     */
    List<ModelSectionProducts> arrayProducts = new ArrayList<>();
    List<ModelSectionSubProducts> arraySubProducts = new ArrayList<>();
    List<ModelSectionBanner> arrayBanner = new ArrayList<>();
    List<ModelSectionBannerBottom> arrayBannerBottom = new ArrayList<>();
    AdView adView;
    Call<DataHomePage> callCatProducts, call;
    Call<DataProducts> callRecent;
    CountDownTimer countDownTimer = null;
    /**
     * Request code for the speech recognizer, matched in onActivityResult.
     */
    final int MIC_REQ_CODE = 100;
    /**
     * Item id and quantity for the next add-to-cart request; the product click handler sets them
     * just before calling addToCart, which reads them in ApiJsonMap2 and again in its response
     * handler.
     */
    String itemTd = "0", cartCount = "0";
    /**
     * These prefixes are joined to file names from the server before models are stored, so cached
     * image fields hold complete addresses.
     */
    String sectionTop_link = "https://api.shop.example/public/uploads/sectiontype/";
    String slider_image_url = "https://api.shop.example/public/uploads/slider/";
    String category_image_url = "https://api.shop.example/public/uploads/category/";
    String brand_image_url = "https://api.shop.example/public/uploads/brand/brand_150x75/";
    String product_image_url = "https://api.shop.example/public/uploads/product_images/product_image_300x300/";
    String banner_image_url = "https://api.shop.example/public/uploads/section_banner/";
    String banner_bottom_image_url = "https://media.shop.example/crm/public/uploads/banner/";

    /**
     * Holds the most recent second-payload request; each getSecondHomePageData call replaces it.
     */
    Call<DataSecondHomePage> callSecond;

    /**
     * Fragments are recreated by the fragment manager through a public no-argument constructor, so
     * this one must stay.
     */
    public HomePage() {
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility", "NotifyDataSetChanged", "InflateParams"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.fragment_homepage, container, false);
        sessionManager = new SessionManager(getActivity());
        dbConnector = new DBConnector(getActivity());
        // layDB is on the activity, so its background is set white each time this view is created.
        layDB = getActivity().findViewById(R.id.layDB);
        layDB.setBackgroundResource(R.color.white);
        layFooter = getActivity().findViewById(R.id.layFooter);
        layHeaderSearch = getActivity().findViewById(R.id.layHeaderSearch);
        ivClose = getActivity().findViewById(R.id.ivClose);
        ivMic = getActivity().findViewById(R.id.ivMic);
        ivSearch = getActivity().findViewById(R.id.ivSearch);
        etSearch = getActivity().findViewById(R.id.etSearch);
        // The search field belongs to the activity, so its hint is set here each time the home
        // view is created.
        etSearch.setHint(R.string.searchproduct);
        layHeaderCart = getActivity().findViewById(R.id.layHeaderCart);
        tvHeaderCart = getActivity().findViewById(R.id.tvHeaderCart);
        bubbleNavigationLinearView = getActivity().findViewById(R.id.bubbleNavigationLinearView);
        layHomePage = v.findViewById(R.id.layHomePage);
        nsvHome = v.findViewById(R.id.nsvHome);
        layShimmer = v.findViewById(R.id.layShimmer);
        layError = v.findViewById(R.id.layError);
        shimmer = v.findViewById(R.id.shimmer);
        ivErrorImage = v.findViewById(R.id.ivErrorImage);
        tvErrorTitle = v.findViewById(R.id.tvErrorTitle);
        tvErrorBody = v.findViewById(R.id.tvErrorBody);


        constraintSlider = v.findViewById(R.id.constraintSlider);
        viewPagerSlider = v.findViewById(R.id.viewPagerSlider);
        indicatorSider = v.findViewById(R.id.indicatorSider);
        constraintBanner1 = v.findViewById(R.id.constraintBanner1);
        viewPagerBanner1 = v.findViewById(R.id.viewPagerBanner1);
        indicatorBanner1 = v.findViewById(R.id.indicatorBanner1);
        constraintBanner2 = v.findViewById(R.id.constraintBanner2);
        viewPagerBanner2 = v.findViewById(R.id.viewPagerBanner2);
        indicatorBanner2 = v.findViewById(R.id.indicatorBanner2);

        //----manage Slider
        float screenHeight;
        // API 30 and above read the current window bounds; older versions read the default display
        // metrics, and any exception falls through to a dimension-based height.
        try {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            if (Build.VERSION.SDK_INT >= 30) {
                screenHeight = wm.getCurrentWindowMetrics().getBounds().height();
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
            }
        } catch (Exception e) {
            // Fallback height is the dp380 dimension multiplied by the system display density.
            screenHeight = (getActivity().getResources().getDimension(R.dimen.dp380) * Resources.getSystem().getDisplayMetrics().density);
        }
        // Extra-large screens get a third of the height divided by 2.5, others by 3.5; for a 2000
        // px screen that is 800 px or 571 px (571.43 truncated by the int cast). The pagers are
        // not laid out yet, so the new heights apply on their first layout.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            viewPagerSlider.requestLayout();
            viewPagerSlider.getLayoutParams().height = (int) (float) (screenHeight / 2.5);
            viewPagerBanner1.requestLayout();
            viewPagerBanner1.getLayoutParams().height = (int) (float) (screenHeight / 2.5);
            viewPagerBanner2.requestLayout();
            viewPagerBanner2.getLayoutParams().height = (int) (float) (screenHeight / 2.5);
        } else {
            viewPagerSlider.requestLayout();
            viewPagerSlider.getLayoutParams().height = (int) (float) (screenHeight / 3.5);
            viewPagerBanner1.requestLayout();
            viewPagerBanner1.getLayoutParams().height = (int) (float) (screenHeight / 3.5);
            viewPagerBanner2.requestLayout();
            viewPagerBanner2.getLayoutParams().height = (int) (float) (screenHeight / 3.5);
        }
        //---slider on page change listener
        viewPagerSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentSliderPage = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPagerBanner1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentBanner1Page = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPagerBanner2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentBanner2Page = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        layCat = v.findViewById(R.id.layCat);
        tvCat = v.findViewById(R.id.tvCat);
        rvCat = v.findViewById(R.id.rvCat);
        layTop = v.findViewById(R.id.layTop);
        tvTop = v.findViewById(R.id.tvTop);
        rvTop = v.findViewById(R.id.rvTop);
        laySectionProduct = v.findViewById(R.id.laySectionProduct);
        rvSectionProduct = v.findViewById(R.id.rvSectionProduct);

        // Html.fromHtml colours the two heading words differently using inline font tags.
        tvCat.setText(Html.fromHtml("<font color=#000000>Shop by </font>" + "<font color=#016C32>Category</font>"));
        // Fixed size and disabled nested scrolling because these lists sit inside nsvHome, which
        // does all the vertical scrolling.
        rvCat.setHasFixedSize(true);
        rvCat.setNestedScrollingEnabled(false);
        // Categories are laid out as a three-column grid.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvCat.setLayoutManager(linearLayoutManager);

        rvTop.setHasFixedSize(true);
        rvTop.setNestedScrollingEnabled(false);
        // Top sections scroll horizontally in a single strip.
        LinearLayoutManager linearTop = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvTop.setLayoutManager(linearTop);


        rvSectionProduct.setHasFixedSize(true);
        rvSectionProduct.setNestedScrollingEnabled(false);
        // One vertical row per section; each row carries its own banner, bottom banner and product
        // lists built in AdapterHPSectionProducts.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvSectionProduct.setLayoutManager(linearLayoutManager2);


        layBrands = v.findViewById(R.id.layBrands);
        tvBrands = v.findViewById(R.id.tvBrands);
        rvBrands = v.findViewById(R.id.rvBrands);
        tvBrands.setText(Html.fromHtml("<font color=#000000>Popular </font>" + "<font color=#016C32>Brands</font>"));
        rvBrands.setHasFixedSize(true);
        rvBrands.setNestedScrollingEnabled(false);
        LinearLayoutManager linearBrands = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvBrands.setLayoutManager(linearBrands);

        laySection = v.findViewById(R.id.laySection);
        rvSection = v.findViewById(R.id.rvSection);
        rvSection.setHasFixedSize(true);
        rvSection.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager__3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvSection.setLayoutManager(linearLayoutManager__3);

        layCatProducts = v.findViewById(R.id.layCatProducts);
        rvCatProducts = v.findViewById(R.id.rvCatProducts);
        rvCatProducts.setHasFixedSize(true);
        rvCatProducts.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager10 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvCatProducts.setLayoutManager(linearLayoutManager10);

        //---apiCall
        if (CheckNetwork.isAvailable(getActivity())) {
            // Loading state: content hidden, shimmer shown and animating until showHomePageData or
            // a failure handler replaces it.
            nsvHome.setVisibility(View.GONE);
            layShimmer.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
            tvErrorBody.setVisibility(View.GONE);
            shimmer.startShimmer();
            // For returning users the cached tables are drawn immediately, so the screen fills
            // before fresh data arrives; on first open the shimmer stays until the first response.
            if (!sessionManager.isFirstOpen()) {
                showHomePageData();
                // These lists live on the fragment instance, so they are empty on a new instance
                // and only hold entries if a response already arrived on this same instance.
                if (arrayProducts.size() > 0) {
                    showSecondHomePageData(arrayProducts, arrayBanner, arrayBannerBottom);
                } else {
                    getSecondHomePageData();
                }
            }
            // Both requests are sent whenever online; each response replaces its own cached tables
            // and redraws its part of the screen.
            getHomePageData();
            getSecondHomePageData();
        } else {
            // Offline state shows the network error image and title, with the retry text visible.
            nsvHome.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
            ivErrorImage.setImageResource(R.drawable.errora);
            tvErrorTitle.setText(R.string.networkissue);
            tvErrorBody.setVisibility(View.VISIBLE);
            shimmer.stopShimmer();
        }

        // Retry rechecks the network and, if available, shows the shimmer and requests only the
        // first payload; if still offline the tap does nothing.
        tvErrorBody.setOnClickListener(v1 -> {
            try {
                if (getActivity() != null) {
                    if (CheckNetwork.isAvailable(getActivity())) {
                        nsvHome.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.VISIBLE);
                        layError.setVisibility(View.GONE);
                        tvErrorBody.setVisibility(View.GONE);
                        shimmer.startShimmer();
                        getHomePageData();
                    }
                }
            } catch (Exception ignore) {
            }
        });

        // The footer is shown whenever the home view is created, then hidden or shown by
        // scrolling.
        layFooter.setVisibility(View.VISIBLE);
        // Scroll listeners on plain views need API 23; below that the footer simply stays visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nsvHome.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Scrolling down hides the footer and any other change shows it; for example
                    // moving from 200 to 300 hides it, and from 300 to 150 shows it.
                    if (scrollY > oldScrollY) {
                        layFooter.setVisibility(View.GONE);
                    } else if (scrollY < oldScrollY) {
                        layFooter.setVisibility(View.VISIBLE);
                    } else if (scrollY == 0) {
                        layFooter.setVisibility(View.VISIBLE);
                    } else {
                        layFooter.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Clearing the text fires onTextChanged, which hides the clear button; the keyboard is
        // then dismissed through the input method service.
        ivClose.setOnClickListener(v -> {
            try {
                etSearch.setText("");
                InputMethodManager inputMethodManager = null;
                if (getActivity() != null) {
                    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
            } catch (Exception ignore) {
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds at least one character.
                try {
                    if (String.valueOf(s).length() > 0) {
                        ivClose.setVisibility(View.VISIBLE);
                    } else {
                        ivClose.setVisibility(View.GONE);
                    }
                } catch (Exception ignore) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only the keyboard search action is handled here; returning false for other actions
        // leaves them to default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Intent intent;
                String text = etSearch.getText().toString().trim();
                // Text is trimmed first, so input made only of spaces counts as empty and shows
                // the snackbar instead of searching.
                if (text.length() == 0) {
                    Snackbar snackbar = Snackbar.make(layHomePage, "Please Enter Search Item", Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundResource(R.color.colorPrimaryDark);
                    snackbar.show();
                } else {
                    // Search receives search_type "5" with the typed text as both search_keyid and
                    // search_key.
                    intent = new Intent(getActivity(), Search.class);
                    intent.putExtra("search_type", "5");
                    intent.putExtra("search_keyid", text);
                    intent.putExtra("search_key", text);
                    getContext().startActivity(intent);
                    if (getActivity() != null)
                        getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    etSearch.setText("");
                    // Dropping focusable then restoring focusable-in-touch-mode takes focus off
                    // the field while letting a later tap focus it again.
                    etSearch.setFocusable(false);
                    etSearch.setFocusableInTouchMode(true);
                    ivClose.setVisibility(View.GONE);
                }
                // The keyboard is hidden whether or not a search was started.
                InputMethodManager inputMethodManager = null;
                if (getActivity() != null) {
                    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
                // Returning true marks the search action as consumed.
                return true;
            }
            return false;
        });

        // Starts the system speech recognizer in free-form mode for the default locale; the result
        // comes back in onActivityResult under MIC_REQ_CODE, and ActivityNotFoundException means
        // no recognizer is installed, which shows a snackbar.
        ivMic.setOnClickListener(v -> {
            try {
                Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                i.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.mic_prompt));
                startActivityForResult(i, MIC_REQ_CODE);
            } catch (ActivityNotFoundException anf) {
                Snackbar snackbar = Snackbar.make(layHomePage, "Sorry your device not supported", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundResource(R.color.colorPrimaryDark);
                snackbar.show();
            }
        });

        return v;
    }

    /**
     * Badge from the session cart count: "12" shows the nine-plus string, "5" shows "5", and "0"
     * or below shows zero and hides the badge.
     */
    private void showNavProfile() {
        String mycartcount = sessionManager.getCartCountSession();
        int cartCount = Integer.parseInt(mycartcount);
        if (cartCount > 9) {
            tvHeaderCart.setText(R.string.nineplus);
            layHeaderCart.setVisibility(View.VISIBLE);
        } else if (cartCount > 0) {
            tvHeaderCart.setText(mycartcount);
            layHeaderCart.setVisibility(View.VISIBLE);
        } else {
            tvHeaderCart.setText(R.string.zero);
            layHeaderCart.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Intent intentSearch;
        switch (requestCode) {
            case MIC_REQ_CODE: {
                // A cancelled recognition or a missing result intent leaves the screen unchanged.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    ArrayList<String> result = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.get(0).length() > 0) {
                        try {
                            etSearch.setText(result.get(0));
                            String text = etSearch.getText().toString();
                            if (text.length() > 0) {
                                intentSearch = new Intent(getActivity(), Search.class);
                                intentSearch.putExtra("search_type", "5");
                                intentSearch.putExtra("search_keyid", text);
                                intentSearch.putExtra("search_key", text);
                                startActivity(intentSearch);
                                if (getActivity() != null)
                                    getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                                etSearch.setText("");
                                etSearch.setFocusable(false);
                                etSearch.setFocusableInTouchMode(true);
                                ivClose.setVisibility(View.GONE);
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Request body for the first payload: branch id and customer id from the session, built as an
     * org.json object and reparsed into a Gson JsonObject; on JSONException an empty JsonObject is
     * returned.
     */
    private JsonObject ApiJsonMap() {
        String getBranchID = sessionManager.getBranchIdSession();
        String getCustomerID = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("branchid", getBranchID);
            jsonObj_.put("customer_id", getCustomerID);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Fetches the first payload asynchronously; on success it stores counts in the session,
     * replaces the cached slider, top section, category and brand tables, then redraws from the
     * cache.
     */
    private void getHomePageData() {

        Call<DataHomePage> call = ApiHandler.getApiService().createHomePageNew(ApiJsonMap());
        call.enqueue(new Callback<DataHomePage>() {
            @Override
            public void onResponse(@NonNull Call<DataHomePage> call, @NonNull Response<DataHomePage> response) {

                // A null body, such as from a non-success HTTP status, skips all caching but still
                // reaches showHomePageData, which hides the shimmer and draws whatever is already
                // cached.
                DataHomePage apiResponse = response.body();
                Boolean getResult = (apiResponse != null);
                if (getResult) {
                    String cart_count = apiResponse.cart_count;
                    String order_count = apiResponse.order_count;
                    String wallet_total_amount = apiResponse.wallet_total_amount;
                    // Session counts are stored before showNavProfile because the badge reads the
                    // cart count back from the session.
                    sessionManager.setCartCountSession(cart_count);
                    sessionManager.setOrderCountSession(order_count);
                    sessionManager.setWalletAmountSession(wallet_total_amount);
                    showNavProfile();
                    // Old rows are deleted before the inserts so the tables hold only this
                    // response and repeated loads do not duplicate entries.
                    dbConnector.deleteHomePage();
                    //--Section Top
                    for (DataHomePage.SectionTop sectionTopData : apiResponse.sectionTop) {
                        ModelSectionTop modelSectionTop = new ModelSectionTop();
                        modelSectionTop.setSectionTopName(sectionTopData.section_name);
                        modelSectionTop.setSectionTopId(sectionTopData.section_id);
                        modelSectionTop.setSectionTopIcon(sectionTop_link + sectionTopData.section_icon);
                        modelSectionTop.setSectionTopUrl(sectionTopData.section_url);
                        dbConnector.addHPSECTIONTOP(modelSectionTop);
                    }
                    //---Slider
                    for (DataHomePage.Slider sliderData : apiResponse.slider) {
                        ModelSlider modelSlider = new ModelSlider();
                        modelSlider.setSliderId(sliderData.slider_id);
                        modelSlider.setSliderType(sliderData.slider_type);
                        modelSlider.setSliderTypeId(sliderData.slider_type_id);
                        modelSlider.setSliderName(sliderData.slider_name);
                        modelSlider.setSliderBranchId(sliderData.slider_branch_id);
                        modelSlider.setSliderUrl(sliderData.slider_url);
                        modelSlider.setSliderApp(slider_image_url + sliderData.slider_app);
                        dbConnector.addHPSlider(modelSlider);
                        Log.e("slider_id", sliderData.slider_id);
                    }
                    //--Category
                    for (DataHomePage.Category category : apiResponse.category) {
                        ModelCategory modelCat = new ModelCategory();
                        modelCat.setCatId(category.category_id);
                        modelCat.setCatName(category.category_name_english);
                        modelCat.setCatPerma(category.category_permalink);
                        modelCat.setCatImage1(category_image_url + category.category_icon_svg);
                        modelCat.setShowingOrder(category.category_showing_order);
                        dbConnector.addHPCategory(modelCat);
                    }
                    //---Popular Brands
                    for (DataHomePage.Brand brand : apiResponse.brand) {
                        ModelBrand modelBrand = new ModelBrand();
                        modelBrand.setBrandId(brand.brand_id);
                        modelBrand.setBrandPerma(brand.brand_permalink);
                        modelBrand.setBrandImage(brand_image_url + brand.brand_image);
                        dbConnector.addHPBrand(modelBrand);
                    }

                    // First-open is cleared only after a stored response, so later onCreateView
                    // and onResume calls draw the cache first.
                    sessionManager.setFirstOpenSession(false);
                }
                showHomePageData();
            }

            @Override
            public void onFailure(@NonNull Call<DataHomePage> call, @NonNull Throwable throwable) {
                nsvHome.setVisibility(View.GONE);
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
     * Switches to the content state, then rebuilds four blocks from the cache; each block hides
     * itself when its table is empty. Called from onCreateView, the first payload's response and
     * onResume.
     */
    private void showHomePageData() {
        nsvHome.setVisibility(View.VISIBLE);
        layShimmer.setVisibility(View.GONE);
        layError.setVisibility(View.GONE);
        shimmer.stopShimmer();
        setSlider();
        setSectionTop();
        setCategory();
        setBrands();
    }

    //---Set Slider
    private void setSlider() {
        try {
            final List<ModelSlider> modelSlider = dbConnector.getAllHPSlider();
            if (!modelSlider.isEmpty()) {
                constraintSlider.setVisibility(View.VISIBLE);
                AdapterHPSlider adapterSlider = new AdapterHPSlider(getActivity(), modelSlider,
                        new AdapterHPSlider.SliderClickListener() {
                            @Override
                            public void onClick(int positionSlider) {
                                try {
                                    String sliderUrl = modelSlider.get(positionSlider).getSliderUrl();
                                    String sliderName = modelSlider.get(positionSlider).getSliderName();
                                    Intent intent = new Intent(getActivity(), Search.class);
                                    intent.putExtra("search_type", "4");
                                    intent.putExtra("search_keyid", sliderUrl);
                                    intent.putExtra("search_key", sliderName);
                                    startActivity(intent);
                                    if (getActivity() != null)
                                        getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                                } catch (Exception ignore) {
                                }
                            }
                        });
                viewPagerSlider.setAdapter(adapterSlider);
                if (modelSlider.size() > 1) {
                    indicatorSider.setVisibility(View.VISIBLE);
                    indicatorSider.setViewPager(viewPagerSlider);
                    // Any previous timer and pending runnable are stopped first, so repeated calls
                    // from onResume and responses do not stack several timers moving the same
                    // pager.
                    if (handlerSlider != null) {
                        handlerSlider.removeCallbacks(runnableSlider);
                        timerSlider.cancel();
                    }
                    // Bound to the main looper because the Timer runs on its own thread and the
                    // pager must be changed on the main thread.
                    handlerSlider = new Handler(Looper.getMainLooper());
                    runnableSlider = new Runnable() {
                        @Override
                        public void run() {
                            // Advances from the pager's actual position and wraps at the end: with
                            // 3 slides, item 2 becomes 3, equals the size, and goes back to 0.
                            currentSliderPage = viewPagerSlider.getCurrentItem();
                            currentSliderPage++;
                            if (currentSliderPage == modelSlider.size()) {
                                currentSliderPage = 0;
                            }
                            viewPagerSlider.setCurrentItem(currentSliderPage, true);
                        }
                    };
                    // First move after 3000 ms, then every 3000 ms.
                    timerSlider = new Timer();
                    timerSlider.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handlerSlider.post(runnableSlider);
                        }
                    }, 3000, 3000);
                } else {
                    // A single slide gets no timer and the indicator is INVISIBLE, keeping its
                    // space in the layout.
                    indicatorSider.setVisibility(View.INVISIBLE);
                }
            } else {
                constraintSlider.setVisibility(View.GONE);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Fills the category grid from the cache. A tap looks up cached subcategories for the category
     * id; either way SubCategory opens with search_type "1", the id and the name.
     */
    private void setCategory() {
        final List<ModelCategory> modelCategories = dbConnector.getAllHPCATEGORY();
        if (!modelCategories.isEmpty()) {
            layCat.setVisibility(View.VISIBLE);
            AdapterHPCat adapterCat = new AdapterHPCat(getActivity(), modelCategories, new AdapterHPCat.CatClickListener() {
                @Override
                public void onClick(int position) {
                    String catID = modelCategories.get(position).getCatId();
                    String catName = modelCategories.get(position).getCatName();
                    List<?> subCat = dbConnector.getAllHPSubCategory(catID);
                    try {
                        if (subCat.isEmpty()) {
                            Intent intent = new Intent(getActivity(), SubCategory.class);
                            intent.putExtra("search_type", "1");
                            intent.putExtra("search_keyid", catID);
                            intent.putExtra("search_key", catName);
                            startActivity(intent);
                            if (getActivity() != null)
                                getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                        } else {
                            Intent intent = new Intent(getActivity(), SubCategory.class);
                            intent.putExtra("search_type", "1");
                            intent.putExtra("search_keyid", catID);
                            intent.putExtra("search_key", catName);
                            startActivity(intent);
                            if (getActivity() != null)
                                getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                        }
                    } catch (Exception ignore) {
                    }
                }
            });
            rvCat.setAdapter(adapterCat);
            adapterCat.notifyDataSetChanged();
        } else {
            layCat.setVisibility(View.GONE);
        }
    }

    //---Set Section Top
    private void setSectionTop() {
        final List<ModelSectionTop> modelSectionTops = dbConnector.getAllHPSECTIOTOP();
        if (!modelSectionTops.isEmpty()) {
            layTop.setVisibility(View.VISIBLE);
            AdapterHPSectionTop adapterSectionTop = new AdapterHPSectionTop(getActivity(), modelSectionTops, new AdapterHPSectionTop.CatClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(int position, String shortCount) {
                    String sectionTopId = modelSectionTops.get(position).getSectionTopId();
                    String sectionTopName = modelSectionTops.get(position).getSectionTopName();
                    // The adapter's shortCount "0" swaps this fragment for Category; any other
                    // value opens Search with search_type "7", the section id and its name,
                    // whether or not the cached list is empty.
                    if (shortCount.equals("0")) {
                        //---Open Category
                        loadfragment3(new Category());
                    } else {
                        List<ModelSectionTop> subCat = dbConnector.getAllHPSECTIOTOP();
                        if (!subCat.isEmpty()) {
                            Intent intent = new Intent(getActivity(), Search.class);
                            intent.putExtra("search_type", "7");
                            intent.putExtra("search_keyid", sectionTopId);
                            intent.putExtra("search_key", sectionTopName);
                            startActivity(intent);
                            if (getActivity() != null)
                                getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                        }else {
                            try {
                                Intent intent = new Intent(getActivity(), Search.class);
                                intent.putExtra("search_type", "7");
                                intent.putExtra("search_keyid", sectionTopId);
                                intent.putExtra("search_key", sectionTopName);
                                startActivity(intent);
                                if (getActivity() != null)
                                    getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                            } catch (Exception ignore) {
                            }
                        }
                    }
                }
            });
            rvTop.setAdapter(adapterSectionTop);
            adapterSectionTop.notifyDataSetChanged();
        } else {
            layTop.setVisibility(View.GONE);
        }
    }

    //--Brands
    private void setBrands() {
        final List<ModelBrand> modelBrand = dbConnector.getAllHPBrand();
        if (!modelBrand.isEmpty()) {
            layBrands.setVisibility(View.VISIBLE);
            AdapterBrands adapterBrands = new AdapterBrands(getActivity(), modelBrand, new AdapterBrands.BrandsClickListener() {
                @Override
                public void onClick(int position) {
                    try {
                        String brandID = modelBrand.get(position).getBrandId();
                        String brandName = modelBrand.get(position).getBrandPerma();
                        Intent intent = new Intent(getActivity(), Search.class);
                        intent.putExtra("search_type", "3");
                        intent.putExtra("search_keyid", brandID);
                        intent.putExtra("search_key", brandName);
                        startActivity(intent);
                        if (getActivity() != null)
                            getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    } catch (Exception ignore) {
                    }
                }
            });
            rvBrands.setAdapter(adapterBrands);
            adapterBrands.notifyDataSetChanged();
        } else {
            layBrands.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the content of frameDB through the parent fragment manager with slide animations; no
     * back stack entry is added, so Back does not return here through fragment history.
     */
    private void loadfragment3(Fragment fragment) {
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in2, R.anim.slide_out2);
        ft.replace(R.id.frameDB, fragment);
        ft.commit();
    }


    /**
     * Fetches the second payload; on a "success" response it replaces the cached section, product,
     * sub-product, banner and bottom banner tables and redraws the section rows.
     */
    private void getSecondHomePageData() {
        String getBranchID = sessionManager.getBranchIdSession();
        String getCustomerID = sessionManager.getCustIdSession();
        // Builds the service from the base_urll string through APIClient and passes branch and
        // customer ids as separate arguments rather than a JSON body.
        APIInterface api = APIClient.getClient(getString(R.string.base_urll), (getActivity())).create(APIInterface.class);
        callSecond = api.createSecondHomePageNew(getBranchID, getCustomerID);

        callSecond.enqueue(new Callback<DataSecondHomePage>() {
            @Override
            public void onResponse(@NonNull Call<DataSecondHomePage> call, @NonNull Response<DataSecondHomePage> response) {
                DataSecondHomePage apiResponse = response.body();
                Log.e("response body", String.valueOf(response));
                // A null body or a null response field both become "", so only a case-insensitive
                // "success" proceeds.
                String getresult = (apiResponse != null) ? apiResponse.response : "";
                if ((getresult != null ? getresult : "").equalsIgnoreCase("success")) {
                    // All second-payload tables are cleared before inserting, so they mirror this
                    // response alone.
                    dbConnector.deleteHomePageSecond();
                    //---Section Details
                    for (DataSecondHomePage.Data sectionDetails : apiResponse.data) {
                        ModelSection modelSection = new ModelSection();
                        modelSection.setSectionId(sectionDetails.section_id);
                        modelSection.setSectionName(sectionDetails.section_name);
                        modelSection.setSectionIcon(sectionTop_link + sectionDetails.section_icon);
                        modelSection.setSectionUrl(sectionDetails.section_url);
                        dbConnector.addHPSECTION(modelSection);
                        //---Section Products
                        for (DataSecondHomePage.Data.SectionProducts plist : sectionDetails.section_products) {

                            ModelSectionProducts modelSectionPro = new ModelSectionProducts();
                            modelSectionPro.setSectionProductId(plist.product_id);
                            modelSectionPro.setSectionId(sectionDetails.section_id);
                            modelSectionPro.setSectionProductNameEnglish(plist.product_name_english);
                            modelSectionPro.setSectionProductType(plist.product_type);
                            modelSectionPro.setSectionProductUnitId(plist.product_unit_id);
                            modelSectionPro.setSectionProductUnitQuantity(plist.product_unit_quantity);
                            modelSectionPro.setSectionProductMrp(plist.product_mrp);
                            modelSectionPro.setSectionProductCost(plist.product_cost);
                            modelSectionPro.setSectionProductAndPrice(plist.product_and_price);
                            modelSectionPro.setSectionProductAvailability(plist.product_availability);
                            modelSectionPro.setSectionProductImageMain(product_image_url + plist.product_image_main);
                            modelSectionPro.setSectionProductPermalink(plist.product_permalink);
                            modelSectionPro.setSectionProductMasterProduct(plist.product_is_master_product);
                            modelSectionPro.setSectionProductGroupId(plist.product_group_id);
                            modelSectionPro.setSectionProductExistSubProduct(plist.product_exist_sub_products);
                            modelSectionPro.setSectionProductShowingOrderSubProducts(plist.product_showing_order_sub_products);
                            modelSectionPro.setSectionProductIsDifferentCode(plist.products_is_diffrent_code);
                            modelSectionPro.setSectionSectionProductPrice(plist.section_product_price);
                            modelSectionPro.setSectionSectionOfferStatus(plist.offer_status);
                            modelSectionPro.setSectionUnitId(plist.unit_id);
                            modelSectionPro.setSectionUnitName(plist.unit_name);
                            modelSectionPro.setSectionUnitShort(plist.unit_short);
                            modelSectionPro.setSectionStockId(plist.stock_id);
                            modelSectionPro.setSectionStockItemStock(plist.stock_item_stock);
                            modelSectionPro.setSectionCartQuantity(plist.cart_quantity);
                            modelSectionPro.setSectionCartWishlist(plist.wishlist_id);
                            dbConnector.addHPSectionProducts(modelSectionPro);
                            // Products are also appended to arrayProducts, whose size decides
                            // whether the rows are drawn.
                            arrayProducts.add(modelSectionPro);

                            //--Sub Products
                            for (DataSecondHomePage.Data.SectionProducts.SubProducts plistSub : plist.subProducts) {
                                ModelSectionSubProducts modelSectionPro_Sub = new ModelSectionSubProducts();
                                modelSectionPro_Sub.setSectionProductId(plistSub.product_id);
                                modelSectionPro_Sub.setSectionId(sectionDetails.section_id);
                                modelSectionPro_Sub.setSectionProductNameEnglish(plistSub.product_name_english);
                                modelSectionPro_Sub.setSectionProductType(plistSub.product_type);
                                modelSectionPro_Sub.setSectionProductUnitId(plistSub.product_unit_id);
                                modelSectionPro_Sub.setSectionProductUnitQuantity(plistSub.product_unit_quantity);
                                modelSectionPro_Sub.setSectionProductMrp(plistSub.product_mrp);
                                modelSectionPro_Sub.setSectionProductCost(plistSub.product_cost);
                                modelSectionPro_Sub.setSectionProductAndPrice(plistSub.product_and_price);
                                modelSectionPro_Sub.setSectionProductAvailability(plistSub.product_availability);
                                modelSectionPro_Sub.setSectionProductImageMain(product_image_url + plistSub.product_image_main);
                                modelSectionPro_Sub.setSectionProductPermalink(plistSub.product_permalink);
                                modelSectionPro_Sub.setSectionProductMasterProduct(plistSub.product_is_master_product);
                                modelSectionPro_Sub.setSectionProductGroupId(plistSub.product_group_id);
                                modelSectionPro_Sub.setSectionProductExistSubProduct(plistSub.product_exist_sub_products);
                                modelSectionPro_Sub.setSectionProductShowingOrderSubProducts(plistSub.product_showing_order_sub_products);
                                modelSectionPro_Sub.setSectionProductIsDifferentCode(plistSub.products_is_diffrent_code);
                                modelSectionPro_Sub.setSectionSectionProductPrice(plistSub.section_product_price);
                                modelSectionPro_Sub.setSectionSectionOfferStatus(plistSub.offer_status);
                                modelSectionPro_Sub.setSectionUnitId(plistSub.unit_id);
                                modelSectionPro_Sub.setSectionUnitName(plistSub.unit_name);
                                modelSectionPro_Sub.setSectionUnitShort(plistSub.unit_short);
                                modelSectionPro_Sub.setSectionStockId(plistSub.stock_id);
                                modelSectionPro_Sub.setSectionStockItemStock(plistSub.stock_item_stock);
                                modelSectionPro_Sub.setSectionCartQuantity(plistSub.cart_quantity);
                                modelSectionPro_Sub.setSectionCartWishlist(plistSub.wishlist_id);
                                dbConnector.addHPSectionSubProducts(modelSectionPro_Sub);
                                arraySubProducts.add(modelSectionPro_Sub);
                            }
                            //---Product

                            ModelSectionSubProducts modelSectionPro_SubBack = new ModelSectionSubProducts();
                            // The enclosing product is also stored in the sub-product table, after
                            // its listed sub-products, with the same fields copied from plist.
                            modelSectionPro_SubBack.setSectionProductId(plist.product_id);
                            modelSectionPro_SubBack.setSectionId(sectionDetails.section_id);
                            modelSectionPro_SubBack.setSectionProductNameEnglish(plist.product_name_english);
                            modelSectionPro_SubBack.setSectionProductType(plist.product_type);
                            modelSectionPro_SubBack.setSectionProductUnitId(plist.product_unit_id);
                            modelSectionPro_SubBack.setSectionProductUnitQuantity(plist.product_unit_quantity);
                            modelSectionPro_SubBack.setSectionProductMrp(plist.product_mrp);
                            modelSectionPro_SubBack.setSectionProductCost(plist.product_cost);
                            modelSectionPro_SubBack.setSectionProductAndPrice(plist.product_and_price);
                            modelSectionPro_SubBack.setSectionProductAvailability(plist.product_availability);
                            modelSectionPro_SubBack.setSectionProductImageMain(product_image_url + plist.product_image_main);
                            modelSectionPro_SubBack.setSectionProductPermalink(plist.product_permalink);
                            modelSectionPro_SubBack.setSectionProductMasterProduct(plist.product_is_master_product);
                            modelSectionPro_SubBack.setSectionProductGroupId(plist.product_group_id);
                            modelSectionPro_SubBack.setSectionProductExistSubProduct(plist.product_exist_sub_products);
                            modelSectionPro_SubBack.setSectionProductShowingOrderSubProducts(plist.product_showing_order_sub_products);
                            modelSectionPro_SubBack.setSectionProductIsDifferentCode(plist.products_is_diffrent_code);
                            modelSectionPro_SubBack.setSectionSectionProductPrice(plist.section_product_price);
                            modelSectionPro_SubBack.setSectionSectionOfferStatus(plist.offer_status);
                            modelSectionPro_SubBack.setSectionUnitId(plist.unit_id);
                            modelSectionPro_SubBack.setSectionUnitName(plist.unit_name);
                            modelSectionPro_SubBack.setSectionUnitShort(plist.unit_short);
                            modelSectionPro_SubBack.setSectionStockId(plist.stock_id);
                            modelSectionPro_SubBack.setSectionStockItemStock(plist.stock_item_stock);
                            modelSectionPro_SubBack.setSectionCartQuantity(plist.cart_quantity);
                            modelSectionPro_SubBack.setSectionCartWishlist(plist.wishlist_id);
                            dbConnector.addHPSectionSubProducts(modelSectionPro_SubBack);
                            arraySubProducts.add(modelSectionPro_SubBack);
                        }

                        //---Section Banner
                        for (DataSecondHomePage.Data.SectionBanners sectionB : sectionDetails.sectionBanners) {
                            // Only banners whose section_id equals the enclosing section's id are
                            // stored.
                            if (sectionDetails.section_id.equals(sectionB.section_id)) {
                                ModelSectionBanner modelSectionBanner = new ModelSectionBanner();
                                modelSectionBanner.setSectionBannerId(sectionB.section_banner_id);
                                modelSectionBanner.setSectionId(sectionB.section_id);
                                modelSectionBanner.setSectionBannerPosition(sectionB.section_banner_position);
                                modelSectionBanner.setSectionBannerName(sectionB.section_banner_name);
                                modelSectionBanner.setSectionBannerApp(banner_image_url + sectionB.section_banners_app);
                                modelSectionBanner.setSectionBannerUrl(sectionB.section_banners_url);
                                modelSectionBanner.setSectionBannerBranch(sectionB.section_banner_branch);
                                dbConnector.addHPSectionBanners(modelSectionBanner);
                                arrayBanner.add(modelSectionBanner);
                            }
                        }
                        //---Section Banner Bottom

                        for (DataSecondHomePage.Data.SectionBannerBottom sectionBannerBottom : sectionDetails.sectionBannerBottom) {
                            // Bottom banners take the enclosing section's id rather than an id
                            // from the banner itself.
                            ModelSectionBannerBottom modelSectionBannerBottom = new ModelSectionBannerBottom();
                            modelSectionBannerBottom.setSectionBottomBannerId(sectionBannerBottom.banner_id);
                            modelSectionBannerBottom.setSectionBottomBannerSectionId(sectionDetails.section_id);
                            modelSectionBannerBottom.setSectionBottomBannerType(sectionBannerBottom.banner_type);
                            modelSectionBannerBottom.setSectionBottomBannerTypeId(sectionBannerBottom.banner_type_id);
                            modelSectionBannerBottom.setSectionBottomBannerName(sectionBannerBottom.banner_name);
                            modelSectionBannerBottom.setSectionBottomBannerWeb(sectionBannerBottom.banner_web);
                            modelSectionBannerBottom.setSectionBottomBannerApp(banner_bottom_image_url + sectionBannerBottom.banner_app);
                            modelSectionBannerBottom.setSectionBottomBannerUrl(sectionBannerBottom.banner_url);
                            modelSectionBannerBottom.setSectionBottomBannerPosition(sectionBannerBottom.banner_position);
                            modelSectionBannerBottom.setSectionBottomBannerBranchId(sectionBannerBottom.banner_branch_id);
                            dbConnector.addHPSectionBannerBottom(modelSectionBannerBottom);
                            arrayBannerBottom.add(modelSectionBannerBottom);
                        }
                        // Runs inside the section loop, so once products exist the row adapter is
                        // rebuilt after each section is stored, each time from everything stored
                        // so far.
                        if (arrayProducts.size() > 0) {
                            showSecondHomePageData(arrayProducts, arrayBanner, arrayBannerBottom);
                        }
                    }
                    // First-open is cleared here too, so a successful second payload alone is
                    // enough for the cache to be drawn on the next open.
                    sessionManager.setFirstOpenSession(false);
                } else {
                    // Any non-success response shows a short toast and leaves the cached tables
                    // untouched.
                    Toast.makeText(getActivity(), "No Products!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataSecondHomePage> call, @NonNull Throwable t) {
                nsvHome.setVisibility(View.GONE);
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
     * Makes the section container visible, then rebuilds the rows.
     */
    private void showSecondHomePageData(List<ModelSectionProducts> arrayProducts, List<ModelSectionBanner> arrayBanner, List<ModelSectionBannerBottom> arrayBannerBottom) {
        laySectionProduct.setVisibility(View.VISIBLE);
        setSecondDetails(arrayProducts, arrayBanner, arrayBannerBottom);
    }

    /**
     * Rows come from the cached section table. The old adapter's banner timers are stopped before
     * the swap; without that they would keep posting page changes to rows no longer shown.
     */
    private void setSecondDetails(List<ModelSectionProducts> arrayProducts, List<ModelSectionBanner> arrayBanner, List<ModelSectionBannerBottom> arrayBannerBottom) {
        final List<ModelSection> modelSection = dbConnector.getAllSection();
        if (!modelSection.isEmpty()) {
            if (rvSectionProduct.getAdapter() instanceof AdapterHPSectionProducts)
                ((AdapterHPSectionProducts) rvSectionProduct.getAdapter()).cancelTimers();
            AdapterHPSectionProducts adapterSectionPro = new AdapterHPSectionProducts(getActivity(), modelSection);
            rvSectionProduct.setAdapter(adapterSectionPro);
            adapterSectionPro.notifyDataSetChanged();
        }
    }

    /**
     * Inner class, so it uses the fragment's dbConnector, getActivity and startActivity. Each row
     * shows a section's name, its banner grid, an auto-advancing bottom banner pager and its
     * product list.
     */
    public class AdapterHPSectionProducts extends RecyclerView.Adapter<AdapterHPSectionProducts.ViewHolder> {
        final Context context;
        final List<ModelSection> list;

        public AdapterHPSectionProducts(Context context, List<ModelSection> list) {
            this.list = list;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_hpsection, parent, false);
            return new ViewHolder(v);
        }

        final long DELAY_MS = 500;  //delay in milliseconds before task is to be executed
        final long PERIOD_MS = 1000; // time in milliseconds between successive task executions.
        /**
         * Shared by every row's page listener and auto-advance runnable in this adapter.
         */
        int currentSliderPage1 = 0;
        Timer timerSlider1;
        /**
         * Every timer started in onBindViewHolder is registered here, so cancelTimers can stop all
         * of them at once.
         */
        final List<Timer> sliderTimers = new ArrayList<>();

        /**
         * Stops every registered row timer and empties the list; called before this adapter is
         * replaced and from onDestroy.
         */
        private void cancelTimers() {
            for (Timer t : sliderTimers) {
                t.cancel();
            }
            sliderTimers.clear();
        }

        @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            final String catId = list.get(position).getSectionId();
            final List<ModelSectionBanner> modelSectionBanner = dbConnector.getAllSectionBanners(catId);
            final List<ModelSectionBannerBottom> modelSectionsBannerBottom = dbConnector.getAllSectionBannerBottom(catId);
            final List<ModelSectionProducts> modelSectionProducts = dbConnector.getAllSectionProducts(catId);


            holder.rvSectionBanner.setHasFixedSize(true);
            holder.rvSectionBanner.setNestedScrollingEnabled(false);
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
            // The first banner spans both columns and later ones take one each: with 5 banners the
            // rows are 1, then 2, then 2.
            linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position == 0) ? 2 : 1;
                }
            });
            holder.rvSectionBanner.setLayoutManager(linearLayoutManager);

            holder.rvSectionBannerBottom.setHasFixedSize(true);
            holder.rvSectionBannerBottom.setNestedScrollingEnabled(false);
            LinearLayoutManager linear = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            holder.rvSectionBannerBottom.setLayoutManager(linear);

            holder.rvSectionProduct.setHasFixedSize(true);
            holder.rvSectionProduct.setNestedScrollingEnabled(false);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            holder.rvSectionProduct.setLayoutManager(linearLayoutManager1);


            final String catName = list.get(position).getSectionName();
            // Section title comes from the cached section name.
            holder.tvName.setText(catName);

            // A banner tap opens Search with search_type "6" and the id and name the banner
            // adapter passes back.
            AdapterHPSectionBanners adapterSectionBanners = new AdapterHPSectionBanners(getActivity(), modelSectionBanner, catId, new AdapterHPSectionBanners.ProductClickListener() {
                @Override
                public void onClick(int pos, String name, String id) {
                    try {
                        Intent intent = new Intent(getActivity(), Search.class);
                        intent.putExtra("search_type", "6");
                        intent.putExtra("search_keyid", id);
                        intent.putExtra("search_key", name);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    } catch (Exception ignore) {
                    }
                }
            });
            holder.rvSectionBanner.setAdapter(adapterSectionBanners);
            adapterSectionBanners.notifyDataSetChanged();

            // Each bind adds another listener to this pager; every one writes the shared
            // currentSliderPage1.
            holder.viewPagerSlider1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    currentSliderPage1 = position;
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            if (!list.isEmpty()) {
                int size = modelSectionsBannerBottom.size();
                // The bottom banner area shows only when the section has bottom banners.
                if (size > 0)
                    holder.constraintSlider.setVisibility(View.VISIBLE);
                else
                    holder.constraintSlider.setVisibility(View.GONE);
                AdapterHPSectionBannersBottomPagination adapterHPBannersBottom = new AdapterHPSectionBannersBottomPagination(getActivity(),
                        modelSectionsBannerBottom,
                        new AdapterHPSectionBannersBottomPagination.SliderClickListener() {
                            @Override
                            public void onClick(int positionSlider) {
                                try {
                                    Intent intent = new Intent(getActivity(), Search.class);
                                    intent.putExtra("search_type", "4");
                                    intent.putExtra("search_keyid", modelSectionsBannerBottom.get(positionSlider).getSectionBottomBannerUrl());
                                    intent.putExtra("search_key", modelSectionsBannerBottom.get(positionSlider).getSectionBottomBannerName());
                                    startActivity(intent);
                                    if (getActivity() != null)
                                        getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                                } catch (Exception ignore) {
                                }
                            }
                        });
                Log.e("adapterHPBannersBottom", String.valueOf(adapterHPBannersBottom));
                holder.viewPagerSlider1.setAdapter(adapterHPBannersBottom);
                // The bottom banners are read again here to give the auto-advance runnable its
                // wrap bound.
                final List<ModelSectionBannerBottom> refreshBanners = dbConnector.getAllSectionBannerBottom(catId);
                // Holders are recycled across sections, so the timer left by a previous bind is
                // cancelled and unregistered before a new one starts.
                if (holder.timerBanner != null) {
                    holder.timerBanner.cancel();
                    sliderTimers.remove(holder.timerBanner);
                    holder.timerBanner = null;
                }
                // A timer starts only when banners exist, and the shared counter restarts at 0 on
                // each such bind.
                if (refreshBanners.size() > 0) {
                    currentSliderPage1 = 0;
                    Handler handler = new Handler();
                    final Runnable Update = new Runnable() {
                        public void run() {
                            // With 3 banners the counter posts items 0, 1, 2, 3 and 4, then equals
                            // 5 and resets to 0; the post-increment moves it past the value just
                            // set.
                            if (currentSliderPage1 == refreshBanners.size() + 1 + 1) {
                                currentSliderPage1 = 0;
                            }
                            holder.viewPagerSlider1.setCurrentItem(currentSliderPage1++, true);
                        }
                    };
                    timerSlider1 = new Timer(); // This will create a new Thread
                    timerSlider1.schedule(new TimerTask() { // task to be scheduled
                        @Override
                        public void run() {
                            handler.post(Update);
                        }
                    }, DELAY_MS, PERIOD_MS);
                    // The holder keeps its own timer so the next bind can cancel it, and the
                    // shared list keeps it for cancelTimers.
                    holder.timerBanner = timerSlider1;
                    sliderTimers.add(timerSlider1);
                }
            }

            if (!list.isEmpty()) {
                // The product list adapter gets the store so it can work with cached rows; its
                // click callback reports an action code in type.
                AdapterHPSectionProductList adapter = new AdapterHPSectionProductList(getActivity(), dbConnector, modelSectionProducts,
                        new AdapterHPSectionProductList.ProductClickListener() {
                            @Override
                            public void onClick(int pos, String action, String itemid, String type, EditText edtcount, String wishlist_id, ImageView img_wishlist) {
                                // type "0" opens ProductDetails with itemid as permalink and
                                // action as name; "2" or "3" removes the item from the cart; "4"
                                // toggles the wishlist; any other value adds to the cart with
                                // action as the quantity.
                                if (type.equals("0")) {
                                    //---if type = 0 then OPEN
                                    Intent intent = new Intent(getActivity(), ProductDetails.class);
                                    intent.putExtra("permalink", itemid);
                                    intent.putExtra("product_name", action);
                                    startActivity(intent);
                                } else if (type.equals("2") || type.equals("3")) {
                                    deleteCart(edtcount, itemid);
                                } else if (type.equals("4")) {
                                    wishlist(itemid, img_wishlist, wishlist_id);
                                } else {
                                    // The quantity and item id go into fields rather than
                                    // arguments, so they must be set before addToCart, which reads
                                    // them when building its body and when handling the response.
                                    cartCount = action;
                                    itemTd = itemid;
                                    Log.e("itemTd", itemTd);
                                    Log.e("itemid", itemid);
                                    addToCart(edtcount);
                                }
                            }
                        });
                holder.rvSectionProduct.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                holder.laySectionProduct.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Views of one section row from list_hpsection; viewPagerSlider1 is the row's pager with
         * id viewPagerSlider.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            final LinearLayout laySectionBanner;
            final LinearLayout laySectionBannerBottom;
            final LinearLayout laySectionProduct;
            final RecyclerView rvSectionBanner;
            final RecyclerView rvSectionBannerBottom;
            final RecyclerView rvSectionProduct;
            final ConstraintLayout constraintSlider;
            final TextView tvName;
            final ViewPager viewPagerSlider1;
            /**
             * The auto-advance timer currently running for this row, or null when none is.
             */
            Timer timerBanner;

            public ViewHolder(View itemView) {
                super(itemView);
                laySectionBanner = itemView.findViewById(R.id.laySectionBanner);
                laySectionBannerBottom = itemView.findViewById(R.id.laySectionBannerBottom);
                laySectionProduct = itemView.findViewById(R.id.laySectionProduct);
                rvSectionBanner = itemView.findViewById(R.id.rvSectionBanner);
                rvSectionProduct = itemView.findViewById(R.id.rvSectionProduct);
                rvSectionBannerBottom = itemView.findViewById(R.id.rvSectionBannerBottom);
                constraintSlider = itemView.findViewById(R.id.constraintSlider);
                tvName = itemView.findViewById(R.id.tvName);
                viewPagerSlider1 = itemView.findViewById(R.id.viewPagerSlider);
            }
        }
    }

    /**
     * Body for the wishlist call: customer id from the session, the product id, and the value
     * passed as cart_count sent as status.
     */
    private JsonObject ApiJsonMap123(String itemId, String cart_count) {
        String getCustomerID = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", getCustomerID);
            jsonObj_.put("product_id", itemId);
            jsonObj_.put("status", cart_count);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    //---Wishlist
    private void wishlist(String itemid, final ImageView img_wishlist, final String cart_count) {
        Call<DataWishlist> call = ApiHandler.getApiService().createManageWishlistNew(ApiJsonMap123(itemid, cart_count));
        call.enqueue(new Callback<DataWishlist>() {
            @Override
            public void onResponse(@NonNull Call<DataWishlist> call, @NonNull Response<DataWishlist> response) {
                Log.e("delete_cart ", String.valueOf(response));
                DataWishlist apiResponse = response.body();
                Boolean getResult = (apiResponse != null);
                Log.e("apiResponse ", String.valueOf(getResult));
                if (getResult) {
                    // Status "0" shows ic_save1 and any other value ic_save2.
                    if (cart_count.equals("0")) {
                        img_wishlist.setBackgroundResource(R.drawable.ic_save1);
                    } else {
                        img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                    }
                    dbConnector.updateWishlistStatus(itemid, cart_count);
                    dbConnector.updateWishlistStatus1(itemid, cart_count);
                    try {
                        // A 100 ms vibration confirms the change; any exception, such as
                        // getActivity returning null after the fragment detaches, is ignored.
                        Vibrator vb = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vb.vibrate(100);
                    } catch (Exception ignore) {
                    }
                } else {
                    // A null body shows an alert whose buttons refetch the second payload, and the
                    // icon is set to ic_save2.
                    showAlert("Wishlist Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                    img_wishlist.setBackgroundResource(R.drawable.ic_save2);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataWishlist> call, @NonNull Throwable throwable) {
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    //..... DELETE CART
    private JsonObject ApiJsonMap12(String itemId) {
        String getCustomerID = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("customer_id", getCustomerID);
            jsonObj_.put("product_id", itemId);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("gson.JSON Del:  ", "Del PARAMETER1  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Removes the item on the server; on a response with a body it lowers the session cart count
     * by one, shows 0 in the row's count field, zeroes both cached quantities and refreshes the
     * badge.
     */
    private void deleteCart(final EditText edtcount, final String itemid) {
        Call<DataAddCart> call = ApiHandler.getApiService().createDeleteCartNew(ApiJsonMap12(itemid));
        call.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(@NonNull Call<DataAddCart> call, @NonNull Response<DataAddCart> response) {
                Log.e("delete_cart ", String.valueOf(response));
                DataAddCart apiResponse = response.body();
                Boolean getResult = (apiResponse != null);
                Log.e("apiResponse ", String.valueOf(getResult));
                if (getResult) {
                    String mycartcount = sessionManager.getCartCountSession();
                    // Cart count example: session "4" becomes "3" before the badge is redrawn.
                    int cart_cont = Integer.parseInt(mycartcount);
                    int total = cart_cont - 1;
                    mycartcount = String.valueOf(total);
                    sessionManager.setCartCountSession(mycartcount);
                    edtcount.setText("0");
                    dbConnector.updateCartCount(itemid, "0");
                    dbConnector.updateCartCount1(itemid, "0");
                    showNavProfile();
                    try {
                        Vibrator vb = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        vb.vibrate(100);
                    } catch (Exception ignore) {
                    }
                } else {
                    showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataAddCart> call, @NonNull Throwable throwable) {
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    //--ADD TO CART
    private JsonObject ApiJsonMap2() {
        String getCustomerID = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        try {
            int cart_quantity = Integer.parseInt(cartCount);
            JSONObject jsonObj_ = new JSONObject();

            jsonObj_.put("cart_item_quantity", cart_quantity);
            jsonObj_.put("cart_item_id", itemTd);
            jsonObj_.put("cart_customer_id", getCustomerID);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON CART:  ", "AS PARAMETER1  " + gsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Posts the pending item and quantity, then updates session, store, the row's count field and
     * the badge according to the server message.
     */
    public void addToCart(final EditText edtt) {
        Call<DataAddCart> call = ApiHandler.getApiService().createAddToCartNew(ApiJsonMap2());
        //---Send items to api through retrofit
        call.enqueue(new Callback<DataAddCart>() {
            @Override
            public void onResponse(@NonNull Call<DataAddCart> call, @NonNull Response<DataAddCart> response) {
                Log.e("add_to_cart ", String.valueOf(response));
                DataAddCart apiResponse = response.body();
                // A result needs both a body and a message; anything else shows the failure alert.
                Boolean getResult = (apiResponse != null && apiResponse.message != null);
                String result_msg = getResult ? apiResponse.message : null;
                Log.e("dataAddCart", result_msg + " " + apiResponse);
                if (getResult) {
                    // Messages are compared exactly, so any other wording, even a change of case,
                    // falls to the generic failure alert.
                    if (result_msg.equals("Out of stock")) {
                        showAlert("Cart Failed", "Out of stock. Please try again after sometime.", R.drawable.failed3);
                    } else if (result_msg.equals("item added to cart") || result_msg.equals("item updated to cart")) {

                        // Only "item added to cart" raises the badge count, for example session
                        // "2" becomes "3"; "item updated to cart" changes the quantity of an item
                        // already counted.
                        if (result_msg.equals("item added to cart")) {
                            String mycartcount = sessionManager.getCartCountSession();
                            int cart_cont = Integer.parseInt(mycartcount);
                            int total = cart_cont + 1;
                            mycartcount = String.valueOf(total);
                            sessionManager.setCartCountSession(mycartcount);
                        }
                        // Both cached product tables receive the new quantity so rows drawn later
                        // from the store show it.
                        dbConnector.updateCartCount(itemTd, String.valueOf(cartCount));
                        dbConnector.updateCartCount1(itemTd, String.valueOf(cartCount));
                        Log.e("itemTd, cart_count", itemTd + ", " + cartCount);
                        edtt.setText(cartCount);
                        showNavProfile();
                        Log.e("result_msg", String.valueOf(getResult));
                        try {
                            Vibrator vb = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                            vb.vibrate(100);
                        } catch (Exception ignore) {
                        }
                    } else {
                        showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                    }
                } else {
                    showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DataAddCart> call, @NonNull Throwable throwable) {
                showAlert("Cart Failed", "Something went wrong. Please try again after sometime.", R.drawable.failed3);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showAlert(String title, String message, int icon) {
        try {
            Dialog alertDialog = new Dialog(getActivity());
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            // The dialog cannot be dismissed by Back or an outside tap, so it closes only through
            // its buttons.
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

            // Both buttons dismiss and refetch the second payload, so the section rows redraw from
            // the server's current cart and wishlist state.
            btnYes.setOnClickListener(v -> {
                try {
                    alertDialog.dismiss();
                    getSecondHomePageData();
                } catch (Exception ignore) {
                }
            });

            btnNo.setOnClickListener(v -> {
                try {
                    alertDialog.dismiss();
                    getSecondHomePageData();
                } catch (Exception ignore) {
                }
            });

            // Showing Alert Message
            alertDialog.show();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (timerSlider != null)
                timerSlider.cancel();
            if (handlerSlider != null)
                handlerSlider.removeCallbacks(runnableSlider);
            if (rvSectionProduct != null && rvSectionProduct.getAdapter() instanceof AdapterHPSectionProducts)
                ((AdapterHPSectionProducts) rvSectionProduct.getAdapter()).cancelTimers();
            if (call != null)
                call.cancel();
            if (callCatProducts != null)
                callCatProducts.cancel();
            if (callRecent != null)
                callRecent.cancel();

        } catch (Exception ignore) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!sessionManager.isFirstOpen()){
                showHomePageData();
            }
        } catch (Exception ignore) {
        }
    }
}
