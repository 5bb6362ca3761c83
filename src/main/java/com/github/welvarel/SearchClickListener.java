/*
 * Search button listener; all validation happens in MainActivity.search, which it calls directly.
 */
package com.github.welvarel;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final MainActivity activity;

    SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.search();
    }
}
