/*
 * Home screen where the query box, the search button and the keyboard search action all lead to
 * search. search trims the text and sends it to one of three result screens, chosen by the result
 * mode stored through ClipboardHelper. The screen also hosts a navigation drawer for help, store,
 * share and about actions, a tappable result-mode label, and, in Chinese locales only, a flow of
 * preset tags. MagnetEngine is initialised first in onCreate, and several views are
 * package-visible so the separate listener classes can read them.
 */
package com.github.welvarel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.github.common.ClipboardHelper;
import com.github.me.source.LocalSourceLoader;
import com.github.me.magnet.MagnetEngine;
import com.github.welvarel.app.AppSettings;
import com.github.welvarel.result.SearchResultActivity;
import com.github.welvarel.util.AppInfo;
import com.github.welvarel.util.DensityUtils;
import com.github.welvarel.util.RippleDrawables;
import com.nex3z.flowlayout.FlowLayout;
import com.quick.browser.bt.result.SimpleResultActivity;
import com.startup.StartupHook;

import java.util.Locale;

import org.github.magnet.search.R;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private ImageButton searchButton;
    EditText queryInput;
    private FlowLayout tagLayout;

    TextView titleView;
    TextView resultModeView;
    View divider;

    private NavigationView navigationView;

    /**
     * Back first closes an open drawer; it leaves the screen only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The engine is initialised before any view is wired, so it is ready before the user can
        // start a search.
        MagnetEngine.getInstance().init(this);

        searchButton = (ImageButton) findViewById(R.id.action);
        queryInput = (EditText) findViewById(R.id.edit_query);
        tagLayout = (FlowLayout) findViewById(R.id.flowLayout);
        titleView = (TextView) findViewById(R.id.title);
        resultModeView = (TextView) findViewById(R.id.result_mode);
        divider = findViewById(R.id.line);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Same view as the navigationView field, looked up again as a local.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.open, R.string.close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);


        // Shows the current result mode on the label; tapping the label lets the user pick a new
        // one through ClipboardClickListener.
        ClipboardHelper.bindResultMode(this, resultModeView);
        resultModeView.setOnClickListener(new ClipboardClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));

        queryInput.setOnEditorActionListener(new EditorActionListener(this));

        // set version name
        View headerLayout = navigationView.getHeaderView(0);
        TextView versionView = (TextView) headerLayout.findViewById(R.id.version);
        versionView.setText(String.format(Locale.getDefault(), "%s %s", getString(R.string.version),
                AppInfo.getVersionName(this)));

        // The title's width can only be read after layout, so this registers a one-shot layout
        // listener.
        syncDividerWidth(); // 同步title和分割线宽度
        addHotTags(); // 添加标签
        StartupHook.onMainCreated(this);

    }

    // 搜索
    final void search() {
        // Because of the trim, input made only of spaces counts as empty and is not searched.
        String queryString = queryInput.getText().toString().trim();
        if (TextUtils.isEmpty(queryString)) {
            Toast.makeText(this, "内容为空", Toast.LENGTH_SHORT).show();
            return;
        }
        startSearch(queryString);
    }

    // 创建标签view
    private TextView createTagView() {

        // 12 dp of horizontal padding converted to pixels for this screen's density; the ripple
        // uses the primary color over the tag background drawable.
        int px12dp = DensityUtils.dpToPx(MainActivity.this, 12);
        int selectColor = ContextCompat.getColor(this, R.color.colorPrimary);
        Drawable backgroundDrawable = ContextCompat.getDrawable(this, R.drawable.flow_item_background);
        Drawable colorRipple = RippleDrawables.createRipple(selectColor, backgroundDrawable);
        TextView item = new TextView(this);
        item.setBackground(colorRipple);
        item.setTextSize(13);
        item.setTextColor(ContextCompat.getColor(this, R.color.textPrimaryDark));
        item.setGravity(Gravity.CENTER);
        item.setPadding(px12dp, 0, px12dp, 0);
        // tagClickListener is a field set when the activity is constructed, so it is already
        // assigned when onCreate builds the tags.
        item.setOnClickListener(tagClickListener);
        return item;
    }

    private void addHotTags() {
        if (!AppSettings.isChinese()) {
            // 只有中文环境才加tag
            return;
        }

        // Each tag is 28 dp tall and as wide as its text; FlowLayout wraps the tags onto new
        // lines.
        int heightAsPixels = DensityUtils.dpToPx(MainActivity.this, 28);

        // A fixed list, added in this order; TagClickListener decides what a tap does.
        String[] hotTags = new String[]{"复仇者联盟4：终局之战", "银河补习班", "狮子王", "哪吒之魔童降世", "灰猴",
                "亲爱的", "扫毒", "钢铁侠3", "蜘蛛侠英雄远征", "千与千寻", "三体", "惊奇队长",
                "古墓丽影", "银魂", "雷神", "盗墓笔记", "一条狗的使命2", "疯狂的外星人",
                "星球大战8", "愤怒的小鸟", "环太平洋：雷霆再起"};
        for (String tag : hotTags) {
            TextView item = createTagView();
            item.setText(tag);
            tagLayout.addView(item, FlowLayout.LayoutParams.WRAP_CONTENT, heightAsPixels);
        }
    }

    private View.OnClickListener tagClickListener = new TagClickListener(this);

    // 同步分割线宽度
    private void syncDividerWidth() {
        // 同步分割线的宽度
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new DividerWidthSyncListener(this));
    }

    private void startSearch(String query) {
        // check if engine is ready
        if (!LocalSourceLoader.getInstance().hasPages()) {
            Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_LONG).show();
            return;
        }
        // open search results page
        String resultMode = ClipboardHelper.getResultMode(this);
        // Any mode other than "WEB" or "PAGE" (case-insensitive), including null, opens the magnet
        // result tabs.
        if ("WEB".equalsIgnoreCase(resultMode)) {
            SimpleResultActivity.start(this, query);
        } else if ("PAGE".equalsIgnoreCase(resultMode)) {
            startActivity(new Intent(this, SearchResultActivity.class).putExtra("searchWords", query));
        } else {
            MagnetXActivity.start(this, query);
        }

    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_help) {
            showHelpDialog();
        } else if (id == R.id.nav_update) {
            openMarket();
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_about) {
            showDisclaimer();
        }

        // The drawer is closed after any item, including ids not matched above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens the app's store page through a market: URI; if starting it throws, for example when no
     * app handles that scheme, an error toast is shown instead.
     */
    private void openMarket() {
        try {
            String url = "market://details?id=" + getPackageName();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareApp() {
        String text;
        // Chinese locales get a recommendation line before the store link; other locales get the
        // link alone.
        if (AppSettings.isChinese()) {
            text = "我发现一个磁力搜索神器，也推荐给你！\n" +
                    "https://play.google.com/store/apps/details?id=" + getPackageName();
        } else {
            text = "https://play.google.com/store/apps/details?id=" + getPackageName();
        }

        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            sendIntent.setType("text/plain");
            // The chooser lets the user pick the sending app; a failure is only printed.
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDisclaimer() {
        // Shows a fixed Chinese disclaimer rendered from HTML, part of it in red, with a button
        // that only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.about)
                .setMessage(Html.fromHtml(
                        "免责声明:<br/>" +
                                "本应用采用爬虫技术，" +
                                "将互联网上的资源整合到APP内，方便搜索查找，" +
                                "仅供学习资料和影视娱乐，请合理使用。" +
                                "本应用可以结合第三方播放器（如迅雷）使用，" +
                                "部分国家和地区禁止使用迅雷等P2P技术请勿使用本软件。" +
                                "<font color='#ff0000'>本应用所有资源链接采集自网络，" +
                                "不存放任何资源文件，也不提供任何资源的下载，" +
                                "如果涉及互联网侵权问题，请联系源网站，" +
                                "开发者不承担任何法律责任。</font>"))
                .setPositiveButton(R.string.ok, null).show();
    }

    /**
     * A new dialog instance is built each time help is selected.
     */
    private void showHelpDialog() {
        new HowToUseDialog(this).show();
    }
}
