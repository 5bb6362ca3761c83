/*
 * Web screen that loads a bundled help page into a WebView, with an up button and a progress bar
 * updated by ProgressChromeClient.
 */
package com.quick.browser.bt;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quick.browser.AbsWebActivity;
import com.quick.browser.R;

public class HowToUseActivity extends AbsWebActivity {

    /**
     * Package-visible so ProgressChromeClient can update it.
     */
    ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(getTitleText());

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        // The client is attached before loadUrl so progress from the first load is reported.
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.loadUrl(getUrl());
    }

    /**
     * Subclasses can override the page and title; both are read once in onCreate.
     */
    protected String getUrl() {
        return "file:///android_asset/doc/如何使用.html";
    }

    protected String getTitleText() {
        return "如何使用";
    }
}
