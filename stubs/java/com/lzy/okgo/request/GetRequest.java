// Stand-in for OkGo's GET request (not served by any registry): runs the call on OkHttp's threads
// and delivers the converted body, or the error, to the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            deliver(main, callback, new Response<T>(null, e));
            return;
        }
        OkGo.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, new Response<T>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code());
                    }
                    response = new Response<>(callback.convertResponse(raw), null);
                } catch (Throwable e) {
                    response = new Response<>(null, e);
                } finally {
                    raw.close();
                }
                deliver(main, callback, response);
            }
        });
    }

    private static <T> void deliver(Handler main, final AbsCallback<T> callback, final Response<T> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
