/*
 * Shows the results for one query as tabs, one per enabled page source. Each tab is a
 * SearchResultFragment built from the page info and the query in the launching intent. onCreate
 * sets up the toolbar first and the tabs last. The options menu offers a how-to dialog, an FAQ
 * dialog that can open the store listing, and a support email.
 */
package com.github.welvarel.result;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.github.me.internal.model.PageInfo;
import com.github.me.source.LocalSourceLoader;
import com.github.welvarel.BaseActivity;
import com.github.welvarel.HowToUseDialog;
import com.github.welvarel.feedback.FeedbackMailer;

import java.util.ArrayList;
import java.util.List;

import org.github.magnet.search.R;

/**
 * 搜索结果页
 */
public class SearchResultActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Query read from the intent extra "searchWords"; it is null if the extra is absent and is
     * passed unchanged to every tab.
     */
    private String searchWords;
    private TabPagerAdapter tabAdapter;
    private Toolbar toolbar;

    /**
     * Builds one fragment and one title per enabled page, in the order the loader returns them,
     * and wires both lists into the pager and the tab strip.
     */
    private void setupTabs() {
        List<String> tabs = new ArrayList<>();
        List<Fragment> frags = new ArrayList<>();
        List<PageInfo> infos = LocalSourceLoader.getInstance().getEnabledPages(this);

        // Caps the tab count at seven: ten enabled pages give seven tabs, three give three.
        int max = 7;
        max = Math.min(max, infos.size());

        for (int i = 0; i < max; i++) {
            PageInfo info = infos.get(i);
            frags.add(SearchResultFragment.newInstance(info, searchWords));
            tabs.add(info.getName());
        }

        // A limit equal to the page count keeps every tab's fragment and its loaded results alive
        // while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(frags.size());
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabs, frags);
        viewPager.setAdapter(tabAdapter);
        // The tab strip takes its titles from the adapter's getPageTitle, so titles and fragments
        // must stay index-aligned.
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * The negative button opens the store listing; the positive button only dismisses the dialog.
     */
    public void showFaqDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.faq)
                .setMessage(R.string.question_content)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.check_the_latest_version, new OpenMarketListener(this))
                .show();
    }

    /**
     * Pager adapter over the fixed, index-aligned fragment and title lists built once in
     * setupTabs.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return this.fragments == null ? 0 : this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.activity_search_result);
        //提取搜索关键词
        searchWords = getIntent().getStringExtra("searchWords");
        //获取控件
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        toolbar = findViewById(R.id.toolbar);
        //toolbar
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.detail);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.v_arrow);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // The overflow icon is loaded through AppCompatResources so vector drawables also work on
        // older platforms.
        toolbar.setOverflowIcon(AppCompatResources.getDrawable(this, R.drawable.v_more_vert));

        // Tabs are built last because each fragment is created with searchWords, which is read
        // above.
        setupTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_search_result, menu);
        // Tints the menu items the toolbar holds now that they are inflated.
        tintMenuIcons(toolbar, Color.WHITE);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_help) {
            HowToUseDialog dialog = new HowToUseDialog(this);
            dialog.show();

        }else if( id == R.id.action_qa){
            showFaqDialog();
            return true;
        }else if ( id == R.id.action_feedback ){
            FeedbackMailer.sendSupportEmail(this);
            return true;
        }
        // Unhandled items return false so the framework continues its normal menu processing.
        return false;
    }


    /**
     * Applies one color to every menu icon on the toolbar; a null toolbar or menu, or an item
     * without an icon, is skipped.
     */
    public static void tintMenuIcons(final Toolbar toolbar, final int color) {
        if (toolbar == null) {
            return;
        }
        final Menu menu = toolbar.getMenu();
        if (menu == null) {
            return;
        }
        final int size = menu.size();
        for (int i = 0; i < size; i++) {
            final Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // If we don't mutate the drawable, then all drawable's with this id will have a color
                // filter applied to it.
                drawable.mutate();
                // SRC_ATOP paints the color only where the icon is opaque, so the icon keeps its
                // shape and takes the new color.
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }



}
