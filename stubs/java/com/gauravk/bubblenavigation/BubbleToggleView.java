// Stand-in for the BubbleNavigation library (com.gauravk.bubblenavigation), which no registry serves: one bottom-bar item
// (its icon and title are the layout's children); active or not, as BubbleNavigationLinearView sets it.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BubbleToggleView extends LinearLayout {
    private boolean active;

    public BubbleToggleView(Context context) {
        super(context);
    }

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
        setSelected(active);
    }
}
