/*
 * Opens the usage help screen, HowToUseActivity, when the result activity's help view is clicked.
 */
package com.quick.browser.bt.result;

import android.content.Intent;
import android.view.View;

import com.quick.browser.bt.HowToUseActivity;

class HelpClickListener implements View.OnClickListener {
    final SimpleResultActivity activity;

    HelpClickListener(SimpleResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HowToUseActivity.class));
    }
}
