/*
 * Reacts to a new sort choice by reloading the fragment's list, unless its refresh layout is busy.
 */
package com.github.me.magnet;

import android.widget.Toast;

import com.scwang.smartrefresh.layout.constant.RefreshState;

class SortChangeListener implements SortController.SortListener {
    final MagnetXFragment fragment;

    SortChangeListener(MagnetXFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortChanged(String sort) {
        if (this.fragment.refreshLayout != null) {
            // Any state other than None means a refresh or load is running, so the user is asked
            // to retry later and no reload starts; otherwise the no-more-data flag is cleared so
            // paging can go on after the refresh.
            if (this.fragment.refreshLayout.getState() != RefreshState.None) {
                Toast.makeText(this.fragment.getContext(), "数据加载中，请稍后再试", Toast.LENGTH_SHORT).show();
            } else {
                this.fragment.refreshLayout.resetNoMoreData();
                this.fragment.refresh();
            }
        }
    }
}
