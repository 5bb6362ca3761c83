/*
 * Shows the search results for one keyword across every configured source, one tab and one lazily
 * loaded page per source. start passes the keyword in the intent; onCreate reads it, wires the
 * back, help and copy views, builds a fragment per source in SourceManager order and hands them to
 * a ViewPager linked to the TabLayout. The fragments list is shared with ResultPagerAdapter and
 * indexed by pager position, so it must keep the order of the source list used for titles. Back
 * presses go first to the visible fragment.
 */
package com.quick.browser.bt.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.quick.browser.R;
import com.quick.browser.bt.HowToUseActivity;
import com.quick.browser.bt.core.BaseActivity;
import com.quick.browser.bt.core.Source;
import com.quick.browser.bt.core.SourceManager;

import java.util.ArrayList;

public class SimpleResultActivity extends BaseActivity {

    ArrayList<Fragment> fragments;
    String keyword;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Subclasses may override this to show another page per URL; the base returns a
     * ResultFragment.
     */
    protected Fragment createFragment(String url) {
        return ResultFragment.newInstance(url);
    }

    @Override
    public void onBackPressed() {
        // The pager position indexes fragments because the adapter serves this same list. The
        // activity closes only when the current fragment is a BackHandler that declined the press,
        // or when there is no fragment at all.
        if (fragments.isEmpty()) {
            super.onBackPressed();
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        Fragment fragment = fragments.get(currentItem);
        if (fragment instanceof BackHandler && !((BackHandler) fragment).handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // buildSearchUrl below needs a non-null keyword, since String.replace throws on a null
        // replacement; start always supplies the extra.
        keyword = getIntent().getStringExtra("keyword");
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.help).setOnClickListener(new HelpClickListener(this));
        ((TextView) findViewById(R.id.title)).setText(keyword);
        findViewById(R.id.text).setOnClickListener(new CopyClickListener(this));

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        ArrayList<Source> sources = SourceManager.getInstance().getSources(this);
        // The first tab is selected and the rest are added unselected.
        for (int i = 0; i < sources.size(); i++) {
            Source source = sources.get(i);
            String title = source.getTitle();
            TabLayout.Tab tabItem = tabLayout.newTab();
            tabItem.setText(title);
            tabLayout.addTab(tabItem, i == 0);
        }

        fragments = new ArrayList<>();
        for (Source source : sources) {
            // All fragments are created here, but each loads its URL only when its tab first
            // becomes visible.
            String url = source.buildSearchUrl(keyword);
            fragments.add(createFragment(url));
        }

        // Keeping every page alive lets a loaded tab keep its WebView while the user switches
        // tabs; with no sources this is 0, which ViewPager raises to its default of 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new ResultPagerAdapter(this, getSupportFragmentManager(), sources));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which come from the
        // same sources in the same order.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_result_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow takes the same path as the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (menuItem.getItemId() == R.id.how_to_use) {
            Intent intent = new Intent(this, HowToUseActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Other screens open the results this way; the keyword is needed to build every source's URL.
     */
    public static void start(Activity activity, String keyword) {

        Intent intent = new Intent(activity, SimpleResultActivity.class);
        intent.putExtra("keyword", keyword);

        activity.startActivity(intent);

    }
}
