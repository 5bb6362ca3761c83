/*
 * Robolectric tests that search from MainActivity in the default magnet mode and drive the
 * resulting MagnetXActivity tabs against a local site prepared before each test. Each tab is a
 * MagnetXFragment found by its pager tag, and the helpers wait on the row count and the refresh
 * state together, so assertions run only once a load has settled. The tests cover paging, refresh
 * and sort, the no-data view, row taps that open the action sheet directly or after a detail page,
 * and the site checker driven by hand-fed WebView callbacks.
 */
package com.github.me.magnet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.me.CommonWebActivity;
import com.github.me.R;
import com.github.me.model.MagnetItem;
import com.github.me.model.RuleBean;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.github.welvarel.MagnetXActivity;
import com.github.welvarel.MainActivity;

import org.github.magnet.search.AppDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.TimeZone;

/** The magnet result tabs against the stand-in site. */
@RunWith(RobolectricTestRunner.class)
public class MagnetResultTest {

    @Before
    public void site() throws Exception {
        AppDriver.ensureSite();
        // UTC fixes the times formatted into the info line, so the expected text does not depend
        // on the host's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /** Searches from the main screen, which also loads the rules, in the default magnet mode. */
    private static MagnetXActivity open(String keyword) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((EditText) main.findViewById(org.github.magnet.search.R.id.edit_query)).setText(keyword);
        main.findViewById(org.github.magnet.search.R.id.action).performClick();
        // The search starts MagnetXActivity, which AppDriver.next takes from the activities main
        // started.
        return (MagnetXActivity) AppDriver.next(main);
    }

