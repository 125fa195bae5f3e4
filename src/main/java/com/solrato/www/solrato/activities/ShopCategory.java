/*
 * Shows the shop category screen: onCreate inflates its layout and binds the slider group and the
 * first banner group, each made of a container, a ViewPager and a CirclePageIndicator.
 */
package com.solrato.www.solrato.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.solrato.www.solrato.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ShopCategory extends AppCompatActivity
{
    ConstraintLayout constraintSlider;
    ViewPager viewPagerSlider;
    CirclePageIndicator indicatorSider;
    ConstraintLayout constraintBanner1;
    ViewPager viewPagerBanner1;
    CirclePageIndicator indicatorBanner1;
    ConstraintLayout constraintBanner2;
    ViewPager viewPagerBanner2;
    CirclePageIndicator indicatorBanner2;

    int currentSliderPage = 0;
    int currentBanner1Page = 0, currentBanner2Page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.activity_shop_category);

        // These ids must exist in activity_shop_category; otherwise the fields stay null and any
        // later use of them throws.
        constraintSlider = findViewById(R.id.constraintSlider);
        viewPagerSlider = findViewById(R.id.viewPagerSlider);
        indicatorSider = findViewById(R.id.indicatorSider);

        constraintBanner1 = findViewById(R.id.constraintBanner1);
        viewPagerBanner1 = findViewById(R.id.viewPagerBanner1);
        indicatorBanner1 = findViewById(R.id.indicatorBanner1);

    }
}
