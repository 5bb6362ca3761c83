/*
 * Text helpers for the result list and the sort bar: they map sort keys to localized labels,
 * reduce HTML fragments to plain text, and rewrite some rules' results into magnet links.
 */
package com.github.me.magnet;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.github.me.R;

import java.util.ArrayList;

public class MagnetUtils {
    /**
     * Matching ignores case; unknown keys give an empty label, while null resources or an empty
     * key return the key unchanged.
     */
    public static String getSortLabel(Resources res, String sortName) {
        String l = sortName;
        if(res == null || TextUtils.isEmpty(sortName)){
            return sortName;
        }

        if ("hot".equalsIgnoreCase(sortName)) {
            l = res.getString(R.string.sort_hot);
        } else if ("time".equalsIgnoreCase(sortName)) {
            l = res.getString(R.string.sort_date);
        } else if ("size".equalsIgnoreCase(sortName)) {
            l = res.getString(R.string.sort_size);
        }else if("preset".equalsIgnoreCase(sortName)){
            l = res.getString(R.string.sort_preset);
        } else{
            l = "";
        }
        return l;
    }

    /**
     * Html.fromHtml drops tags and decodes entities, and the text is then trimmed.
     */
    public static String stripHtml(String html){
        Spanned s = Html.fromHtml(html);
        if(s != null){
            return s.toString().trim();
        }
        return "";
    }

    public static String toMagnetLink(String rule, String magnet){
        String m = magnet;
        if("alibt".equalsIgnoreCase(rule) || "idope".equalsIgnoreCase(rule)){
            try {
                String[] splits = magnet.split("/");
                ArrayList<String> list = new ArrayList<>();
                if (splits.length > 0) {
                    for (int i = 0; i < splits.length; i++) {
                        if (splits[i] != null && !TextUtils.isEmpty(splits[i].trim())) {
                            list.add(splits[i]);
                        }
                    }
                }
                // Needs at least two non-blank segments, then takes the last raw segment as the
                // hash: "/hash/ABC" splits to "", "hash", "ABC" and gives magnet:?xt=urn:btih:ABC.
                // A null magnet throws inside the try and is returned unchanged.
                if(list.size() > 1){
                    m = "magnet:?xt=urn:btih:" + splits[(splits.length - 1)];
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return m;
    }
}
