/*
 * Mirrors WebView load progress onto the activity's progress bar, showing it while loading and
 * hiding it once progress reaches 100.
 */
package com.quick.browser.bt;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final HowToUseActivity activity;

    ProgressChromeClient(HowToUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // 更新 ProgressBar
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }
}
