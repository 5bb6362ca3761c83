/*
 * Handles the swipe-to-refresh gesture by reloading the fragment's WebView when one exists.
 */
package com.quick.browser.bt.result;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ResultFragment fragment;

    RefreshListener(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.webView != null) {
            fragment.webView.reload();
        }
        // The spinner is stopped at once; the progress bar shows the reload instead.
        fragment.swipeRefresh.setRefreshing(false);
    }
}
