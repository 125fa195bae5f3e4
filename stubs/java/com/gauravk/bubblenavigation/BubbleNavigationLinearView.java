// Stand-in for the BubbleNavigation library (com.gauravk.bubblenavigation), which no registry serves: a bottom bar whose
// BubbleToggleView children are its items; tapping one or setCurrentActiveItem(i) makes it the active one and tells the
// listener its child index (nothing happens when it already is active, as in the library).
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;

public class BubbleNavigationLinearView extends LinearLayout implements View.OnClickListener {
    private BubbleNavigationChangeListener listener;
    private int current = 0;

    public BubbleNavigationLinearView(Context context) {
        super(context);
    }

    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(this);
        ((BubbleToggleView) child).setActive(indexOfChild(child) == current);
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentActiveItem(int position) {
        if (position >= 0 && position < getChildCount()) onClick(getChildAt(position));
    }

    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        if (position < 0 || position == current) return;
        ((BubbleToggleView) getChildAt(current)).setActive(false);
        ((BubbleToggleView) v).setActive(true);
        current = position;
        if (listener != null) listener.onNavigationChanged(v, position);
    }
}
