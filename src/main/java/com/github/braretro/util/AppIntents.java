/*
 * Static helpers around platform intents and the package manager: sharing and copying text,
 * checking which urls and packages the device can serve, building VIEW intents and reading
 * application meta-data. Expected failures are absorbed and turn into a printed trace, false or
 * null.
 */
package com.github.braretro.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.github.braretro.R;

/**
 * Intent and package helpers shared by the action sheet and the app screens.
 */
public final class AppIntents {

    /**
     * Offers the text to any app that takes plain text, through a chooser.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            // The chooser always appears, titled with R.string.share; an exception from starting
            // it, such as no app taking the text, is only printed.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the copy is skipped silently; the clip's label is "link"
        // whatever the text.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
        }
    }

    /**
     * True when some installed activity resolves a VIEW intent for the url.
     */
    public static boolean canHandleUrl(Context context, String url) {
        // Asks about exactly the intent createViewIntent builds, with no query flags.
        return !context.getPackageManager().queryIntentActivities(createViewIntent(url), 0).isEmpty();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Any exception, NameNotFoundException for an absent package in practice, counts as
            // not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Intent createViewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * The application meta-data string for key, or null when it is missing.
     */
    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none at all, and getString gives null
            // for an absent key or a non-string value.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
