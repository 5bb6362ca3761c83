/*
 * Mirrors the WebView's loading progress in the result fragment's progress bar, showing it below
 * 100 and hiding it once the page reports 100.
 */
package com.quick.browser.bt.result;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final ResultFragment fragment;

    ProgressChromeClient(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        if (progress >= 100) {
            // progressBar is set in bindViews, which runs before loadData attaches this client.
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar.setProgress(progress);
        }
    }
}
