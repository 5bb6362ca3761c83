/*
 * Copies the tapped view's text into the main screen's query box, then runs that screen's search.
 */
package com.github.welvarel;

import android.view.View;
import android.widget.TextView;

/**
 * A hot-tag tap: the tag's text goes into the search box and is searched.
 */
class TagClickListener implements View.OnClickListener {

    final MainActivity activity;

    TagClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the listener to be set only on TextViews; any other view throws
        // ClassCastException.
        activity.queryInput.setText(((TextView) v).getText());
        activity.search();
    }
}
