/*
 * Robolectric tests that show the action sheet for one magnet link and tap its rows by their text.
 * Installed packages and magnet handlers are faked through the shadow package manager, and started
 * activities, toasts and dialogs are read back from Robolectric's shadows to check what each row
 * does. JUnit builds a new instance per test, so each test gets a fresh activity.
 */
package com.github.braretro.magnet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.github.magnet.search.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The action sheet for one link. */
@RunWith(RobolectricTestRunner.class)
public class ActionDialogTest {
    private static final String MAGNET = "magnet:?xt=urn:btih:da5d1d94c677feab3a15abea04b0d6b053454561";

    private final Activity activity = Robolectric.setupActivity(AppCompatActivity.class);

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with the shadow package manager, so later getPackageInfo calls for
        // it succeed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private Dialog show(ActionDialog sheet) {
        sheet.showActionDialog(MAGNET, "三体 第01集");
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the sheet: title, link, then the rows. */
    private static String shown(Dialog dialog) {
        return AppDriver.screen(dialog.getWindow().getDecorView());
    }

    private static void tap(Dialog dialog, String row) {
        // The rows are the TextView children of the bottom sheet's first child; a missing row
        // fails the test instead of passing silently.
        ViewGroup rows = (ViewGroup) dialog.findViewById(android.support.design.R.id.design_bottom_sheet);
        rows = (ViewGroup) rows.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View view = rows.getChildAt(i);
            if (view instanceof TextView && row.equals(((TextView) view).getText().toString())) {
                view.performClick();
                AppDriver.idle();
                return;
            }
        }
        fail("no row " + row);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    @Test
    public void rowsShowByTheirChecks() {
        // With no com.android.vending package installed, both fast-download rows show between open
        // and copy.
        assertEquals("三体 第01集\n" + MAGNET + "\n打开\n极速下载\n极速下载 2\n复制\n分享\n", shown(show(new ActionDialog(activity))));

        // Installing com.android.vending hides both rows on ActionDialog, while ActionDialogAlt
        // still keeps the first.
        install("com.android.vending");
        assertEquals("三体 第01集\n" + MAGNET + "\n打开\n复制\n分享\n", shown(show(new ActionDialog(activity))));
        assertEquals("三体 第01集\n" + MAGNET + "\n打开\n极速下载\n复制\n分享\n", shown(show(new ActionDialogAlt(activity))));

        // Once both download apps are installed, both rows come back even with the store present.
        install("com.xunlei.downloadprovider");
        install("com.bitqiu.pan");
        assertEquals("三体 第01集\n" + MAGNET + "\n打开\n极速下载\n极速下载 2\n复制\n分享\n", shown(show(new ActionDialog(activity))));
    }

    @Test
    public void openUsesAMagnetHandlerElseTheToolDialog() {
        tap(show(new ActionDialog(activity)), "打开");
        // No activity handles the magnet scheme yet, so opening shows the dialog whose text begins
        // "未安装磁力处理软件".
        assertTrue(shown(ShadowDialog.getLatestDialog()).startsWith("未安装磁力处理软件\n"));

        ComponentName player = new ComponentName("com.example.player", "com.example.player.Open");
        IntentFilter magnets = new IntentFilter(Intent.ACTION_VIEW);
        magnets.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter needs CATEGORY_DEFAULT as well as VIEW and the scheme, because implicit
        // activity starts only match default-category filters.
        magnets.addDataScheme("magnet");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(player, magnets);
        tap(show(new ActionDialog(activity)), "打开");
        // The started intent is a chooser; the magnet VIEW intent is its EXTRA_INTENT.
        Intent open = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MAGNET, open.getDataString());
    }

    @Test
    public void fastDownloadsStartTheirAppsElsePromptAnInstall() {
        // With activity checks on, starting the download app fails while no activity for it
        // exists, giving the "打开失败" toast; checks go off again so the install link opened by
        // confirm gets recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(show(new ActionDialog(activity)), "极速下载");
        assertEquals("打开失败", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        confirm();
        assertEquals("https://app-download.example/?from=clm", shadowOf(activity).getNextStartedActivity().getDataString());

        // Once the app has a main activity, the row launches it directly, with the magnet link in
        // the "arge1" extra.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.xunlei.downloadprovider", "com.xunlei.downloadprovider.MainActivity"));
        tap(show(new ActionDialog(activity)), "极速下载");
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.xunlei.downloadprovider.MainActivity", launched.getComponent().getClassName());
        assertEquals(MAGNET, launched.getStringExtra("arge1"));

        tap(show(new ActionDialog(activity)), "极速下载 2");
        confirm();
        // The second row's confirm opens whatever getPanPromoUrl returns.
        assertEquals(new ActionDialog(activity).getPanPromoUrl(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void copyAndShareTheLink() {
        tap(show(new ActionDialog(activity)), "复制");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(MAGNET, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also toasts the link after the "已复制 :" prefix.
        assertEquals("已复制 :" + MAGNET, ShadowToast.getTextOfLatestToast());

        tap(show(new ActionDialog(activity)), "分享");
        // Sharing goes through a chooser around a text/plain SEND intent, as AppIntents.shareText
        // builds it.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MAGNET, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());
    }
}
