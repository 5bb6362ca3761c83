/*
 * Converts dp to pixels and reports the screen size, both from the resources' display metrics.
 */
package com.github.welvarel.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public final class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Width and height of the screen in pixels.
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
