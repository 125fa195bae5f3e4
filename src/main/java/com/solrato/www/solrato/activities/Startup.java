/*
 * Runs an onboarding pager with a circle indicator and Skip, Next and Start controls. A
 * page-change listener tracks the scrolled position and swaps the controls for the Start button
 * once that position reaches NUM_PAGES. Skip and Start both close this screen and open UserLogin
 * with a slide transition, while Back closes the task's affinity.
 */
package com.solrato.www.solrato.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterStartupPager;
import com.viewpagerindicator.CirclePageIndicator;

public class Startup extends AppCompatActivity
{
    ViewPager viewPager;
    CirclePageIndicator indicator;

    TextView tvSkip;
    TextView tvNext;
    Button btnStart;

    /**
     * Index of the page last reported by onPageScrolled or last requested by Next.
     */
    int currentPage = 0;
    final int NUM_PAGES = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);

        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);

        tvSkip = findViewById(R.id.tvSkip);
        tvNext = findViewById(R.id.tvNext);
        btnStart = findViewById(R.id.btnStart);

        // The indicator radius is in pixels, so 5 dp is scaled by screen density; at density 2.0
        // it becomes 10 px.
        float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPage = position;
                // onPageScrolled fires repeatedly during a drag, with position as the leftmost
                // visible page; when it equals NUM_PAGES the Start button replaces Skip, Next and
                // the indicator, and no branch here shows them again.
                if (currentPage == NUM_PAGES)
                {
                    btnStart.setVisibility(View.VISIBLE);
                    tvSkip.setVisibility(View.GONE);
                    indicator.setVisibility(View.GONE);
                    tvNext.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only marks this activity to close, so the UserLogin launch after it still
                // runs; any exception is dropped silently.
                try {
                    finish();
                    Intent intent = new Intent(Startup.this, UserLogin.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    finish();
                    Intent intent = new Intent(Startup.this, UserLogin.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Advances one page with smooth scrolling; ViewPager clamps an index past the
                    // last page, so a tap on the final page leaves the pager there.
                    currentPage = viewPager.getCurrentItem() + 1;
                    viewPager.setCurrentItem(currentPage, true);
                } catch (Exception e) {
                }
            }
        });

        viewPager.setAdapter(new AdapterStartupPager(Startup.this));
        // The indicator reads the pager's adapter, so it is attached only after setAdapter.
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity, so Back exits instead of returning to them.
        ActivityCompat.finishAffinity(Startup.this);
    }

}
