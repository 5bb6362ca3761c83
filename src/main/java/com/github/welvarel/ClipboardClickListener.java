package com.github.welvarel;

import android.view.View;

import com.github.common.ClipboardHelper;

/**
 * Result-mode label click: lets the user choose a result mode through ClipboardHelper and shows
 * its label.
 */
class ClipboardClickListener implements View.OnClickListener {

    final MainActivity activity;

    ClipboardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardHelper.chooseResultMode(activity, new QueryResultListener(this));
    }
}
