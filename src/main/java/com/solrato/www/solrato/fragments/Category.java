/*
 * Shows a three-column grid of product categories, taken from the local database when it already
 * holds rows and otherwise fetched from the server, stored, and then read back for display.
 * onCreateView wires views owned by the host activity (header search bar, footer, background) and
 * views from its own layout, then chooses between loading and a network-error panel. catsub picks
 * the source, getCatSubData writes the server result into the database, and showCatSubData reads
 * the database on every call, so both paths render the same way. Typed or spoken search text is
 * passed to the Search activity. The pending request is kept in a field so onDestroy can cancel
 * it.
 */
package com.solrato.www.solrato.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.activities.Search;
import com.solrato.www.solrato.adapters.AdapterCategory;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataCatSubCat;
import com.solrato.www.solrato.models.ModelCategory;
import com.solrato.www.solrato.models.ModelSubCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.app.Activity.RESULT_OK;
import static android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH;

public class Category extends Fragment {

    SessionManager sessionManager;
    View v;
    DBConnector dbConnector;
    /**
     * Reassigned on each getCatSubData call and read only by onDestroy; it stays null when the
     * categories came straight from the database.
     */
    Call<DataCatSubCat> call;
    /**
     * layDB, layFooter and layHeaderSearch are looked up in the host activity, not in this
     * fragment's layout, so changes to them outlive this fragment.
     */
    LinearLayout layDB, layFooter, layCategory, layCatSub, layShimmer, layHeaderSearch;
    LinearLayout layError;
    RecyclerView rvCat;
    ShimmerFrameLayout shimmer;
    ImageView ivErrorImage, ivClose, ivMic, ivSearch;
    TextView tvErrorTitle, tvErrorBody;
    EditText etSearch;
    /**
     * Request code sent with the speech intent and matched in onActivityResult to pick out its
     * result.
     */
    final int MIC_REQ_CODE = 100;
    /**
     * Id of the category to scroll to; "0" means no target, and then the grid starts at position
     * 0.
     */
    String catId="0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view itself.
        v = inflater.inflate(R.layout.fragment_category, container, false);
        sessionManager = new SessionManager(getActivity());
        dbConnector = new DBConnector(getActivity());

        // getActivity() is used here without a null check, so this runs only while the fragment is
        // attached; the background and footer are reset because they belong to the shared activity
        // layout.
        layDB = getActivity().findViewById(R.id.layDB);
        layDB.setBackgroundResource(R.color.lightgrey1);
        layFooter = getActivity().findViewById(R.id.layFooter);
        layFooter.setVisibility(View.VISIBLE);

        layHeaderSearch = getActivity().findViewById(R.id.layHeaderSearch);
        ivClose = getActivity().findViewById(R.id.ivClose);
        ivMic = getActivity().findViewById(R.id.ivMic);
        ivSearch = getActivity().findViewById(R.id.ivSearch);
        etSearch = getActivity().findViewById(R.id.etSearch);
        etSearch.setHint(R.string.searchproduct);
        // Takes the category id handed over through the session, then resets the stored value to
        // "0" so a later opening of this fragment does not scroll to the same category again.
        catId = sessionManager.getFragmentCatIdSession();
        sessionManager.setFragmentCatIdSession("0");

        layCategory = v.findViewById(R.id.layCategory);
        layCatSub = v.findViewById(R.id.layCatSub);
        layShimmer = v.findViewById(R.id.layShimmer);
        layError = v.findViewById(R.id.layError);
        rvCat = v.findViewById(R.id.rvCat);
        rvCat.setHasFixedSize(true);
        rvCat.setNestedScrollingEnabled(false);
        // Three columns per row; positions fill row by row, so index 4 sits in the second row,
        // second column.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rvCat.setLayoutManager(layoutManager);

        shimmer = v.findViewById(R.id.shimmer);
        ivErrorImage = v.findViewById(R.id.ivErrorImage);
        tvErrorTitle = v.findViewById(R.id.tvErrorTitle);
        tvErrorBody = v.findViewById(R.id.tvErrorBody);

        // Offline at creation: no load starts, and the error panel shows the network-issue text
        // with tvErrorBody visible as the retry control.
        if (CheckNetwork.isAvailable(getActivity())) {
            catsub();
        } else {
            layCatSub.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
            ivErrorImage.setImageResource(R.drawable.errora);
            tvErrorTitle.setText(R.string.networkissue);
            tvErrorBody.setVisibility(View.VISIBLE);
            shimmer.stopShimmer();
        }

