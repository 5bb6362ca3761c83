/*
 * Locale and install checks that decide the language case and whether download links are offered.
 */
package com.github.welvarel.app;

import android.content.Context;

import com.github.braretro.magnet.MagnetUtils;
import com.github.braretro.util.AppIntents;

import java.util.Locale;

public final class AppSettings {

    public static boolean isChinese() {
        // True for any default-locale language code containing "zh".
        return Locale.getDefault().getLanguage().toLowerCase().contains("zh");
    }

    /**
     * Download links show on the target channel, or where no Google Play store is installed.
     */
    public static boolean isDownloadEnabled(Context context) {
        // The channel check runs first, so the package lookup happens only off the target channel.
        return MagnetUtils.isTargetChannel(context) || !AppIntents.isAppInstalled(context, "com.android.vending");
    }
}
