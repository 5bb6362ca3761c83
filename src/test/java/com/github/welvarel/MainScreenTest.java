/*
 * Drives the launcher and the main screen under Robolectric. SplashActivity asks for the two
 * storage permissions and then starts MainActivity. MainActivity trims the query and opens the
 * result screen picked by the result-mode label, with hot tags, a navigation drawer and
 * HowToUseDialog around it. Started activities are read from the shadow's queue, and toasts and
 * dialogs from the latest ones shown, so each check comes right after its action.
 * LocalSourceLoader is a shared singleton, so a test that changes it puts it back.
 */
package com.github.welvarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.github.me.source.LocalSourceLoader;
import com.github.welvarel.result.SearchResultActivity;
import com.quick.browser.bt.result.SimpleResultActivity;

import org.github.magnet.search.AppDriver;
import org.github.magnet.search.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The launcher, the main screen, its drawer and the help dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Order matters: assertArrayEquals compares this with the requested array position by
     * position.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * setupActivity runs create, start and resume, so views and listeners are ready.
     */
    private MainActivity main() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Returns null when the tap started nothing, which the blank-input and no-pages cases rely on.
     */
    private Intent searchFor(MainActivity activity, String text) {
        activity.queryInput.setText(text);
        activity.findViewById(R.id.action).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Whether a key press goes on to the activity's default handling, which tracks it to act on release. */
    private static boolean isTracked(SplashActivity splash, int key) {
        // onKeyDown must report the key as handled either way. Activity's default handling of back
        // calls startTracking, which sets FLAG_START_TRACKING, so the flag separates default
        // handling from an early return.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, key);
        assertTrue(splash.onKeyDown(key, down));
        return (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0;
    }

    @Test
    public void splashAsksForStorageThenOpensMain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Without the permissions, the splash requests both and passes back on to default
        // handling.
        assertArrayEquals(STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertTrue(isTracked(splash, KeyEvent.KEYCODE_BACK));

        // Granting both starts MainActivity and finishes the splash, so back can't return to it.
        splash.onRequestPermissionsResult(123, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithPermissionsHeldSwallowsBackAndMovesOn() {
        // With the permissions granted before launch, no request is made, back and home are
        // consumed untracked, and MainActivity starts at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertFalse(isTracked(splash, KeyEvent.KEYCODE_BACK));
        assertFalse(isTracked(splash, KeyEvent.KEYCODE_HOME));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchOpensTheScreenOfTheResultMode() {
        MainActivity activity = main();
        // Surrounding spaces are trimmed before the keyword extra is set; the default mode opens
        // MagnetXActivity.
        Intent magnet = searchFor(activity, "  三体 ");
        assertEquals(MagnetXActivity.class.getName(), magnet.getComponent().getClassName());
        assertEquals("三体", magnet.getStringExtra("keyword"));

        activity.queryInput.setText("狮子王");
        // The keyboard's search action runs the same search as the button.
        activity.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("狮子王", shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));

        // the result-mode label offers the modes; the choice shows and leads the next search
        TextView label = activity.findViewById(R.id.result_mode);
        assertEquals("磁力模式", label.getText().toString());
        label.performClick();
        ListView modes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, modes.getCount());
        // Position 1 of the three modes selects web mode, which opens SimpleResultActivity.
        modes.performItemClick(modes, 1, 1);
        assertEquals("网页模式", label.getText().toString());
        Intent web = searchFor(activity, "三体");
        assertEquals(SimpleResultActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("三体", web.getStringExtra("keyword"));

        label.performClick();
        modes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 selects page mode, which sends the words under searchWords rather than
        // keyword.
        modes.performItemClick(modes, 2, 2);
        assertEquals("页面模式", label.getText().toString());
        // A fresh MainActivity still uses page mode, so the choice outlives the activity that made
        // it.
        Intent page = searchFor(main(), "三体");
        assertEquals(SearchResultActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("三体", page.getStringExtra("searchWords"));
    }

    @Test
    public void blankInputOrNoPagesOnlyToast() throws Exception {
        MainActivity activity = main();
        // Input of only spaces counts as blank: nothing starts and a toast explains why.
        assertNull(searchFor(activity, "   "));
        assertEquals("内容为空", ShadowToast.getTextOfLatestToast());

        // With the loader's page list cleared, no search starts. The old value is restored in
        // finally so later tests see the pages even if an assertion fails.
        Field result = LocalSourceLoader.class.getDeclaredField("result");
        result.setAccessible(true);
        Object pages = result.get(LocalSourceLoader.getInstance());
        result.set(LocalSourceLoader.getInstance(), null);
        try {
            assertNull(searchFor(activity, "三体"));
            assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        } finally {
            result.set(LocalSourceLoader.getInstance(), pages);
        }
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void hotTagTapSearchesTheTag() {
        // Under the zh-rCN qualifier, 21 tag views are added; tapping the third fills the input
        // and searches at once.
        MainActivity activity = main();
        com.nex3z.flowlayout.FlowLayout tags = activity.findViewById(R.id.flowLayout);
        assertEquals(21, tags.getChildCount());
        TextView tag = (TextView) tags.getChildAt(2);
        tag.performClick();
        assertEquals("狮子王", activity.queryInput.getText().toString());
        assertEquals("狮子王", shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));
    }

    @Test
    public void englishLocaleHasNoHotTags() {
        // Under the default English resources, no tag views are added.
        assertEquals(0, ((com.nex3z.flowlayout.FlowLayout) main().findViewById(R.id.flowLayout)).getChildCount());
    }

    /** Lets the drawer's slide run: it advances a step each frame the screen is drawn. */
    private static void slide(DrawerLayout drawer) {
        // 60 frames of 16 ms move the clock close to a second; computeScroll after each one lets
        // the drawer's scroller advance as a drawn frame would.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * performIdentifierAction runs the menu item's handler just as a tap on it would.
     */
    private static void navigate(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void drawerItems() {
        MainActivity activity = main();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Tapping the toolbar's navigation button opens the drawer, whose header shows the
        // version.
        AppDriver.tapNavigation((Toolbar) activity.findViewById(R.id.toolbar));
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        TextView version = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.version);
        assertEquals("版本 1.0", version.getText().toString());
        // With the drawer open, back closes it instead of finishing the activity.
        activity.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        navigate(activity, R.id.nav_help);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HowToUseDialog);

        navigate(activity, R.id.nav_update);
        assertEquals("market://details?id=org.github.magnet.search", shadowOf(activity).getNextStartedActivity().getDataString());
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, so the
        // second update tap shows the error toast; it is switched off again for the rest of the
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        navigate(activity, R.id.nav_update);
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        navigate(activity, R.id.nav_share);
        // Share goes through a chooser, so the real intent sits in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=org.github.magnet.search", share.getStringExtra(Intent.EXTRA_TEXT));

        navigate(activity, R.id.nav_about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString().startsWith("免责声明"));
    }

    @Test
    public void helpDialogLinksShowWithoutPlayStore() {
        // Without the store package, the dialog shows all four links; a link closes the dialog and
        // opens its page.
        MainActivity activity = main();
        HowToUseDialog dialog = new HowToUseDialog(activity);
        dialog.show();
        int[] links = {R.id.bt_xunlei, R.id.bt_biteqiu, R.id.bt_suofeng, R.id.bt_help};
        for (int id : links) {
            assertEquals(View.VISIBLE, dialog.findViewById(id).getVisibility());
        }
        dialog.findViewById(R.id.bt_suofeng).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("http://localhost:8765/", shadowOf(activity).getNextStartedActivity().getDataString());

        // Installing the store package hides all four links, while close still dismisses the
        // dialog.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        HowToUseDialog withStore = new HowToUseDialog(activity);
        withStore.show();
        for (int id : links) {
            assertEquals(View.GONE, withStore.findViewById(id).getVisibility());
        }
        withStore.findViewById(R.id.close).performClick();
        assertFalse(withStore.isShowing());
    }
}
