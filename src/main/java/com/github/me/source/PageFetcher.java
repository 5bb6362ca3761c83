/*
 * Builds search URLs for one site configuration and keyword, then fetches and parses them off the
 * main thread. The fetcher keeps the current page number, starting at 1, and an optional sort
 * name. nextPage, resetPage and setSortName change the state the next load uses. load starts an
 * AsyncTask that downloads the page with Jsoup, hands the document to PageParser, and delivers the
 * list to the callback on the main thread.
 */
package com.github.me.source;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.github.me.internal.model.PageInfo;
import com.github.me.internal.model.PageSort;
import com.github.me.model.NormalSeed;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PageFetcher {

    /**
     * One-based page number substituted for {page}.
     */
    private int page = 1;
    private final String word;

    private String sortName;
    private final PageInfo info;

    public PageFetcher(PageInfo info, String word) {
        this.info = info;
        this.word = word;
    }

    public String buildUrl() {
        return buildUrlFor(sortName, page);
    }

    /**
     * With no sort name, the first sort's template is used; otherwise the sort whose name matches
     * ignoring case. A sort name that matches no sort gives an empty string.
     */
    public String buildUrlFor(String sortName, int page) {
        // Throws if the sort list is null or empty. Example: host "H", template
        // "/s/{word}/{page}", word "cat" and page 2 give "H/s/cat/2".
        if (TextUtils.isEmpty(sortName)) {
            String url = info.getSort().get(0).url;
            url = url.replace("{word}", word).replace("{page}", String.valueOf(page));
            return info.getHost() + url;
        }
        List<PageSort> sorts = info.getSort();
        for (PageSort sort : sorts) {
            if (sortName.equalsIgnoreCase(sort.name)) {
                return buildUrlForSort(sort, page);
            }
        }
        return "";
    }

    private String buildUrlForSort(PageSort sort, int page) {
        String url = sort.url;
        url = url.replace("{word}", word).replace("{page}", String.valueOf(page));
        return info.getHost() + url;
    }

    /**
     * True only when a first sort exists and has a non-empty name. A single unnamed sort therefore
     * counts as no sort choice.
     */
    public boolean hasSort() {
        List<PageSort> sorts = info.getSort();
        return sorts != null && sorts.size() > 0 && !TextUtils.isEmpty(sorts.get(0).name);
    }

    public List<PageSort> getSort() {
        return info.getSort();
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    /**
     * Each call starts a new task, and AsyncTask.execute must be called on the main thread.
     */
    public void load(FetchCallback listener) {
        FetchTask task = new FetchTask(listener);
        task.execute(this);
    }

    public void nextPage() {
        page++;
    }

    public void resetPage() {
        page = 1;
    }

    private static void logUrl(String url) {
    }

    /**
     * The URL is built in the background, so the sort and page are read when the task runs, not
     * when load is called.
     */
    private static class FetchTask extends AsyncTask<PageFetcher, Void, List<NormalSeed>> {

        /**
         * Held weakly so a pending task does not keep the callback alive. A collected callback
         * simply gets no result.
         */
        private WeakReference<FetchCallback> listener;

        public FetchTask(FetchCallback callback) {
            listener = new WeakReference<>(callback);
        }

        @Override
        protected List<NormalSeed> doInBackground(PageFetcher... pageFetchers) {
            PageFetcher fetcher = pageFetchers[0];
            String url = fetcher.buildUrl();
            try {
                // An unmatched sort name gives an empty URL, which Jsoup rejects with an
                // exception. That failure, like any network or parse failure, is caught and yields
                // null.
                Document document = Jsoup.connect(url).get();
                logUrl(url);
                return PageParser.parse(document, fetcher.info);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<NormalSeed> result) {
            super.onPostExecute(result);
            FetchCallback callback = listener.get();
            // Delivers only if neither the task nor the callback reports cancellation. The
            // delivered list may be null.
            if (!isCancelled() && callback != null && !callback.isCancelled()) {
                callback.onResult(result);
            }
        }
    }

}
