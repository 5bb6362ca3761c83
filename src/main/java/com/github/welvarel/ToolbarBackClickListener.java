/*
 * Toolbar navigation listener that behaves like a system back press on MagnetXActivity.
 */
package com.github.welvarel;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {

    final MagnetXActivity activity;

    ToolbarBackClickListener(MagnetXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
