/*
 * Button click handler that opens the about dialog of the activity it was built with.
 */
package com.quick.browser.bt;

import android.view.View;

class AboutClickListener implements View.OnClickListener {

    final BaseBtMainActivity activity;

    AboutClickListener(BaseBtMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAboutDialog();
    }
}
