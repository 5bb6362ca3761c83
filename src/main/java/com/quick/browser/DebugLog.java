/*
 * Wraps Android logging under the tag "BTCat" and discards every debug, warning or error message
 * unless the static enabled flag is true.
 */
package com.quick.browser;

import android.util.Log;

public class DebugLog {
    private static boolean enabled;

    public static void debug(String msg) {
        if (enabled) {
            Log.d("BTCat", msg);
        }
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e("BTCat", msg);
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w("BTCat", msg);
        }
    }
}
