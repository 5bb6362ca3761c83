/*
 * Runs MainActivity's search when the soft keyboard's search action is pressed in the query box.
 */
package com.github.welvarel;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final MainActivity activity;

    EditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_SEARCH) {
            activity.search();
            // Returning true consumes the search action; any other action id returns false, so the
            // framework handles it as usual.
            return true;
        }
        return false;
    }
}
