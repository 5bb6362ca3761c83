/*
 * Receives the answer of the link-collecting script and rebuilds the client's urls from it: one
 * inner list per anchor, holding that anchor's attribute values split on the -&- separator.
 */
package com.quick.browser.bt.result;

import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONTokener;

import com.quick.browser.DebugLog;

class JsResultCallback implements ValueCallback<String> {
    final MagnetWebViewClient client;

    JsResultCallback(MagnetWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onReceiveValue(String value) {
        // Cleared first, so a failed parse leaves the list empty instead of keeping links from an
        // earlier page.
        client.urls.clear();
        try {
            // The script's answer comes as a JSON string: `"[\"x-&-y\"]"` reads back as
            // `["x-&-y"]`, escapes and all, then splits into x and y.
            String json = (String) new JSONTokener(value).nextValue();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String[] listStr = jsonArray.getString(i).split("-&-");
                ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(listStr));
                client.urls.add(arrayList);
            }
        } catch (Exception e) {
            // Any failure, such as a null value or a result that is not a JSON string, is only
            // logged.
            DebugLog.error("onReceiveValue Exception: " + e.getMessage());
        }
        DebugLog.debug("callJsToGetAllATagValues size: " + client.urls.size());
    }
}
