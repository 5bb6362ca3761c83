/*
 * Enables pull-to-refresh only while the result WebView is scrolled to the top, so scrolling up
 * inside a page does not reload it.
 */
package com.quick.browser.bt.result;

import android.view.ViewTreeObserver;

class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    final ResultFragment fragment;

    ScrollChangeListener(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        // Both fields are null until bindViews and loadData have run.
        if (fragment.swipeRefresh != null && fragment.webView != null) {
            fragment.swipeRefresh.setEnabled(fragment.webView.getScrollY() == 0);
        }
    }
}
