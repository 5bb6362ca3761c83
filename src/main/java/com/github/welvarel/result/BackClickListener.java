/*
 * Toolbar navigation click handler that passes the click to the search result activity's back
 * handling.
 */
package com.github.welvarel.result;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    BackClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
