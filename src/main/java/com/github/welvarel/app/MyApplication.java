/*
 * Application entry point that, when the process starts, stores the application context in the
 * shared AppContext and then initializes analytics, the local page source and the core, in that
 * order.
 */
package com.github.welvarel.app;

import android.support.multidex.MultiDexApplication;

import com.github.braretro.CoreInitializer;
import com.github.me.source.LocalSourceLoader;
import com.github.welvarel.feedback.AnalyticsInitializer;

public class MyApplication extends MultiDexApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().setContext(getApplicationContext());
        AnalyticsInitializer.initAnalytics(getApplicationContext());
        LocalSourceLoader.getInstance().ensureLoaded(getApplicationContext());
        CoreInitializer.getInstance().init(getApplicationContext());
    }

}
