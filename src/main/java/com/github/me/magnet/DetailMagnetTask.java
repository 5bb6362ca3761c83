/*
 * Fetches an item's detail page in the background with Jsoup and evaluates the rule's detail
 * magnet XPath on it. The first String match is stored in item.magnet and also returned. A null
 * rule or item, a network failure or a match that is not a String all give null. Being abstract,
 * the class runs only through a subclass.
 */
package com.github.me.magnet;

import android.os.AsyncTask;
import android.util.Log;

import com.github.me.model.MagnetItem;
import com.github.me.model.RuleBean;
import com.github.me.model.XpathBean;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.seimicrawler.xpath.JXDocument;

public abstract class DetailMagnetTask extends AsyncTask<Void, Void, String> {
    private RuleBean rule;
    private MagnetItem item;

    public DetailMagnetTask(RuleBean rule, MagnetItem item) {
        this.rule = rule;
        this.item = item;
    }

    @Override
    protected String doInBackground(Void... voids) {
        if (item == null || rule == null) {
            return null;
        }
        XpathBean.DetailBean detail = rule.getXpath().getDetail();
        String detailPageLink = item.detail_root;
        if (!detailPageLink.toLowerCase().startsWith("http")) {
            detailPageLink = rule.getUrl() + detailPageLink;
        }
        Element document = null;
        try {
            // Sends a desktop browser user agent with a ten-second timeout; an IOException is
            // printed and leaves document null, which the check below turns into a null result.
            document = Jsoup.connect(detailPageLink)
                    .userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.108 Safari/537.36")
                    .timeout(10000).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (document == null) {
            Log.d("GetMagnetFromDetailTask", "document is null");
            return null;
        }
        JXDocument detailDocument = new JXDocument(document.children());
        Object node = detailDocument.selOne(detail.magnet);
        // Only a String result is accepted; any other node type leaves item.magnet unchanged and
        // returns null.
        if (node instanceof String) {
            item.magnet = node.toString();
            return item.magnet;
        }
        return null;
    }
}
