/*
 * Confirm-button handler for the download prompt. It closes the dialog, then defers to
 * MagnetUtils.openOrDownload with the two stored URLs.
 */
package com.github.braretro.magnet;

import android.app.Activity;
import android.content.DialogInterface;

final class OpenOrDownloadListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String magUrl;
    final String dlUrl;

    OpenOrDownloadListener(final Activity activity, final String magUrl, final String dlUrl) {
        this.activity = activity;
        this.magUrl = magUrl;
        this.dlUrl = dlUrl;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Closed first, so the dialog is gone before any app launch.
        dialog.dismiss();
        MagnetUtils.openOrDownload(this.activity, this.magUrl, this.dlUrl);
    }
}
