/*
 * Starts a plain ACTION_VIEW intent for the parsed url with no chooser, so the system picks the
 * handling app.
 */
package com.quick.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a page in whatever browser handles it.
 */
public final class BrowserLauncher {

    /**
     * A failure, such as no browser installed, is only logged.
     */
    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            DebugLog.error("openUrl failed: " + e.getMessage());
        }
    }
}
