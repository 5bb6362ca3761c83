/*
 * Closes the help dialog and opens the help web page through the view intent built by AppIntents.
 */
package com.github.welvarel;

import android.content.Intent;
import android.view.View;

import com.github.braretro.util.AppIntents;

class HelpLinkClickListener implements View.OnClickListener {

    final HowToUseDialog dialog;

    HelpLinkClickListener(HowToUseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = AppIntents.createViewIntent("https://help.example/how-to-use.html");
        // Started from the dialog's own context, so it launches from whatever context created the
        // dialog.
        dialog.getContext().startActivity(intent);
    }
}
