package com.github.me.magnet;

import android.graphics.Bitmap;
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
 * site does not stop the run. A load counts once: further callbacks of the same load are ignored
 * until the next page starts.
 */
class CheckWebsiteClient extends WebViewClient {
    final CheckWebsiteAvailableActivity activity;
    private boolean counted;

    CheckWebsiteClient(CheckWebsiteAvailableActivity activity) {
        this.activity = activity;
    }

    private void next() {
        if (counted) {
            return;
        }
        counted = true;
        activity.currentIndex++;
        activity.showCurrentUrl();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        counted = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d("CheckWebsite", "onPageFinished: " + url);
        next();
    }

    /**
     * Error callback with an int code, used on older platform versions. On newer ones the base
     * class forwards main-frame errors here from the request overload below.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.e("CheckWebsite", "onReceivedError failingUrl: " + failingUrl + " errorCode: " + errorCode + " description: " + description);
        next();
    }

    /**
     * Fires for responses with HTTP status 400 or above; when it is the page itself, not one of
     * its images or scripts, that site is then counted as checked.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        Log.e("CheckWebsite", "onReceivedHttpError error: " + " url: " + request.getUrl());
        if (request.isForMainFrame()) {
            next();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default super call cancels the load, so a site with a certificate problem is counted
        // as checked without loading.
        super.onReceivedSslError(view, handler, error);
        Log.e("CheckWebsite", "onReceivedSslError error: " + error.toString());
        next();
    }

    /**
     * The super call hands main-frame errors to the int-code overload, which counts the site.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Log.e("CheckWebsite", "onReceivedError error: " + error.toString() + " url: " + request.getUrl());
    }
}
