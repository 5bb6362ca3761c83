/*
 * Closes the help dialog and opens the source URL held by CoreInitializer, using a view intent
 * started from the dialog's context.
 */
package com.github.welvarel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.github.braretro.CoreInitializer;
import com.github.braretro.util.AppIntents;

class SourceLinkClickListener implements View.OnClickListener {

    final HowToUseDialog dialog;

    SourceLinkClickListener(HowToUseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Any exception while reading the URL, building the intent or starting the activity is
        // printed and dropped, so the tap then shows nothing.
        try {
            String sourceUrl = CoreInitializer.getInstance().getSourceUrl();
            Context context = dialog.getContext();
            Intent intent = AppIntents.createViewIntent(sourceUrl);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
