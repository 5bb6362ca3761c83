/*
 * Turns the keyboard's search action in the input field into a performSearch call.
 */
package com.quick.browser.bt;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BaseBtMainActivity activity;

    SearchEditorActionListener(BaseBtMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the search action as consumed; any other action returns false so
        // the field's default handling applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.performSearch();
            return true;
        }
        return false;
    }
}