    private static MagnetXFragment tab(MagnetXActivity activity, int position) {
        return (MagnetXFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    private static RecyclerView list(MagnetXFragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    private static void awaitRows(MagnetXFragment fragment, int rows) throws InterruptedException {
        // Both conditions are needed: the count can already match while a refresh still runs, as
        // when a sort reloads ten rows over ten, and the state can be idle before any rows arrive.
        assertTrue(AppDriver.waitUntil(() -> list(fragment).getAdapter().getItemCount() == rows
                && fragment.refreshLayout.getState() == RefreshState.None));
    }

    private static String row(MagnetXFragment fragment, int position, int field) {
        return ((TextView) AppDriver.row(list(fragment), position).findViewById(field)).getText().toString();
    }

    @Test
    public void oneTabPerDirectRuleLoadsRowsFromTheSite() throws Exception {
        MagnetXActivity activity = open("Ocean Documentary");
        assertEquals("Ocean Documentary", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Two tabs, one for each enabled rule without a proxy, each titled by its rule.
        assertEquals(2, tabs.getTabCount());
        assertEquals("本地站点", tabs.getTabAt(0).getText());
        assertEquals("详情站点", tabs.getTabAt(1).getText());

        MagnetXFragment first = tab(activity, 0);
        // This keyword's first page has eight rows, and the info line joins hot, time and size
        // with two spaces.
        awaitRows(first, 8);
        assertEquals("Ocean Documentary Part 1 1080p", row(first, 0, R.id.name));
        assertEquals("热度：217  时间：2020-02-11 00:00  大小：2.37 GB", row(first, 0, R.id.info));

        // The toolbar's navigation button finishes the screen.
        AppDriver.tapNavigation((Toolbar) activity.findViewById(R.id.toolbar));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingFoundShowsTheNoDataViewThatOpensHelp() throws Exception {
        MagnetXActivity activity = open("nothing-like-this");
        MagnetXFragment first = tab(activity, 0);
        View noData = first.getView().findViewById(R.id.layout_no_data);
        // With no rows, the no-data view appears and the list goes INVISIBLE, not GONE.
        assertTrue(AppDriver.waitUntil(() -> noData.getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, list(first).getVisibility());
        // Tapping the no-data view opens the help asset in CommonWebActivity through its url
        // extra.
        noData.performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("file:///android_asset/network/帮助.html", help.getStringExtra("url"));
    }

    @Test
    public void loadMoreAppendsPullRefreshReplacesSortReloads() throws Exception {
        MagnetXActivity activity = open("1080p");
        MagnetXFragment first = tab(activity, 0);
        // Pages hold ten rows: scrolling to the end loads the next page and appends it, so row 10
        // is the first row of page two.
        awaitRows(first, 10);

        list(first).scrollBy(0, 100000);
        awaitRows(first, 20);
        assertEquals("三体 第01集 1080p", row(first, 0, R.id.name));
        assertEquals("三体 第11集 1080p", row(first, 10, R.id.name));
        // the page after the last one brings nothing: the rows already loaded stay shown
        list(first).scrollBy(0, 100000);
        // The load starts, and when it brings no rows the twenty already shown stay, with the
        // no-data view still gone.
        assertEquals(RefreshState.Loading, first.refreshLayout.getState());
        awaitRows(first, 20);
        assertEquals(View.VISIBLE, list(first).getVisibility());
        assertEquals(View.GONE, first.getView().findViewById(R.id.layout_no_data).getVisibility());

        // A pull refresh reloads page one and replaces the rows, so the count drops back to ten.
        AppDriver.pull((SwipeRefreshLayout) first.refreshLayout);
        awaitRows(first, 10);

        RadioGroup sorts = first.getView().findViewById(R.id.rg_sort);
        // This rule offers four sort buttons with the default first; picking "热度" reloads ten rows
        // in that order.
        assertEquals(4, sorts.getChildCount());
        assertEquals("默认", ((TextView) sorts.getChildAt(0)).getText());
        sorts.getChildAt(1).performClick();
        assertEquals("热度", ((TextView) sorts.getChildAt(1)).getText());
        awaitRows(first, 10);
        assertEquals("三体 第05集 1080p", row(first, 0, R.id.name));

        // With autoRefresh set going, a further sort tap is refused with the "数据加载中，请稍后再试" toast.
        first.refreshLayout.autoRefresh(350);
        sorts.getChildAt(2).performClick();
        assertEquals("数据加载中，请稍后再试", ShadowToast.getTextOfLatestToast());

        // the detail rule has only a preset path: its sort row stays hidden
        assertEquals(View.GONE, tab(activity, 1).getView().findViewById(R.id.rg_sort).getVisibility());
    }

    private static String sheetText(Dialog dialog) {
        return AppDriver.screen(dialog.getWindow().getDecorView());
    }

    @Test
    public void rowTapOpensTheActionSheetDirectlyOrThroughItsDetailPage() throws Exception {
        MagnetXActivity activity = open("狮子王");
        MagnetXFragment first = tab(activity, 0);
        awaitRows(first, 2);
        // In the first tab a row tap opens the bottom sheet at once, titled by the row and showing
        // its magnet link.
        AppDriver.row(list(first), 0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(sheetText(sheet).startsWith("狮子王 1994 蓝光\nmagnet:?xt=urn:btih:"));

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        MagnetXFragment second = tab(activity, 1);
        awaitRows(second, 2);
        // In the second tab a tap first shows a progress dialog while the detail page loads, then
        // a new bottom sheet built from it; comparing against the first sheet keeps the wait from
        // matching the old one.
        AppDriver.row(list(second), 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                && ShadowDialog.getLatestDialog() != sheet));
        String detailSheet = sheetText(ShadowDialog.getLatestDialog());
        assertTrue(detailSheet, detailSheet.startsWith("狮子王 2019 高清\nmagnet:?xt=urn:btih:"));

        MagnetItem missing = new MagnetItem("", "gone", "", "", "");
        missing.detail_root = "/detail/0000000000000000000000000000000000000000";
        // Calling onItemDetail directly with a hand-built item and the second tab's rule ends in
        // the "未知错误" toast.
        activity.onItemDetail("gone", missing, (RuleBean) second.getArguments().getSerializable("rule"));
        assertTrue(AppDriver.waitUntil(() -> "未知错误".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void overflowMenuChecksEachSiteInTurn() throws Exception {
        MagnetXActivity activity = open("三体");
        shadowOf(activity).clickMenuItem(R.id.action_check_sites);
        // The overflow item starts CheckWebsiteAvailableActivity, which begins with the first of
        // two sites.
        CheckWebsiteAvailableActivity check = (CheckWebsiteAvailableActivity) AppDriver.next(activity);
        TextView status = check.findViewById(R.id.text);
        assertEquals("正在检查... 1/2", status.getText().toString());
        // The checker keeps its WebView in a private field, read here by reflection.
        Field field = CheckWebsiteAvailableActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView web = (WebView) field.get(check);
        assertEquals("http://localhost:8765", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        String site = "http://localhost:8765";
        // the page's own error counts the site once, whatever else that load still reports
        client.onPageStarted(web, site, null);
        client.onReceivedError(web, request(site, true), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "unreachable";
            }
        });
        client.onPageFinished(web, site);
        // A main-frame error followed by the page's end advances currentIndex by one, not two, and
        // the status moves on to the second site.
        assertEquals(1, check.currentIndex);
        assertEquals("正在检查... 2/2", status.getText().toString());
        // a failed image of the next page does not count it; the page's end does
        client.onPageStarted(web, site, null);
        client.onReceivedHttpError(web, request(site + "/favicon.ico", false),
                new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null));
        // An error on a request outside the main frame leaves the count alone; only onPageFinished
        // advances it.
        assertEquals(1, check.currentIndex);
        client.onPageFinished(web, site);
        assertEquals(2, check.currentIndex);
        assertEquals("正在检查... 2/2", status.getText().toString());
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // A dynamic proxy answers only isForMainFrame and getUrl and returns null for every other
        // method, so calling any other primitive-returning method on it would fail when that null
        // is unboxed.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame
                        : method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }
}
