/*
 * Requests the next page when scrolling stops with the footer row visible.
 */
package com.github.welvarel.result;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ScrollLoadListener extends RecyclerView.OnScrollListener {
    final SwipeRefreshFragment fragment;

    ScrollLoadListener(SwipeRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The check runs only once scrolling settles, so a fling causes at most one check.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager lm = (LinearLayoutManager) fragment.getLayoutManager();
            RecyclerView.Adapter adapter = fragment.getAdapter();
            if (lm != null && adapter != null) {
                int lastVisibleItem = lm.findLastVisibleItemPosition();
                // Bottom means the last visible position is the footer, e.g. position 20 when 20
                // items make a count of 21; a load already in progress suppresses it.
                boolean isBottom = !fragment.loading && (lastVisibleItem == adapter.getItemCount() - 1);
                if (isBottom) {
                    fragment.loadMore();
                    // The flag stops further idle scrolls from requesting pages until the
                    // fragment's result handler clears it.
                    fragment.markLoading();
                }
            }
        }
    }

}
