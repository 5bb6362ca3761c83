/*
 * Click handler for a row's delete icon that reports the row's word to the adapter's action
 * listener, and does nothing when that listener is null.
 */
package com.quick.browser.bt.history;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final HistoryAdapter adapter;
    final String item;

    DeleteClickListener(HistoryAdapter adapter, String item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDelete(item);
        }
    }
}
