/*
 * Singleton check of whether a URI's host belongs to a set of ad hosts, logging each match as a
 * warning and each miss as debug output through DebugLog.
 */
package com.quick.browser.adfilter;

import android.net.Uri;
import android.text.TextUtils;

import com.quick.browser.DebugLog;

import java.util.HashSet;
import java.util.Set;

public class AdFilter {
    private Set<String> hosts = new HashSet<>();

    /**
     * Lazy holder idiom: the JVM creates the single instance when InstanceHolder is first loaded,
     * which happens on the first call here.
     */
    public static AdFilter getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isAdUri(Uri uri) {
        boolean result = false;
        if (uri != null) {
            // A null URI, an empty host set or a URI with no host all leave the result false.
            if (!hosts.isEmpty()) {
                String host = uri.getHost();
                if (TextUtils.isEmpty(host)) {
                    return result;
                } else {
                    // The host is lowercased before lookup, so entries in the set only match if
                    // they are stored in lowercase.
                    result = hosts.contains(host.toLowerCase());
                    if (result) {
                        DebugLog.warn("ADFilter --> Found ad uri: " + uri.toString() + " host: " + host);
                    } else {
                        DebugLog.debug("ADFilter --> Not ad uri: " + uri.toString() + " host: " + host);
                    }
                }
            }
        }

        return result;
    }

    private static class InstanceHolder {
        private static final AdFilter instance = new AdFilter();
    }
}
