/*
 * Confirm-button handler for the install prompt; it opens the stored URL as a view intent.
 */
package com.github.braretro.magnet;

import android.app.Activity;
import android.content.DialogInterface;

import com.github.braretro.util.AppIntents;

final class OpenUrlListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String url;

    OpenUrlListener(final Activity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // A failure to start, such as no app able to view the URL, is printed and otherwise
        // ignored.
        try {
            this.activity.startActivity(AppIntents.createViewIntent(this.url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
