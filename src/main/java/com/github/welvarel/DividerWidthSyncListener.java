/*
 * One-shot layout listener that makes MainActivity's divider exactly as wide as its title once the
 * title has been measured.
 */
package com.github.welvarel;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class DividerWidthSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MainActivity activity;

    DividerWidthSyncListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the resize runs on the first layout pass only, and not after every
        // later layout.
        activity.titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = activity.titleView.getWidth();
        ViewGroup.LayoutParams layoutParams = activity.divider.getLayoutParams();
        layoutParams.width = width;
        activity.divider.setLayoutParams(layoutParams);
    }
}
