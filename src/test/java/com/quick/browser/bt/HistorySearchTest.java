/*
 * Drives BtMainActivity's search history and its way to ConfigsActivity. Each search starts
 * SimpleResultActivity and puts the word at the head of a list that is kept across activity
 * instances. A history row can search again or be deleted. words() reads the list back in row
 * order, so each step's effect on the order can be checked.
 */
package com.quick.browser.bt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quick.browser.R;
import com.quick.browser.bt.config.ConfigsActivity;
import com.quick.browser.bt.result.SimpleResultActivity;

import org.github.magnet.search.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The history search screen, its about dialog and the source list. */
@RunWith(RobolectricTestRunner.class)
public class HistorySearchTest {

    /**
     * Binds each row through AppDriver.row and joins the titles with single spaces.
     */
    private static String words(BtMainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(((TextView) AppDriver.row(list, i).findViewById(R.id.title)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    private static void search(BtMainActivity activity, String word) {
        activity.searchInput.setText(word);
        activity.findViewById(R.id.search).performClick();
    }

    @Test
    public void searchesAreRecordedSavedAndSearchedAgain() {
        ActivityController<BtMainActivity> controller = Robolectric.buildActivity(BtMainActivity.class).setup();
        BtMainActivity activity = controller.get();
        // Empty input only shows a toast; no result screen starts.
        search(activity, "");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        search(activity, "三体");
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("三体", results.getStringExtra("keyword"));
        search(activity, "狮子王");
        search(activity, "ubuntu");
        // A repeated word moves to the front instead of being added twice, so the list reads
        // newest first.
        search(activity, "三体");
        assertEquals("三体 ubuntu 狮子王", words(activity));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Tapping a row searches its word, fills the input and moves the word to the front.
        AppDriver.row(list, 2).performClick();
        assertEquals("狮子王", shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));
        assertEquals("狮子王", activity.searchInput.getText().toString());
        assertEquals("狮子王 三体 ubuntu", words(activity));
        // After that move ubuntu is third, so this delete button removes it.
        AppDriver.row(list, 2).findViewById(R.id.delete).performClick();
        assertEquals("狮子王 三体", words(activity));

        // Destroying the activity and opening a new one shows the same list, so the history is
        // stored outside the instance.
        controller.pause().stop().destroy();
        assertEquals("狮子王 三体", words(Robolectric.setupActivity(BtMainActivity.class)));
    }

    @Test
    public void aboutLeadsToTheFeedbackFormAndTheMenuToTheSources() throws Exception {
        BtMainActivity activity = Robolectric.setupActivity(BtMainActivity.class);
        // The alpha button's label carries the app version; the positive button of its dialog
        // opens the feedback form.
        Button about = activity.findViewById(R.id.alpha);
        assertEquals("测试版本说明 (1.0)", about.getText().toString());
        about.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.screen(dialog.getWindow().getDecorView()).startsWith("测试版本说明\n"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals("https://forms.example/f/feedback", shadowOf(activity).getNextStartedActivity().getDataString());

        // The configs menu item opens the source list, one row per source; the second row shows
        // its name and host.
        shadowOf(activity).clickMenuItem(R.id.action_configs);
        ConfigsActivity configs = (ConfigsActivity) AppDriver.next(activity);
        RecyclerView sources = configs.findViewById(R.id.recyclerView);
        assertEquals(2, sources.getAdapter().getItemCount());
        View second = AppDriver.row(sources, 1);
        assertEquals("本地站点 热门", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertEquals("http://localhost:8765", ((TextView) second.findViewById(R.id.name)).getText().toString());
    }
}
