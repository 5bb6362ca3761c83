/*
 * Drives SearchResultActivity, which shows one tab per enabled page source, against the site that
 * AppDriver.ensureSite sets up before each test. Rows load page by page, a refresh or a new sort
 * starts over, and a result row opens a bottom sheet with its magnet. The helpers reach the first
 * tab's fragment and wait on its adapter, whose counts include a footer row, as
 * footerFollowsTheRows shows on the adapter alone.
 */
package com.github.welvarel.result;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.me.model.NormalSeed;
import com.github.welvarel.HowToUseDialog;

import org.github.magnet.search.AppDriver;
import org.github.magnet.search.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** The page result tabs read with CSS queries, and their menu. */
@RunWith(RobolectricTestRunner.class)
public class PageResultTest {

    @Before
    public void site() throws Exception {
        AppDriver.ensureSite();
    }

    private static SearchResultActivity open(String words) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("searchWords", words);
        return (SearchResultActivity) AppDriver.start(intent);
    }

    /**
     * FragmentPagerAdapter tags each fragment android:switcher:<pager id>:<position>, so this
     * finds position 0.
     */
    private static SearchResultFragment tab(SearchResultActivity activity) {
        return (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
    }

    /**
     * Waits until the count matches and the fragment has stopped loading, so a half-finished load
     * can't pass.
     */
    private static void awaitRows(SearchResultFragment fragment, int rows) throws InterruptedException {
        assertTrue(AppDriver.waitUntil(() -> fragment.getAdapter().getItemCount() == rows && !fragment.isLoading()));
    }

    private static View bound(SearchResultFragment fragment, int position) {
        return AppDriver.row(fragment.getRecyclerView(), position);
    }

    private static String text(View row, int field) {
        return ((TextView) row.findViewById(field)).getText().toString();
    }

    @Test
    public void enabledPagesLoadRowsPageByPageInEachSort() throws Exception {
        SearchResultActivity activity = open("1080p");
        assertEquals("搜索结果", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("本地站点", tabs.getTabAt(0).getText());

        SearchResultFragment fragment = tab(activity);
        // 11 rows are one page of ten results plus the footer.
        awaitRows(fragment, 11);
        View first = bound(fragment, 0);
        assertEquals("三体 第01集 1080p", text(first, R.id.title));
        assertEquals("1.24 GB   2020-01-08", text(first, R.id.desc));

        // Tapping the footer at position 10 loads the next page: 20 results plus the footer.
        bound(fragment, 10).performClick();
        awaitRows(fragment, 21);
        assertEquals("三体 第11集 1080p", text(bound(fragment, 10), R.id.title));

        // A pull reloads from the first page, so the count drops back to 11.
        AppDriver.pull((SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipeRefreshLayout));
        awaitRows(fragment, 11);

        // Scrolling to the footer also loads the next page.
        fragment.getRecyclerView().smoothScrollToPosition(10);
        awaitRows(fragment, 21);

        RadioGroup sorts = fragment.getView().findViewById(R.id.rg_sort);
        String[] labels = {"相关度", "热度", "创建时间", "文件大小"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) sorts.getChildAt(i)).getText().toString());
        }
        // Choosing the second sort reloads from page one in that order.
        sorts.getChildAt(1).performClick();
        awaitRows(fragment, 11);
        assertEquals("三体 第05集 1080p", text(bound(fragment, 0), R.id.title));
        // Calling the listener with the sort already checked reloads nothing and only shows a
        // toast.
        RadioGroup.OnCheckedChangeListener onSort = ReflectionHelpers.getField(sorts, "mOnCheckedChangeListener");
        onSort.onCheckedChanged(sorts, sorts.getCheckedRadioButtonId());
        assertEquals("无需刷新", ShadowToast.getTextOfLatestToast());

        // A result row, unlike the footer, opens a bottom sheet with the title and then the magnet
        // link.
        bound(fragment, 0).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(AppDriver.screen(sheet.getWindow().getDecorView()).startsWith("三体 第05集 1080p\nmagnet:?xt=urn:btih:"));
    }

    @Test
    public void menuHelpFaqAndFeedback() throws Exception {
        SearchResultActivity activity = open("三体");
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HowToUseDialog);

        // The FAQ dialog's negative button opens the app's store page.
        shadowOf(activity).clickMenuItem(R.id.action_qa);
        AlertDialog faq = (AlertDialog) ShadowDialog.getLatestDialog();
        faq.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertEquals("market://details?id=org.github.magnet.search", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        // Feedback goes through a chooser, and the mail intent's subject carries the version.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@magnet-search.example", mail.getDataString());
        assertEquals("磁力搜索_1.0反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void footerFollowsTheRows() {
        // An empty adapter has no footer either; two rows give three items, with the rows of type
        // 3 and the footer of type 1.
        SearchResultAdapter adapter = new SearchResultAdapter();
        assertEquals(0, adapter.getItemCount());
        NormalSeed seed = new NormalSeed();
        adapter.setItems(Arrays.asList(seed, seed));
        assertEquals(3, adapter.getItemCount());
        assertEquals(3, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));
        // Setting an empty list and appending null leave the two rows as they were; appending one
        // row makes four items.
        adapter.setItems(new ArrayList<NormalSeed>());
        adapter.appendItems(null);
        assertEquals(3, adapter.getItemCount());
        adapter.appendItems(Arrays.asList(seed));
        assertEquals(4, adapter.getItemCount());
    }
}
