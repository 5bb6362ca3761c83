/*
 * Results screen for one keyword. It builds one tab and one MagnetXFragment for each enabled
 * MagnetEngine rule, and the fragments report back through the MagnetActionListener methods. An
 * item that needs a detail lookup goes to onItemDetail, which runs a MagnetSearchTask behind a
 * progress dialog. The task's result, or a direct link, reaches onMagnetLink, which shows a reused
 * action dialog.
 */
package com.github.welvarel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.github.braretro.magnet.ActionDialogAlt;
import com.github.me.model.MagnetItem;
import com.github.me.model.RuleBean;
import com.github.me.magnet.CheckWebsiteAvailableActivity;
import com.github.me.magnet.DetailMagnetTask;
import com.github.me.magnet.MagnetActionListener;
import com.github.me.magnet.MagnetEngine;
import com.github.me.magnet.MagnetXFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.github.magnet.search.R;

/**
 * 搜索结果
 */
public class MagnetXActivity extends BaseActivity implements MagnetActionListener {

    /**
     * Detail lookup that shows a blocking progress dialog while it runs and passes a non-empty
     * result to onMagnetLink; it holds the activity weakly so a pending task does not keep a
     * closed screen reachable.
     */
    private static class MagnetSearchTask extends DetailMagnetTask {

        private WeakReference<MagnetXActivity> activityRef;
        private final String keyword;
        /**
         * Stays null if the activity was gone or finishing when the task started, so onPostExecute
         * and onDestroy check it before dismissing.
         */
        private ProgressDialog progressDialog;

        public MagnetSearchTask(MagnetXActivity activity, RuleBean ruleBean, MagnetItem magnetItem, String keyword) {
            super(ruleBean, magnetItem);
            this.activityRef = new WeakReference<>(activity);
            // This is the title passed to onItemDetail, and it is handed on as the title argument
            // of onMagnetLink.
            this.keyword = keyword;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MagnetXActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle(R.string.loading);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            MagnetXActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A null or empty result reports an unknown error instead of opening the action
                // dialog.
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(activity, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                } else {
                    activity.onMagnetLink(keyword, result);
                }
            }
        }
    }

    /**
     * Pager adapter that expects rules and fragments to be index-aligned lists of equal length;
     * position n shows fragments[n], titled with the name of rules[n].
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {

        private final ArrayList<Fragment> fragments;
        private final ArrayList<RuleBean> rules;

        public TabPagerAdapter(FragmentManager fm, ArrayList<RuleBean> rules, ArrayList<Fragment> fragments) {
            super(fm);
            this.rules = rules;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null fragment list yields zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            RuleBean rule = rules.get(position);
            return rule.getName();
        }
    }

    private TabLayout tabLayout;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private String keyword;

    private ActionDialogAlt actionDialog;
    private MagnetSearchTask detailTask;

    public static void start(Activity context, String keyWord) {
        Intent intent = new Intent(context, MagnetXActivity.class);
        // This extra name must match the one read in onCreate.
        intent.putExtra("keyword", keyWord);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnet_x);

        Intent intent = getIntent();
        keyword = intent.getStringExtra("keyword");
        // A null or empty keyword closes the screen before any view is set up.
        if (TextUtils.isEmpty(keyword)) {
            finish();
            return;
        }


        setupToolbar();

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Each enabled rule gives one tab and one fragment: three rules give three tabs, with the
        // first selected, and three fragments sharing the same keyword.
        ArrayList<RuleBean> ruleBeans = MagnetEngine.getInstance().getEnabledRules(false);
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < ruleBeans.size(); i++) {
            RuleBean rule = ruleBeans.get(i);
            String tabName = rule.getName();
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabName);
            tabLayout.addTab(tab, i == 0);
            fragments.add(MagnetXFragment.newInstance(keyword, rule));
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                ruleBeans, fragments);
        // Keeps every tab's page in memory instead of destroying the ones far from the current
        // tab.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tab strip from the adapter's page titles, which come
        // from the same rule names.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(keyword);
        setTitle(keyword);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.v_arrow);
        toolbar.setNavigationOnClickListener(new ToolbarBackClickListener(this));
        toolbar.setOverflowIcon(AppCompatResources.getDrawable(this, R.drawable.v_more_vert));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_magnet_x, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The site-check menu item opens CheckWebsiteAvailableActivity; other items go to the
        // superclass.
        if (item.getItemId() == R.id.action_check_sites) {
            startActivity(new Intent(this, CheckWebsiteAvailableActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A detail lookup still running leaves no progress dialog behind on the closed screen.
        if (detailTask != null && detailTask.progressDialog != null) {
            detailTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onMagnetLink(String title, String magnetLink) {
        // The action sheet is created on first use and reused afterwards.
        if (actionDialog == null) {
            actionDialog = new ActionDialogAlt(this);
        }
        actionDialog.showActionDialog(magnetLink, title);
    }

    @Override
    public void onItemDetail(String title, MagnetItem magnetItem, RuleBean ruleBean) {
        // Each call replaces detailTask, so onDestroy only reaches the progress dialog of the
        // latest task.
        detailTask = new MagnetSearchTask(this, ruleBean, magnetItem, title);
        detailTask.execute();
    }
}
