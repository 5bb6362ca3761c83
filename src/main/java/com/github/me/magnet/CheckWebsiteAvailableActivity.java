/*
 * Visits the site of each enabled rule in turn in a WebView built in code, and shows progress as a
 * position over the total. onCreate collects the urls, and initWebView configures the WebView and
 * loads the first one. After that, CheckWebsiteClient increments currentIndex and calls
 * showCurrentUrl on each outcome. The walk stops once the index passes the end of the list, and
 * onDestroy destroys the WebView.
 */
package com.github.me.magnet;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.me.R;
import com.github.me.model.RuleBean;

import java.util.ArrayList;
import java.util.Locale;

public class CheckWebsiteAvailableActivity extends AppCompatActivity {
    private ArrayList<String> urls;

    /**
     * Position in urls of the site being loaded; CheckWebsiteClient advances it from the same
     * package, so it has no private modifier.
     */
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_website);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow enabled here is handled in onOptionsItemSelected, which treats it as
            // back.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("");

        ArrayList<RuleBean> rules = MagnetEngine.getInstance().getEnabledRules(false);
        urls = new ArrayList<>();
        // Only each rule's url is kept, in rule order, so the total shown in the progress text
        // equals the number of enabled rules.
        for (int i = 0; i < rules.size(); i++) {
            RuleBean rule = rules.get(i);
            urls.add(rule.getUrl());
        }
        // statusText has to be assigned before initWebView, because initWebView ends by calling
        // showCurrentUrl, which writes to it.
        statusText = findViewById(R.id.text);
        webView = new WebView(this);
        initWebView();
    }

    private WebView webView;

    @Override
    protected void onDestroy() {
        // Ends the check, so the WebView stops loading and holds this screen no longer.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private TextView statusText;

    final void showCurrentUrl() {
        // All sites have been checked
        if (currentIndex >= urls.size()) {
            // With an empty url list this returns straight away, so nothing loads and the status
            // text is never updated.
            return;
        }
        // The position shown is 1-based: with currentIndex 0 and three urls it shows 1/3, and with
        // currentIndex 2 it shows 3/3.
        statusText.setText(String.format(Locale.getDefault(), "正在检查... %d/%d", currentIndex + 1, urls.size()));
        webView.loadUrl(urls.get(currentIndex));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//允许使用js
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 this lets https pages load http sub-resources; older versions lack the
            // setting and skip it.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebChromeClient(new WebChromeClient());
        // The client must be in place before the first load, so that its callbacks count the first
        // page as well.
        webView.setWebViewClient(new CheckWebsiteClient(this));
        showCurrentUrl();
    }
}
