/*
 * Bridges the refresh layout's load-more gesture to the fragment's loadMore, so pulling past the
 * end of the list asks the fragment for more results.
 */
package com.github.me.magnet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener {
    final MagnetXFragment fragment;

    LoadMoreListener(MagnetXFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.loadMore();
    }
}
