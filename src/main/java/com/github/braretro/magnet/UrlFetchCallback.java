package com.github.braretro.magnet;

import android.app.Activity;

import com.github.braretro.util.AppIntents;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * Handles the GET started by fetchAndOpen. On success it opens the response body as a URL. On
 * error or any exception it falls back to the download URL.
 */
final class UrlFetchCallback extends StringCallback {
    final Activity activity;
    final String downloadUrl;

    UrlFetchCallback(final Activity activity, final String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onError(final Response<String> response) {
        super.onError(response);
        MagnetUtils.startUrlIntent(this.activity, this.downloadUrl);
    }

    @Override
    public void onSuccess(final Response<String> response) {
        try {
            final String url = response.body();
            this.activity.startActivity(AppIntents.createViewIntent(url));
        } catch (Exception e) {
            e.printStackTrace();
            MagnetUtils.startUrlIntent(this.activity, this.downloadUrl);
        }
    }
}
