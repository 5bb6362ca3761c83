package com.github.welvarel;

import android.view.View;

import com.github.common.ClipboardHelper;

/**
 * Result-mode label click: asks ClipboardHelper for text and shows whatever comes back in the
 * label.
 */
class ClipboardClickListener implements View.OnClickListener {

    final MainActivity activity;

    ClipboardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardHelper.requestClipboard(activity, new QueryResultListener(this));
    }
}
