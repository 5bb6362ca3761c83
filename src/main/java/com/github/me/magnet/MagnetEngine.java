/*
 * Loads site rules once from a JSON asset into a process-wide instance, filters them for callers,
 * and runs one rule's search in the background. search starts a SearchTask that fetches the page
 * with jsoup, selects result groups with the rule's group XPath, then pulls magnet, name, size,
 * hot, date and optional detail fields from each group. The resulting list, or null on failure,
 * reaches the SearchCallback on the main thread through onPostExecute. init must run before
 * getEnabledRules returns anything.
 */
package com.github.me.magnet;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.github.me.model.MagnetItem;
import com.github.me.model.RuleBean;
import com.github.me.model.XpathBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.seimicrawler.xpath.JXDocument;

public class MagnetEngine {

    public static MagnetEngine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Null until init loads it; a null parse result is replaced by an empty list.
     */
    private ArrayList<RuleBean> rules;

    /**
     * Holder class idiom: the instance is created lazily, and thread-safely by class
     * initialization, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final MagnetEngine INSTANCE = new MagnetEngine();
    }

    public void init(Context context) {
        if (context == null) return;
        // Once rules are loaded, later calls return here, so the asset is not read again.
        if (rules != null) return;
        rules = loadRules(context.getAssets());
        if (rules == null) {
            rules = new ArrayList<>();
        }
    }

    /**
     * With proxy true every enabled rule is returned; with false, rules flagged as proxy are
     * dropped as well. Each call builds a new list, which is empty before init.
     */
    public ArrayList<RuleBean> getEnabledRules(boolean proxy){
        if(rules == null) return new ArrayList<>();
        ArrayList<RuleBean> rs = new ArrayList<>();
        for (RuleBean r : rules) {
            if(r.isDisable()) continue;
            if (proxy){
                rs.add(r);
            }else{ // only access direct
                if(!r.isProxy()){
                    rs.add(r);
                }
            }
        }
        return rs;
    }

    /**
     * The TypeToken subclass carries the generic element type to Gson, which a plain ArrayList
     * class would lose to erasure.
     */
    public static ArrayList<RuleBean> parseRules(String json) {
        TypeToken<ArrayList<RuleBean>> type = new RuleListTypeToken();
        return new Gson().fromJson(json, type.getType());
    }

