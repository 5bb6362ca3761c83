/*
 * Dialog button handler that dismisses the about dialog and opens a fixed feedback form address
 * through BrowserLauncher, using the activity it holds.
 */
package com.quick.browser.bt;

import android.content.DialogInterface;

import com.quick.browser.BrowserLauncher;

class FeedbackClickListener implements DialogInterface.OnClickListener {
    final BaseBtMainActivity activity;

    FeedbackClickListener(BaseBtMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BrowserLauncher.openUrl(activity, "https://forms.example/f/feedback");
    }
}
