// Stand-in for the BubbleNavigation library (com.gauravk.bubblenavigation), which no registry serves: told which item became active.
package com.gauravk.bubblenavigation.listener;

import android.view.View;

public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
