/*
 * Click handler for a whole history row that passes the row's word to the adapter's action
 * listener, if one is set.
 */
package com.quick.browser.bt.history;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final HistoryAdapter adapter;
    final String item;

    ItemClickListener(HistoryAdapter adapter, String item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item);
        }
    }
}
