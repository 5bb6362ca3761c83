package com.github.me.magnet;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Each outcome, success or error, increments currentIndex and loads the next url, so a failing
 * site does not stop the run.
 */
class CheckWebsiteClient extends WebViewClient {
    final CheckWebsiteAvailableActivity activity;

    CheckWebsiteClient(CheckWebsiteAvailableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d("CheckWebsite", "onPageFinished: " + url);
        activity.currentIndex++;
        activity.showCurrentUrl();
    }

    /**
     * Error callback with an int code, used on older platform versions.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.e("CheckWebsite", "onReceivedError failingUrl: " + failingUrl + " errorCode: " + errorCode + " description: " + description);
        activity.currentIndex++;
        activity.showCurrentUrl();
    }

    /**
     * Fires for responses with HTTP status 400 or above; that site is then counted as checked.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        Log.e("CheckWebsite", "onReceivedHttpError error: " + " url: " + request.getUrl());
        activity.currentIndex++;
        activity.showCurrentUrl();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default super call cancels the load, so a site with a certificate problem is counted
        // as checked without loading.
        super.onReceivedSslError(view, handler, error);
        Log.e("CheckWebsite", "onReceivedSslError error: " + error.toString());
        activity.currentIndex++;
        activity.showCurrentUrl();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Log.e("CheckWebsite", "onReceivedError error: " + error.toString() + " url: " + request.getUrl());
        activity.currentIndex++;
        activity.showCurrentUrl();
    }
}
