/*
 * Reuses the HowToUseActivity screen for any page: start packs the url and title as the "url" and
 * "title" extras, and the two overrides read them back from the launching intent. Started any
 * other way, both overrides return null.
 */
package com.github.me;

import android.app.Activity;
import android.content.Intent;

import com.quick.browser.bt.HowToUseActivity;

/**
 * The web page screen showing any url under a given title.
 */
public class CommonWebActivity extends HowToUseActivity {

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }
}
