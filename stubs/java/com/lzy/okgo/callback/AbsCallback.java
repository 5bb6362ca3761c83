// Stand-in for OkGo's callback base (not served by any registry): turns the OkHttp response into T
// and receives the outcome on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Exception;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
