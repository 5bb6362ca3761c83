// Stand-in for the Umeng analytics SDK (an outside analytics service, not rebuilt here): it
// accepts the app's calls and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
