// Stand-in for an outside start-up hook whose service is not known here: it does nothing.
package com.startup;

import android.app.Activity;

public class StartupHook {

    public static void onMainCreated(Activity activity) {
    }
}
