/*
 * Shows one source's search results in a WebView that is created only when its tab first becomes
 * visible. newInstance puts the URL in the arguments, readArguments copies it into url, bindViews
 * finds the refresh layout, progress bar and container, and loadData builds the WebView, hooks the
 * scroll listener and loads the URL. ProgressChromeClient, RefreshListener and
 * ScrollChangeListener read the package-private fields directly. Back presses go to the WebView's
 * history first.
 */
package com.quick.browser.bt.result;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.github.braretro.magnet.ActionDialog;
import com.quick.browser.DebugLog;
import com.quick.browser.R;

public class ResultFragment extends LazyFragment implements BackHandler, ResultMarker {

    /**
     * Read directly by the listener classes in this package; webView stays null until loadData
     * runs.
     */
    SwipeRefreshLayout swipeRefresh;
    WebView webView;
    ProgressBar progressBar;
    private FrameLayout container;
    private String url;

    @SuppressLint("SetJavaScriptEnabled")
    private WebView createWebView() {
        FragmentActivity activity = getActivity();
        WebView webView = new WebView(activity);
        // The WebView is added from code, so the container holds one only after the tab has
        // loaded.
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(createWebViewClient());
        WebSettings webSettings = webView.getSettings();
        // The result pages and the client's link-collecting script both run JavaScript.
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure content; the setting exists
            // from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        return webView;
    }

    /**
     * Subclasses may override this to use another client; each call makes a new ActionDialog for
     * the activity.
     */
    protected WebViewClient createWebViewClient() {
        // url must already be set by readArguments, which onCreate runs before any load.
        return new MagnetWebViewClient(getActivity(), url,  new ActionDialog(getActivity()));

    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The listener was added in loadData. webView is null when this tab never loaded. The
            // view is still attached here, so the removal reaches the observer that holds it.
            webView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        super.onDestroyView();
    }

    /**
     * The URL travels in the arguments so it survives the fragment being recreated.
     */
    public static ResultFragment newInstance(String url) {
        ResultFragment fragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean handleBackPressed() {
        // Steps back in the WebView's history; false when nothing has loaded or there is no
        // earlier page, leaving the press to the activity.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    /**
     * One instance per fragment, so onDestroyView removes the same object that loadData added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ScrollChangeListener(this);

    @Override
    protected void loadData() {
        webView = createWebView();
        webView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        DebugLog.debug("load url: " + url);
        webView.loadUrl(url);
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            String urlStr = arguments.getString("url");
            // A missing or empty url argument becomes an empty string here, never null.
            if (TextUtils.isEmpty(urlStr)) {
                url = "";
            } else {
                url = urlStr;
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false; the fragment manager attaches the returned view.
        return layoutInflater.inflate(R.layout.layout_container, viewGroup, false);
    }

    @Override
    protected void bindViews(View contentView) {
        swipeRefresh = contentView.findViewById(R.id.swipeRefreshLayout);
        progressBar = contentView.findViewById(R.id.progressBar);
        container = contentView.findViewById(R.id.container);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    }

}
