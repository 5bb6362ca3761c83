package com.github.me.magnet;

import android.os.AsyncTask;
import android.util.Log;

import com.github.me.model.MagnetItem;
import com.github.me.model.RuleBean;
import com.github.me.model.XpathBean;

import java.io.IOException;

import lib.xpath.core.X509Source;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Abstract so callers subclass it. It fetches the detail page off the main thread and returns the
 * magnet found there, or null.
 */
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
        String detailPageLink = detail.root;
        if (!detailPageLink.toLowerCase().startsWith("http")) {
            detailPageLink = rule.getUrl() + detailPageLink;
        }
        Element document = null;
        try {
            document = Jsoup.a(detailPageLink)
                    .a("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.108 Safari/537.36")
                    .a(10000).get();
        } catch (IOException e) {
            // A failed fetch leaves document null, and the task returns null.
            e.printStackTrace();
        }
        if (document == null) {
            Log.d("GetMagnetFromDetailTask", "document is null");
            return null;
        }
        X509Source x509Source = new X509Source(document.x());
        Object node = x509Source.d(detail.magnet);
        // Only a String result counts; it is also written into item.magnet as a side effect.
        if (node instanceof String) {
            item.magnet = node.toString();
            return item.magnet;
        }
        return null;
    }
}
