/*
 * Routes a click to the result activity's onBackPressed, so the on-screen back button acts like
 * the back key.
 */
package com.quick.browser.bt.result;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SimpleResultActivity activity;

    BackClickListener(SimpleResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
