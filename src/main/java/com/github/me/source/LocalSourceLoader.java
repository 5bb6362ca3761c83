/*
 * Loads the site configurations from a bundled asset and caches them in a process-wide singleton.
 * The asset text is used as JSON if it starts with a brace; otherwise it is Base64-decoded first.
 * Gson then parses it into a PageResult. getEnabledPages serves from the cache when it holds
 * pages, otherwise calls ensureLoaded, then filters out disabled pages.
 */
package com.github.me.source;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;
import android.util.Log;

import com.github.me.internal.model.PageInfo;
import com.github.me.internal.model.PageResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LocalSourceLoader {

    /**
     * Null until a load succeeds. It is reloaded on each ensureLoaded call while hasPages is
     * false.
     */
    private PageResult result;

    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is created
     * lazily and once, without explicit locking.
     */
    private static class InstanceHolder {

        private static final LocalSourceLoader INSTANCE = new LocalSourceLoader();
    }

    public static LocalSourceLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private PageResult loadPageResult(Context context) {
        AssetManager assets = context.getAssets();
        // readAsset joins lines with no separator, so line breaks inside the asset disappear
        // before the brace check and decoding.
        String json = readAsset(assets, "font");
        if (!json.startsWith("{")) {
            // Decoded bytes become a String in the platform default charset, which is UTF-8 on
            // Android.
            json = new String(Base64.decode(json, Base64.NO_WRAP));
        }
        Log.e("LocalSourceLoader", " json : " + json);
        PageResult pageResult = null;
        try {
            Gson gson = new Gson();
            pageResult = gson.fromJson(json, PageResult.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Log.e("LocalSourceLoader", " gson error: " + e.getMessage());
        }
        if (pageResult == null) {
            Log.e("LocalSourceLoader", " load PageInfo result is empty");
        } else {
            // If the JSON has no page array this throws NullPointerException. ensureLoaded catches
            // it, so result keeps its previous value.
            Log.d("LocalSourceLoader", "Page Result size: " + pageResult.page.size());
        }
        return pageResult;
    }

    public void ensureLoaded(Context context) {
        if (context == null) {
            throw new RuntimeException("MagnetManager init failed: context is null");
        }
        // 只有在数据真正为空的时候才去重新加载
        if (!hasPages()) {
            // Any exception, including the IOException readAsset rethrows unchecked, is swallowed
            // and leaves result unchanged.
            try {
                result = loadPageResult(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new list of enabled pages, an empty list if none are enabled, or null when nothing
     * could be loaded.
     */
    public List<PageInfo> getEnabledPages(Context context) {
        if (hasPages()) {
            return filterEnabled(result.page);
        }
        ensureLoaded(context);
        // A loaded result whose page list is null or empty still reaches here and yields an empty
        // list.
        if (result != null) {
            return filterEnabled(result.page);
        }
        // 读取失败
        return null;
    }

    public boolean hasPages() {
        return result != null && result.page != null && result.page.size() > 0;
    }

    private List<PageInfo> filterEnabled(List<PageInfo> pageList) {
        List<PageInfo> list = new ArrayList<>();
        if (pageList != null && pageList.size() > 0) {
            for (int i = 0; i < pageList.size(); i++) {
                PageInfo info = pageList.get(i);
                if (info.isEnable()) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    private String readAsset(AssetManager assets, String resource) {
        try {
            StringBuilder sb = new StringBuilder();
            // An IOException from a missing asset propagates through sneakyThrow to the caller
            // unchanged.
            InputStream is = assets.open(resource);
            BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            br.close();
            return sb.toString();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased, so the original checked throwable is rethrown without being
     * declared. The RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
