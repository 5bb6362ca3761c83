/*
 * Holds one process-wide AppContext, created lazily through a holder class the first time
 * getInstance runs, so JVM class initialization makes creation thread-safe; MyApplication stores
 * the application context in it at startup.
 */
package com.github.welvarel.app;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContext {

    private Context context;

    /**
     * Returns the single shared instance.
     */
    public static AppContext getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AppContext() {
    }

    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static AppContext INSTANCE = new AppContext();
    }

    public void setContext(Context context) {
        this.context = context;
    }



}
