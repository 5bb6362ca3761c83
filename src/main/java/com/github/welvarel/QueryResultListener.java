/*
 * Callback that writes the result-mode text chosen through ClipboardHelper onto MainActivity's
 * result-mode label, reaching it through the owning click listener.
 */
package com.github.welvarel;

import com.github.common.ClipboardHelper;

class QueryResultListener implements ClipboardHelper.ClipboardCallback {

    final ClipboardClickListener listener;

    QueryResultListener(ClipboardClickListener owner) {
        this.listener = owner;
    }

    @Override
    public void onText(String text) {
        listener.activity.resultModeView.setText(text);
    }
}
