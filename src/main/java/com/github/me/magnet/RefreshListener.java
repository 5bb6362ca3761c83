/*
 * Passes the refresh layout's pull-to-refresh gesture straight to the fragment's refresh method,
 * keeping only a reference to that fragment.
 */
package com.github.me.magnet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final MagnetXFragment fragment;

    RefreshListener(MagnetXFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.refresh();
    }
}
