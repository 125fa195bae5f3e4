package com.solrato.www.solrato.adapters;

import android.content.Context;

import com.solrato.www.solrato.models.ModelSectionBannerBottom;

import java.util.ArrayList;
import java.util.List;

// The section's bottom banners: the same image pages as AdapterHPSlider (and its SliderClickListener).
public class AdapterHPSectionBannersBottomPagination extends AdapterHPSlider {

    public AdapterHPSectionBannersBottomPagination(Context context, List<ModelSectionBannerBottom> list, SliderClickListener clickListener) {
        super(clickListener, context, new ArrayList<String>());
        for (ModelSectionBannerBottom banner : list) {
            images.add(banner.getSectionBottomBannerApp());
        }
    }
}
