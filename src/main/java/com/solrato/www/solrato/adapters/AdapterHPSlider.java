/*
 * Feeds a ViewPager from a list of image URLs, inflating one slide per page. A tap on a slide
 * reports its page position to the caller. The public constructor fills the URL list from slider
 * models. The package-private constructor takes a prepared list, which lets subclasses build it
 * from other banner models.
 */
package com.solrato.www.solrato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.models.ModelSlider;

import java.util.ArrayList;
import java.util.List;

public class AdapterHPSlider extends PagerAdapter {

    final Context context;
    /**
     * Image URLs, one per page; getCount and instantiateItem both index into it.
     */
    final List<String> images;
    final SliderClickListener clickListener;

    public AdapterHPSlider(Context context, List<ModelSlider> list, SliderClickListener clickListener) {
        // The list starts empty and is filled after delegating, because this(...) must be the
        // first statement in the constructor.
        this(clickListener, context, new ArrayList<String>());
        for (ModelSlider slider : list) {
            images.add(slider.getSliderApp());
        }
    }

    AdapterHPSlider(SliderClickListener clickListener, Context context, List<String> images) {
        this.context = context;
        this.images = images;
        this.clickListener = clickListener;
    }

    public interface SliderClickListener {
        void onClick(int position);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its inflated view, as instantiateItem returns it.
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View imageLayout = LayoutInflater.from(context).inflate(R.layout.list_hpslider, container, false);
        ImageView ivImage = imageLayout.findViewById(R.id.ivImage);
        RequestOptions options = new RequestOptions().error(R.drawable.icongrey);
        Glide.with(context).load(images.get(position)).apply(options).into(ivImage);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clickListener.onClick(position);
                } catch (Exception ignored) {
                }
            }
        });
        // The page view must be added to the container here; destroyItem removes that same view
        // when the pager drops the page.
        container.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
