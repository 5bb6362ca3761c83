/*
 * Builds and caches the list of enabled search sources from a JSON string kept in ConfigStore
 * under the key src. One instance is shared through a holder class; getSources parses on the first
 * call, or again whenever the cache is null or empty, and returns a fresh copy each time. The JSON
 * must be an object with an update string and a source array whose entries carry enable, title,
 * url and format.
 */
package com.quick.browser.bt.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.github.braretro.ConfigStore;

public final class SourceManager {


    public static SourceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    private static class SingletonHolder {
        private static final SourceManager INSTANCE = new SourceManager();
    }


    private ArrayList<Source> loadSources(Context context) {
        if (context == null) {
            return null;
        }
        ArrayList<Source> list = null;
        String srcJson = ConfigStore.getValue(context, "src");
        // A missing or empty value yields null rather than an empty list.
        if (!TextUtils.isEmpty(srcJson)) {
            list = new ArrayList<>();
            try {
                JSONObject srcObj = new JSONObject(srcJson);
                // A missing update key throws JSONException, which stops parsing before any source
                // is read.
                String update = srcObj.getString("update");
                JSONArray sourceArray = srcObj.getJSONArray("source");
                if (sourceArray != null && sourceArray.length() > 0) {
                    for (int i = 0; i < sourceArray.length(); i++) {
                        JSONObject sourceObj = sourceArray.getJSONObject(i);
                        // Entries with enable false are skipped; a missing key in any entry throws
                        // and ends the loop, keeping the sources already added.
                        boolean isEnable = sourceObj.getBoolean("enable");
                        if (isEnable) {
                            String title = sourceObj.getString("title");
                            String url = sourceObj.getString("url");
                            String format = sourceObj.getString("format");
                            Source source = new Source(title, format, url);
                            list.add(source);
                        }
                    }
                }
            } catch (JSONException e) {
                // Parse errors are only logged, so the result is whatever was collected before the
                // error, possibly an empty list.
                e.printStackTrace();
            }
        }
        return list;
    }

    private ArrayList<Source> sources;

    public ArrayList<Source> getSources(Context context) {
        // An empty result is not treated as cached, so an empty or broken config is reread on
        // every call.
        if (sources == null || sources.isEmpty()) {
            sources = loadSources(context);
        }
        // Callers get their own list, so adding or removing entries leaves the cache alone; the
        // Source objects themselves are shared.
        return sources == null ? new ArrayList<>() : new ArrayList<>(sources);
    }

}
