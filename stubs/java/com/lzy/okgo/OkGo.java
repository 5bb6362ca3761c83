// Stand-in for the OkGo HTTP library (not served by any registry): only the GET request this app
// makes, handed on to OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public final class OkGo {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
