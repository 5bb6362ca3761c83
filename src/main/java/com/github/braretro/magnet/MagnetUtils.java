/*
 * Static helpers for the magnet actions: finding and launching configured packages, reading the
 * build's channel from manifest meta-data, and opening a download link. openOrDownload is the
 * branch point. In the target channel it GETs one URL through OkGo and opens the returned body;
 * otherwise it opens the second URL as a view intent.
 */
package com.github.braretro.magnet;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.braretro.model.PkgsInfo;
import com.github.braretro.util.AppIntents;
import com.lzy.okgo.OkGo;

import java.util.List;

public final class MagnetUtils {
    public static boolean hasInstalledPkg(final Context context, final List<PkgsInfo> pkgsInfos) {
        return findInstalledPkg(context, pkgsInfos) != null;
    }

    private static PkgsInfo findInstalledPkg(final Context context, final List<PkgsInfo> pkgsInfoList) {
        if (pkgsInfoList != null && pkgsInfoList.size() > 0) {
            // Walks from the last entry back, so when several packages are installed the one
            // listed latest is returned. A null or empty list gives null.
            for (int i = pkgsInfoList.size() - 1; i >= 0; --i) {
                final PkgsInfo pkgsInfo = pkgsInfoList.get(i);
                if (AppIntents.isAppInstalled(context, pkgsInfo.name)) {
                    return pkgsInfo;
                }
            }
        }
        return null;
    }

    public static boolean launchPkgs(final Activity activity, final String link, List<PkgsInfo> pkgsInfos) {
        boolean launched = false;
        // Each entry is tried in list order with an explicit launcher intent that carries the link
        // under the extra key arge1. The first start that does not throw ends the loop, and any
        // exception moves on to the next entry.
        for (PkgsInfo pkgsInfo : pkgsInfos) {
            final String pkgName = pkgsInfo.name;
            final String pkgClass = pkgsInfo.className;
            try {
                final ComponentName componentName = new ComponentName(pkgName, pkgClass);
                final Intent intent = new Intent();
                final Bundle bundle = new Bundle();
                bundle.putString("arge1", link);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                intent.setComponent(componentName);
                activity.startActivity(intent);
                launched = true;
                break;
            } catch (Exception ex) {
            }
        }
        return launched;
    }

    public static void fetchAndOpen(final Activity activity, final String magnetUrl, final String downloadUrl) {
        // Asynchronous: UrlFetchCallback handles the result later, opening the body or falling
        // back to downloadUrl.
        OkGo.<String>get(magnetUrl).execute(new UrlFetchCallback(activity, downloadUrl));
    }

    public static void startUrlIntent(final Context context, final String url) {
        try {
            context.startActivity(AppIntents.createViewIntent(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openOrDownload(final Activity activity, final String magnetUrl, final String downloadUrl) {
        if (activity == null) {
            return;
        }
        final boolean isTarget = isTargetChannel(activity.getApplicationContext());
        if (isTarget) {
            fetchAndOpen(activity, magnetUrl, downloadUrl);
        } else {
            startUrlIntent(activity, downloadUrl);
        }
    }

    public static boolean isTargetChannel(Context context) {
        if (context == null) {
            return false;
        }
        String channel = AppIntents.getMetaDataString(context, "APP_CHANNEL");
        // The comparison ignores case and is called on the constant, so a null channel yields
        // false.
        return "XXX".equalsIgnoreCase(channel);
    }
}
