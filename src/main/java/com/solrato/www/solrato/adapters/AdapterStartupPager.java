/*
 * Supplies the startup pages of a ViewPager: each page inflates one layout and fills its image,
 * title and body from the same index of three parallel resource arrays. The adapter adds each page
 * view to the container itself and removes it again when the pager destroys that page.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solrato.www.solrato.R;

public class AdapterStartupPager extends PagerAdapter {

    /**
     * The page count comes from this array, so titleArray and bodyArray need at least as many
     * entries or instantiateItem throws for the last pages.
     */
    private final int[] imageArray = {R.drawable.logo_solrato, R.drawable.quickorder3, R.drawable.walleta3};

    private final int[] titleArray = {R.string.startup_title1, R.string.startup_title2, R.string.startup_title3};

    private final int[] bodyArray = {R.string.startup_body1, R.string.startup_body2, R.string.startup_body3};

    private final Context context;

    public AdapterStartupPager(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageArray.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so a view matches a key only
        // when they are the same view.
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View pageLayout = LayoutInflater.from(context).inflate(R.layout.list_startup, container, false);
        ImageView ivImage = pageLayout.findViewById(R.id.ivImage);
        TextView tvTitle = pageLayout.findViewById(R.id.tvTitle);
        TextView tvBody = pageLayout.findViewById(R.id.tvBody);
        ivImage.setImageResource(imageArray[position]);
        tvTitle.setText(titleArray[position]);
        tvBody.setText(bodyArray[position]);
        container.addView(pageLayout);
        return pageLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
