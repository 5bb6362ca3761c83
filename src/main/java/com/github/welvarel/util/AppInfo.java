/*
 * Reads the app's own versionName from the package manager; getAppVersion only forwards to
 * getVersionName, so both give the same text.
 */
package com.github.welvarel.util;

import android.content.Context;

public final class AppInfo {

    /**
     * The manifest's versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }
}
