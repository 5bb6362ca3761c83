/*
 * Footer click handler that signals a load-more request by calling the adapter's item listener
 * with a null view and a null item.
 */
package com.github.welvarel.result;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final SearchResultAdapter adapter;

    LoadMoreClickListener(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(null, null);
        }
    }
}
