/*
 * Starts the analytics SDK with the build channel read from the app's meta-data under
 * AppConfig.channelKey. It falls back to a fixed Chinese label when that value is empty, then
 * turns SDK logging off.
 */
package com.github.welvarel.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.github.welvarel.app.AppConfig;
import com.github.braretro.util.AppIntents;
import com.umeng.commonsdk.UMConfigure;

public class AnalyticsInitializer {


    public static void initAnalytics(Context context){
        String channel = AppIntents.getMetaDataString(context, AppConfig.channelKey);
        channel = TextUtils.isEmpty(channel) ? "未知":channel;
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channel, 1, "");
        UMConfigure.setLogEnabled(false);
    }

}
