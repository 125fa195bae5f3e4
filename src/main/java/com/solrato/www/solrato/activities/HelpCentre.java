/*
 * Shows the support centre screen: a pager of help pages stepped with left and right arrow
 * buttons, and a list of FAQ categories read from the local DBConnector cache. On start, when the
 * network is available, showFaqData paints whatever is already cached and getFaqData then fetches
 * fresh FAQs, rewrites the cache and calls showFaqData again. Offline, the error block is shown
 * instead, and tapping its body text retries the same pair once the network is back. The pending
 * Retrofit call is kept in a field so onDestroy can cancel it.
 */
package com.solrato.www.solrato.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterFaqCategory;
import com.solrato.www.solrato.adapters.AdapterHelpCentrePager;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataFaq;
import com.solrato.www.solrato.models.ModelFaqCategory;
import com.solrato.www.solrato.models.ModelFaqFaq;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpCentre extends YouTubeBaseActivity {
    DBConnector dbConnector;

    TextView tvHeaderName, tvErrorTitle, tvErrorBody;

    ImageView ivHeaderBack, ivErrorImage;

    LinearLayout layFaqPage, layFaq, layError;

    RecyclerView rvFaq;

    NestedScrollView nsvFaq;

    /**
     * Held in a field so onDestroy can cancel the request if the screen closes before the server
     * answers.
     */
    Call<DataFaq> call;

    FirebaseAnalytics mFirebaseAnalytics;

    ViewPager viewPager;
    /**
     * Pager position last reported by onPageScrolled; the arrow click handlers read it to decide
     * whether a move is allowed.
     */
    int currentPage = 0;
    ImageView ivLeft,ivRight;
    final int NUM_PAGES = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcentre);

        dbConnector = new DBConnector(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        /*Header*/
        ivHeaderBack = (ImageView) findViewById(R.id.ivHeaderBack);
        tvHeaderName = (TextView) findViewById(R.id.tvHeaderName);
        tvHeaderName.setText(R.string.supportcentre);
        /*Header*/

        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                }
            }
        });

        layFaqPage = (LinearLayout) findViewById(R.id.layFaqPage);
        layFaq = (LinearLayout) findViewById(R.id.layFaq);
        layError = (LinearLayout) findViewById(R.id.layError);

        ivErrorImage = (ImageView) findViewById(R.id.ivErrorImage);

        tvErrorTitle = (TextView) findViewById(R.id.tvErrorTitle);
        tvErrorBody = (TextView) findViewById(R.id.tvErrorBody);

        nsvFaq = (NestedScrollView) findViewById(R.id.nsvFaq);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRight = (ImageView) findViewById(R.id.ivRight);

        rvFaq = (RecyclerView) findViewById(R.id.rvFaq);
        // The list sits inside nsvFaq, so its own nested scrolling is off and the outer
        // NestedScrollView does all the scrolling.
        rvFaq.setHasFixedSize(true);
        rvFaq.setNestedScrollingEnabled(false);

        LinearLayoutManager llm = new LinearLayoutManager(HelpCentre.this, LinearLayoutManager.VERTICAL, false);
        rvFaq.setLayoutManager(llm);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame, so currentPage and the arrow backgrounds follow the
                // pager as it moves; on page 0 the left arrow gets circle3 while the right keeps
                // the ripple background, and on other pages both arrows get the ripple.
                currentPage = position;
                if (currentPage==4){
                    ivLeft.setBackgroundResource(R.drawable.ripple_circle1);
                    ivRight.setBackgroundResource(R.drawable.circle3);
                } else if (currentPage==0){
                    ivLeft.setBackgroundResource(R.drawable.circle3);
                    ivRight.setBackgroundResource(R.drawable.ripple_circle1);
                } else{
                    ivLeft.setBackgroundResource(R.drawable.ripple_circle1);
                    ivRight.setBackgroundResource(R.drawable.ripple_circle1);
                }
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    if (currentPage!=0){
                        // Steps back one item from the pager's own current item with a smooth
                        // scroll; nothing happens while currentPage is 0.
                        currentPage = viewPager.getCurrentItem()-1;
                        viewPager.setCurrentItem(currentPage, true);
                    }
                } catch (Exception e){}
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (currentPage!=4){
                        // Steps forward one item with a smooth scroll unless currentPage is 4.
                        currentPage = viewPager.getCurrentItem()+1;
                        viewPager.setCurrentItem(currentPage,true);
                    }
                } catch (Exception e){}
            }
        });

        viewPager.setAdapter(new AdapterHelpCentrePager(HelpCentre.this, mFirebaseAnalytics));

        if (CheckNetwork.isAvailable(HelpCentre.this)) {
            // Cached FAQs appear immediately, and getFaqData refreshes them in the background.
            showFaqData();

            getFaqData();
        } else {
            // With no network the FAQ views are hidden and the error block is shown; its body text
            // then acts as the retry button set up below.
            nsvFaq.setVisibility(View.GONE);
            layFaq.setVisibility(View.GONE);

            layError.setVisibility(View.VISIBLE);

            ivErrorImage.setImageResource(R.drawable.errora);

            tvErrorTitle.setText(R.string.networkissue);

            tvErrorBody.setVisibility(View.VISIBLE);
        }

        tvErrorBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Retries only when the network is back; otherwise the tap does nothing and
                    // the error block stays.
                    if (CheckNetwork.isAvailable(HelpCentre.this)) {
                        showFaqData();

                        getFaqData();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void getFaqData() {
        APIInterface apiInterface = APIClient.getClient(getString(R.string.base_urll), HelpCentre.this).create(APIInterface.class);

        call = apiInterface.createFaq();

        call.enqueue(new Callback<DataFaq>() {
            @Override
            public void onResponse(Call<DataFaq> call, Response<DataFaq> response) {
                DataFaq dataFaq = response.body();

                // res defaults to empty, so a missing body or a null response field reaches
                // equalsIgnoreCase without a NullPointerException and simply skips caching.
                String res = "";

                if (dataFaq != null) {
                    res = dataFaq.response;
                }

                if (res == null) {
                    res = "";
                }

                if (res.equalsIgnoreCase("success")) {
                    // Only a "success" reply clears the cache, so a failed or malformed reply
                    // leaves the previous FAQs in place. Each category row is written before its
                    // FAQs, and every FAQ carries that category's id as the link back to it.
                    dbConnector.deleteFaq();

                    /*Data Caching*/
                    for (DataFaq.FaqCat cat : dataFaq.faq) {
                        ModelFaqCategory category = new ModelFaqCategory();

                        category.setFaqCatId(cat.category_id);
                        category.setFaqCat(cat.category);

                        dbConnector.addFaqCategory(category);

                        /*Faq*/
                        for (DataFaq.FaqCat.Faq faq : cat.faq) {
                            ModelFaqFaq modelFaqFaq = new ModelFaqFaq();

                            modelFaqFaq.setFaqCatId(cat.category_id);
                            modelFaqFaq.setFaqId(faq.faq_id);
                            modelFaqFaq.setFaqQuestion(faq.faq_question_en);
                            modelFaqFaq.setFaqAnswer(faq.faq_answer_en);
                            modelFaqFaq.setFaqUrl(faq.faq_url);

                            dbConnector.addFaqFaq(modelFaqFaq);
                        }
                    }
                    /*Data Caching*/
                }

                // Redraws from the database whether or not anything was cached.
                showFaqData();
            }

            @Override
            public void onFailure(Call<DataFaq> call, Throwable t) {
                // A failed request still shows whatever FAQs are already cached.
                showFaqData();
            }
        });
    }

    private void showFaqData() {
        // The error block is hidden in every case; the FAQ list itself is shown only when the
        // cache holds at least one category.
        nsvFaq.setVisibility(View.VISIBLE);

        layError.setVisibility(View.GONE);

        tvErrorBody.setVisibility(View.GONE);

        List<ModelFaqCategory> faqClrCat = dbConnector.getAllFaqCategory();

        if (!faqClrCat.isEmpty()) {
            // A new adapter is built on every call, replacing the list shown before.
            AdapterFaqCategory adapterFaqCategory = new AdapterFaqCategory(HelpCentre.this, faqClrCat);
            rvFaq.setAdapter(adapterFaqCategory);
            adapterFaqCategory.notifyDataSetChanged();

            layFaq.setVisibility(View.VISIBLE);
        } else {
            layFaq.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // call stays null until getFaqData has run, so there is nothing to cancel if the
            // screen opened offline.
            if (call != null)
                call.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The screen finishes after super, and the slide_in2/slide_out2 animation replaces the
        // default exit transition.
        finish();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }
}
