package com.github.welvarel.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class MarketHelper {


    /**
     * Same as passing no resource ids.
     */
    public static void openMarket(Activity ctx) {
        openMarket(ctx, (int[]) null);
    }

    /**
     * The resource ids are not read. This opens this package's store page.
     */
    public static void openMarket(Activity ctx, int... tagStrResId) {
        try {
            Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ctx.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(ctx, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }


}
