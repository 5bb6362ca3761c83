// Stand-in for OkGo's StringCallback (not served by any registry): the response body as text.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        return response.body().string();
    }
}
