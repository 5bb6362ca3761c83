/*
 * Handles a picked history word by putting it in the search field with the cursor at its end,
 * moving it to the top of history and searching it.
 */
package com.quick.browser.bt;

import com.quick.browser.bt.history.HistorySelectListener;

class HistoryItemListener implements HistorySelectListener {
    final BaseBtMainActivity activity;

    HistoryItemListener(BaseBtMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String word) {
        activity.searchInput.setText(word);
        activity.searchInput.setSelection(word.length());
        activity.addToHistory(word);
        activity.onSearch(word);
    }
}
