/*
 * Stores the search result mode in the private "settings" preferences under "result_mode" and maps
 * it to a label. MODES and LABELS are parallel arrays, so index i names both a stored mode and its
 * string resource; indexOf turns any stored text back into that shared index for the label view
 * and for the picker's checked row.
 */
package com.github.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.github.magnet.search.R;

/**
 * The result-mode setting MainActivity reads when it searches: "WEB" opens the web tabs, "PAGE"
 * the page tabs, and "MAGNET" (the default) the magnet tabs.
 */
public final class ClipboardHelper {
    /**
     * Index 0 is both the default and the fallback for unknown text, and each entry must line up
     * with LABELS.
     */
    private static final String[] MODES = {"MAGNET", "WEB", "PAGE"};
    private static final int[] LABELS = {R.string.result_mode_magnet, R.string.result_mode_web, R.string.result_mode_page};

    public interface ClipboardCallback {
        void onText(String text);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getResultMode(Context context) {
        // The stored text comes back unchanged, with MAGNET when nothing has been chosen yet.
        return prefs(context).getString("result_mode", MODES[0]);
    }

    private static int indexOf(String mode) {
        for (int i = 0; i < MODES.length; i++) {
            // Case is ignored, so a stored "web" maps to index 1; anything unmatched, null
            // included, falls back to 0.
            if (MODES[i].equalsIgnoreCase(mode)) {
                return i;
            }
        }
        return 0;
    }

    public static void bindResultMode(Activity activity, TextView textView) {
        textView.setText(LABELS[indexOf(getResultMode(activity))]);
    }

    /**
     * Lets the user pick a mode; the choice is stored and its label handed to callback.
     */
    public static void chooseResultMode(final Activity activity, final ClipboardCallback callback) {
        String[] labels = new String[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            labels[i] = activity.getString(LABELS[i]);
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, indexOf(getResultMode(activity)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The mode is saved before the callback runs, and the callback receives
                        // the translated label, not the mode key.
                        prefs(activity).edit().putString("result_mode", MODES[which]).apply();
                        dialog.dismiss();
                        callback.onText(activity.getString(LABELS[which]));
                    }
                })
                .show();
    }
}