        // Retry goes through catsub again, so a database filled in the meantime is shown without a
        // request; when the network is still unavailable the tap does nothing.
        tvErrorBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null && CheckNetwork.isAvailable(getActivity())) {
                        catsub();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Visible again before the scroll listener is attached, so the footer starts shown.
        layFooter.setVisibility(View.VISIBLE);
        // The listener is only added on API 23 and above; on older versions nothing here hides the
        // footer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Hide the footer while scrolling down, show it again when scrolling up
            rvCat.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // With three or more children laid out, scrolling down (dy > 0) hides the
                    // footer and scrolling up shows it; a shorter grid forces it visible so it is
                    // never hidden when there is little to scroll.
                    if (recyclerView.getChildCount() > 2) {
                        // isShown keeps repeated downward scroll events from setting GONE again
                        // once it is already hidden.
                        if (dy > 0 && layFooter.isShown()) {
                            layFooter.setVisibility(View.GONE);
                        } else if (dy < 0) {
                            layFooter.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layFooter.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Clearing the text also fires the TextWatcher, which hides ivClose because the length
        // drops to zero.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    etSearch.setText("");
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String mystring = String.valueOf(s);
                    // The clear button is visible only while the field holds at least one
                    // character.
                    if (mystring.length() > 0) {
                        ivClose.setVisibility(View.VISIBLE);
                    } else {
                        ivClose.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == IME_ACTION_SEARCH) {
                    // Trimmed first, so input made only of spaces counts as empty and shows the
                    // snackbar instead of launching a search.
                    String myString = etSearch.getText().toString().trim();
                    if (myString.length() == 0) {
                        Snackbar snackbar = Snackbar.make(layCategory, "Please Enter Search Item", Snackbar.LENGTH_LONG);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundResource(R.color.colorPrimaryDark);
                        snackbar.show();
                    } else {
                        Intent intent = new Intent(getActivity(), Search.class);
                        // The same text is sent as both search_keyid and search_key, with
                        // search_type "8", the same extras the voice path sends.
                        intent.putExtra("search_type", "8");
                        intent.putExtra("search_keyid", myString);
                        intent.putExtra("search_key", myString);
                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                        }
                        // After launching, the field is emptied and made non-focusable and then
                        // focusable in touch mode again, so it drops its current focus but can
                        // still be tapped.
                        etSearch.setText("");
                        etSearch.setFocusable(false);
                        etSearch.setFocusableInTouchMode(true);
                        ivClose.setVisibility(View.GONE);
                    }
                    // The keyboard is hidden in both branches, whether a search started or the
                    // empty-input snackbar was shown.
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        ivMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Free-form recognition in the device's default locale; the result comes back
                    // through onActivityResult with MIC_REQ_CODE.
                    Intent intentMic = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intentMic.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intentMic.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                    intentMic.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.mic_prompt));
                    startActivityForResult(intentMic, MIC_REQ_CODE);
                } catch (ActivityNotFoundException a) {
                    String toast = "Sorry your device not supported";
                    Snackbar snackbar = Snackbar.make(layCategory, toast, Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundResource(R.color.colorPrimaryDark);
                    snackbar.show();
                }
            }
        });

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here; a cancelled recognition or one with no data does
        // nothing.
        if (requestCode == MIC_REQ_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognised phrase is used, and only when it is non-empty.
                if (result != null && result.get(0).length() > 0) {
                    try {
                        etSearch.setText(result.get(0));
                        // Read back from the field and not trimmed, unlike the typed path; the
                        // launch and field reset then match the keyboard search.
                        String myString = etSearch.getText().toString();
                        if (myString.length() > 0) {
                            Intent intent = new Intent(getActivity(), Search.class);
                            intent.putExtra("search_type", "8");
                            intent.putExtra("search_keyid", myString);
                            intent.putExtra("search_key", myString);
                            startActivity(intent);
                            if (getActivity() != null) {
                                getActivity().overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                            }
                            etSearch.setText("");
                            etSearch.setFocusable(false);
                            etSearch.setFocusableInTouchMode(true);
                            ivClose.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Non-empty stored categories are shown without any network request; only an empty table
     * starts the shimmer placeholder and the server fetch, so once data is stored this method does
     * not refresh it from the server.
     */
    private void catsub() {
        List<ModelCategory> category = dbConnector.getAllHPCATEGORY();
        if (!category.isEmpty()) {
            showCatSubData();
        } else {
            layCatSub.setVisibility(View.GONE);
            layShimmer.setVisibility(View.VISIBLE);
            layError.setVisibility(View.GONE);
            tvErrorBody.setVisibility(View.GONE);
            shimmer.startShimmer();
            getCatSubData();
        }
    }

    private void getCatSubData() {
        // The Retrofit service is built against the base_url resource; the call is kept in the
        // field before enqueue so onDestroy can cancel it.
        APIInterface apiService = APIClient.getClient(getString(R.string.base_url), getActivity()).create(APIInterface.class);
        call = apiService.createMenuCatSubCat();
        call.enqueue(new Callback<DataCatSubCat>() {
            @Override
            public void onResponse(@NonNull Call<DataCatSubCat> call, @NonNull Response<DataCatSubCat> response) {
                DataCatSubCat data = response.body();
                // A null body or a null response field both become "", so only a body whose
                // response equals "success", ignoring case, is stored.
                String responceResult = data != null ? data.response : "";
                responceResult = responceResult == null ? "" : responceResult;
                if (responceResult.equalsIgnoreCase("success")) {
                    // Null image prefixes become "", so an icon value is stored as the bare file
                    // name: prefix "" with icon "a.png" gives "a.png".
                    String catImageUrl = data.cat_image_url;
                    catImageUrl = catImageUrl == null ? "" : catImageUrl;
                    String catSubImageUrl = data.subcat_image_url;
                    catSubImageUrl = catSubImageUrl == null ? "" : catSubImageUrl;

                    // Runs once per successful response, before any insert; the loop then writes
                    // each category followed by its subcategories.
                    dbConnector.deleteCatSubCat();

                    for (DataCatSubCat.Result r : data.result) {
                        ModelCategory mc = new ModelCategory();
                        mc.setCatId(r.category_id);
                        mc.setCatName(r.category_name_english);
                        mc.setCatImage1(catImageUrl + r.category_icon1);
                        mc.setCatImage2(catImageUrl + r.category_icon2);
                        dbConnector.addHPCategory(mc);

                        // Each subcategory is stored with its parent's category_id, which links it
                        // to the category row written just above.
                        for (DataCatSubCat.Result.Subcategory p : r.subcategory) {
                            ModelSubCategory msc = new ModelSubCategory();
                            msc.setCatId(r.category_id);
                            msc.setSubcatId(p.subcategory_id);
                            msc.setSubcatName(p.subcategory_name_english);
                            msc.setSubcatImage(catSubImageUrl + p.sub_image_name);
                            dbConnector.addSubCategory(msc);
                        }
                    }
                }
                // Reached on every response, success or not; a non-success response leaves the
                // database untouched, so when it was empty showCatSubData falls through to its
                // error panel.
                showCatSubData();
            }

            @Override
            public void onFailure(@NonNull Call<DataCatSubCat> call, @NonNull Throwable t) {
                layCatSub.setVisibility(View.GONE);
                layShimmer.setVisibility(View.GONE);
                layError.setVisibility(View.VISIBLE);
                ivErrorImage.setImageResource(R.drawable.errorb);
                tvErrorTitle.setText(R.string.somethingwrong);
                tvErrorBody.setVisibility(View.VISIBLE);
                shimmer.stopShimmer();
            }
        });
    }

    private void showCatSubData() {
        List<ModelCategory> category = dbConnector.getAllHPCATEGORY();
        if (!category.isEmpty()) {
            layCatSub.setVisibility(View.VISIBLE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.GONE);
            shimmer.stopShimmer();
            // The target index is the first category whose id equals catId, ignoring case; with
            // ids "5", "12", "9" and catId "12" the loop stops at 1, and with no match it stays 0.
            int rvPos=0;
            if(!catId.equalsIgnoreCase("0")){
                for(int i=0;i<category.size();i++){
                    String catidd=category.get(i).getCatId();
                    if(catidd.equalsIgnoreCase(catId)){
                        rvPos=i;
                        break;
                    }
                }
            }
            // A new adapter is built from the fresh list on every call, then the grid scrolls to
            // the index found above.
            AdapterCategory adapterCategory = new AdapterCategory(getActivity(), category);
            rvCat.setAdapter(adapterCategory);
            rvCat.smoothScrollToPosition(rvPos);
            adapterCategory.notifyDataSetChanged();
        } else {
            // An empty table after loading or fetching shows the error panel with retry, the same
            // panel as a failed request.
            layCatSub.setVisibility(View.GONE);
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
            ivErrorImage.setImageResource(R.drawable.errorb);
            tvErrorTitle.setText(R.string.somethingwrong);
            tvErrorBody.setVisibility(View.VISIBLE);
            shimmer.stopShimmer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancels a request still in flight when the fragment is destroyed; the null check
            // covers the case where no fetch was ever started.
            if (call != null) {
                call.cancel();
            }
        } catch (Exception e) {
        }
    }
}
