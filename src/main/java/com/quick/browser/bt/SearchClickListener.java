/*
 * Search button click handler that runs performSearch, the same path the keyboard search action
 * uses.
 */
package com.quick.browser.bt;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final BaseBtMainActivity activity;

    SearchClickListener(BaseBtMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.performSearch();
    }
}
