/*
 * Drives SimpleResultActivity, which shows one WebView tab per enabled source, and
 * MagnetWebViewClient, which decides for each link whether to load it or open a bottom sheet for a
 * magnet. After each page, the client runs a script that reports every anchor's attributes and
 * keeps them in urls, so a later tap on a plain link can be matched to a magnet on the same
 * anchor. Scroll events and script callbacks are fed in by hand through shadows and reflection.
 */
package com.quick.browser.bt.result;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.quick.browser.R;
import com.quick.browser.adfilter.AdFilter;
import com.quick.browser.bt.HowToUseActivity;

import org.github.magnet.search.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;

/** The web result tabs and their link handling. */
@RunWith(RobolectricTestRunner.class)
public class WebResultTest {
    /**
     * A 40-character hex info-hash; extractMagnet accepts only this length.
     */
    private static final String HASH = "da5d1d94c677feab3a15abea04b0d6b053454561";

    private static SimpleResultActivity open(String keyword) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return (SimpleResultActivity) AppDriver.start(new Intent(app, SimpleResultActivity.class).putExtra("keyword", keyword));
    }

    /**
     * fragments holds the tabs in pager order.
     */
    private static ResultFragment tab(SimpleResultActivity activity, int position) {
        return (ResultFragment) activity.fragments.get(position);
    }

    @Test
    public void oneWebViewPerEnabledSourceLoadedWhenShown() throws Exception {
        SimpleResultActivity activity = open("三体");
        assertEquals("三体", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("本地站点 热门", tabs.getTabAt(1).getText());

        ResultFragment first = tab(activity, 0);
        // Only the shown tab loads: the second tab's WebView is created when its page is shown,
        // and its URL adds the sort.
        assertEquals("http://localhost:8765/search?q=三体", shadowOf(first.webView).getLastLoadedUrl());
        assertNull(tab(activity, 1).webView);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppDriver.idle();
        assertEquals("http://localhost:8765/search?q=三体&sort=hot", shadowOf(tab(activity, 1).webView).getLastLoadedUrl());

        // Progress below 100 shows the bar at that value; 100 hides it.
        shadowOf(first.webView).getWebChromeClient().onProgressChanged(first.webView, 40);
        assertEquals(View.VISIBLE, first.progressBar.getVisibility());
        assertEquals(40, first.progressBar.getProgress());
        shadowOf(first.webView).getWebChromeClient().onProgressChanged(first.webView, 100);
        assertEquals(View.GONE, first.progressBar.getVisibility());
    }

    @Test
    public void pullReloadsOnlyAtTheTopAndBackStepsThroughHistory() throws Exception {
        SimpleResultActivity activity = open("三体");
        ResultFragment first = tab(activity, 0);
        first.webView.setScrollY(300);
        // dispatchOnScrollChanged is hidden, so reflection calls it to deliver the scroll; pull to
        // refresh is allowed only at scroll position 0.
        ReflectionHelpers.callInstanceMethod(first.webView.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertFalse(first.swipeRefresh.isEnabled());
        first.webView.setScrollY(0);
        ReflectionHelpers.callInstanceMethod(first.webView.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertTrue(first.swipeRefresh.isEnabled());
        // A refresh reloads the page once and turns the spinner off.
        new RefreshListener(first).onRefresh();
        assertEquals(1, shadowOf(first.webView).getReloadInvocations());
        assertFalse(first.swipeRefresh.isRefreshing());

        shadowOf(first.webView).setCanGoBack(true);
        // Back steps through the WebView's history while it can go back, and only then finishes
        // the activity.
        activity.findViewById(R.id.back).performClick();
        assertEquals(1, shadowOf(first.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(first.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // with no source enabled there is no tab to step back in: back closes the screen
        SimpleResultActivity empty = open("三体");
        // Clearing fragments on a live activity gives the no-source case without changing the
        // source list.
        empty.fragments.clear();
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void copyHelpAndMenu() throws Exception {
        SimpleResultActivity activity = open("三体");
        // Tapping the keyword copies it to the clipboard and confirms with a toast.
        activity.findViewById(R.id.text).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("三体", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制 三体 到剪贴板.", ShadowToast.getTextOfLatestToast());

        // The help button and the menu item both open HowToUseActivity, which loads a bundled HTML
        // asset.
        activity.findViewById(R.id.help).performClick();
        assertEquals(HowToUseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.how_to_use);
        HowToUseActivity help = (HowToUseActivity) AppDriver.next(activity);
        assertEquals("file:///android_asset/doc/如何使用.html", shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void magnetLinksOpenTheActionSheetInsteadOfLoading() throws Exception {
        SimpleResultActivity activity = open("三体");
        WebView web = tab(activity, 0).webView;
        MagnetWebViewClient client = (MagnetWebViewClient) shadowOf(web).getWebViewClient();

        // A magnet URL is consumed (true), and the sheet shows it cut after the hash, without the
        // dn part.
        assertTrue(client.shouldOverrideUrlLoading(web, "magnet:?xt=urn:btih:" + HASH + "&dn=episode"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(AppDriver.screen(sheet.getWindow().getDecorView()).contains("magnet:?xt=urn:btih:" + HASH + "\n"));

        // after a page, the script's answer lists each anchor's attributes; a tapped detail link
        // whose anchor carries a magnet opens that magnet
        client.onPageFinished(web, "http://localhost:8765/search?q=三体");
        String detail = "http://localhost:8765/detail/" + HASH;
        // The callback value is a JSON string holding a JSON array of strings. Each entry is one
        // anchor's attribute values joined by -&-, with percent-encoded values decoded, and urls
        // gets one list per anchor, two here.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"[\\\"name-&-" + detail + "-&-magnet%3A%3Fxt%3Durn%3Abtih%3A" + HASH + "\\\",\\\"next-&-/search?p=2\\\"]\"");
        assertEquals(2, client.urls.size());
        // A new sheet appears rather than the earlier one, which is why the latest dialog must
        // differ.
        assertTrue(client.shouldOverrideUrlLoading(web, detail));
        assertNotSame(sheet, ShadowDialog.getLatestDialog());
        // A link whose anchor has no magnet loads normally, and a URL with a broken percent escape
        // is also left to load.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost:8765/search?p=2"));
        assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost:8765/search?q=100%"));

        // attribute values keep their quotes and backslashes
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"[\\\"say \\\\\\\"hi\\\\\\\" C:\\\\\\\\tmp-&-" + detail + "\\\"]\"");
        assertEquals(Arrays.asList("say \"hi\" C:\\tmp", detail), client.urls.get(0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void flaggedAdHostsGetAnEmptyBody() throws Exception {
        SimpleResultActivity activity = open("三体");
        WebView web = tab(activity, 0).webView;
        MagnetWebViewClient client = (MagnetWebViewClient) shadowOf(web).getWebViewClient();
        // Unlisted hosts get null, so the WebView loads them as usual.
        assertNull(client.shouldInterceptRequest(web, "http://ads.example/banner.js"));

        Field hosts = AdFilter.class.getDeclaredField("hosts");
        hosts.setAccessible(true);
        ((Set<String>) hosts.get(AdFilter.getInstance())).add("ads.example");
        try {
            WebResourceResponse response = client.shouldInterceptRequest(web, "http://ADS.example/banner.js");
            assertEquals(0, response.getData().available());
            assertNull(client.shouldInterceptRequest(web, "http://localhost:8765/"));
        } finally {
            ((Set<String>) hosts.get(AdFilter.getInstance())).clear();
        }
    }

    @Test
    public void onlyFortyHexHashesAreMagnets() {
        // extractMagnet needs none of the constructor's other arguments. It finds the magnet
        // inside surrounding text, keeps it up to the hash, and returns an empty string when the
        // hash isn't 40 hex digits.
        MagnetWebViewClient client = new MagnetWebViewClient(null, "http://localhost:8765", null);
        assertEquals("magnet:?xt=urn:btih:" + HASH, client.extractMagnet("go magnet:?xt=urn:btih:" + HASH + "&dn=x"));
        assertEquals("", client.extractMagnet("magnet:?xt=urn:btih:" + HASH.substring(0, 32)));
    }
}