    /**
     * Reads the asset line by line and drops the line breaks, which JSON whitespace rules allow;
     * on an IO error the text read so far is still parsed, and each stream is closed in its own
     * try in finally.
     */
    private static ArrayList<RuleBean> loadRules(AssetManager assets) {
        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = assets.open("magnetw.json");
            br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String l;
            while ((l = br.readLine()) != null) {
                sb.append(l);
            }
        } catch (IOException io) {
            io.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        }
        return parseRules(sb.toString());
    }

    public interface SearchCallback {
        void onResults(ArrayList<MagnetItem> items);
    }

    /**
     * A null callback makes the call a no-op, and a null rule reports null at once on the calling
     * thread; otherwise the URL is fetched asynchronously. AsyncTask.execute is meant to be called
     * from the main thread.
     */
    public static void search(Object context, RuleBean rule, String url, SearchCallback callback) {
        if (callback == null) {
            return;
        }
        if (rule == null) {
            callback.onResults(null);
            return;
        }
        SearchTask st = new SearchTask(new WeakReference<>(context), rule, callback);
        st.execute(url);
    }

    /**
     * Concatenates root and path, then replaces every {k} and {p}; the keyword goes in as given,
     * with no URL encoding here. Example: root "R", path "/s/{k}-{p}", keyword "x", page 2 gives
     * "R/s/x-2".
     */
    public static String buildUrl(String rootUrl, String path, String keyword, int page) {
        String url = rootUrl + path;
        url = url.replace("{k}", keyword);
        url = url.replace("{p}", String.valueOf(page));
        return url;
    }

    /**
     * Runs one XPath over the given elements and returns the first match as text; null elements,
     * an empty XPath, no match or any selection error all give an empty string.
     */
    private static String extractText(Elements elements, String xpath) {
        String rs = "";
        if (elements == null || TextUtils.isEmpty(xpath)) return rs;
        try {
            JXDocument document = JXDocument.create(elements);
            List<Object> nodes = document.sel(xpath);
            if (nodes != null && nodes.size() > 0) {
                rs = nodes.get(0).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

    private static class SearchTask extends AsyncTask<String, Void, ArrayList<MagnetItem>> {

        private WeakReference<Object> contextRef;
        private RuleBean rule;
        private SearchCallback callback;

        public SearchTask(WeakReference<Object> context, RuleBean rule, SearchCallback callback) {
            this.contextRef = context;
            this.rule = rule;
            this.callback = callback;
        }

        @Override
        protected ArrayList<MagnetItem> doInBackground(String... strings) {
            // Only the first argument is used, as the page URL.
            String url = strings[0];
            Map<String, String> headers = new HashMap<>();
            Uri uri = Uri.parse(url);
            // Browser-like headers: host comes from the request URL, and origin and referer from
            // the rule's site URL.
            headers.put("user-agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_2) AppleWebKit/537.36 (KHTML, like Gecko) Safari/537.36");
            headers.put("accept-language", "en-US");
            headers.put("host", uri.getHost());
            headers.put("origin", rule.getUrl());
            headers.put("referer", rule.getUrl());
            Element doc = null;
            try {
                // Ten-second timeout; an IO error is logged and leaves doc null, which ends the
                // task with a null result.
                doc = Jsoup.connect(url).headers(headers).timeout(10000).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (doc == null) {
                Log.d("MagnetEngine", "document is null");
                return null;
            }
            XpathBean xbean = rule.getXpath();
            if (xbean == null) {
                Log.d("MagnetEngine", "xpath is null");
                return null;
            }
            // The group XPath runs from the page root's children, and the loop below then runs
            // each field XPath against one group at a time.
            JXDocument document = new JXDocument(doc.children());
            List<Object> elements = document.sel(xbean.getGroup());
            if (elements == null) {
                Log.e("MagnetEngine", "get group failed.");
                return null;
            }

            ArrayList<MagnetItem> ns = new ArrayList<>();
            for (Object o : elements) {
                // Selections that are not elements, such as text or attribute values, are skipped.
                if (o instanceof Element) {
                    Element oe = (Element) o;
                    // Wrapping a single group keeps each field XPath inside that group, so fields
                    // from different rows do not mix.
                    Elements eles = new Elements(new Element[]{oe});
                    String magnet = extractText(eles, xbean.getMagnet());
                    String name = extractText(eles, xbean.getName());
                    String size = extractText(eles, xbean.getSize());
                    String hot = extractText(eles, xbean.getHot());
                    String date = extractText(eles, xbean.getDate());
                    // For some rule ids a path-like value is rewritten into a magnet link built
                    // from its last segment.
                    magnet = MagnetUtils.toMagnetLink(rule.getId(), magnet);
                    XpathBean.DetailBean detail = xbean.getDetail();
                    String root = "";
                    String files = "";
                    // Without a detail root, the file list and a fallback hash come from the group
                    // itself, and the fallback is used only when the main magnet is empty; with a
                    // root, only the root value is extracted and files stay empty.
                    if (detail != null) {
                        if (TextUtils.isEmpty(detail.root)) {
                            files = extractText(eles, detail.files);
                            String detailBtih = extractText(eles, detail.magnet);
                            if (TextUtils.isEmpty(magnet) && !TextUtils.isEmpty(detailBtih)) {
                                magnet = detailBtih;
                            }
                        } else {
                            root = extractText(eles, detail.root);
                            Log.d("root: ", root);
                        }
                    }

                    // A group is kept if it has a magnet or a detail root, so this path can return
                    // an empty list but never null.
                    if (!TextUtils.isEmpty(magnet) || !TextUtils.isEmpty(root)) {
                        MagnetItem item = new MagnetItem(magnet, name, size, date, hot);
                        item.detail_files = files;
                        item.detail_root = root;
                        Log.d("MagnetEngine", "Magnet item: " + item.toString());
                        ns.add(item);
                    }
                }
            }
            return ns;
        }

        @Override
        protected void onPostExecute(ArrayList<MagnetItem> items) {
            super.onPostExecute(items);
            if (callback != null) {
                callback.onResults(items);
            }
        }
    }

}
