/*
 * Click listener that only closes the HowToUseDialog it was built with; it holds no other state.
 */
package com.github.welvarel;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final HowToUseDialog dialog;

    DismissClickListener(HowToUseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
