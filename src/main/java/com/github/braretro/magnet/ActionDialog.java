/*
 * Builds a bottom sheet of actions for one link and carries out the heavier ones. showActionDialog
 * lays out the title, the url and one row per visible ActionItem, all wired to a single
 * ActionClickListener that calls back into this object. Opening goes through a chooser, or to a
 * magnet tool prompt when no app claims magnet links. The download actions launch a listed package
 * or the pan package and fall back to the install prompts in DownloadDialogs. Subclasses change
 * which rows appear through the two visibility checks, and change the URLs through the getters.
 */
package com.github.braretro.magnet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.braretro.CoreInitializer;
import com.github.braretro.R;
import com.github.braretro.model.PkgsInfo;
import com.github.braretro.util.AppIntents;

import java.util.List;

public class ActionDialog implements ActionMenu {
    /**
     * Read directly by ActionClickListener to show toasts and start intents.
     */
    final Activity activity;

    public ActionDialog(final Activity activity) {
        this.activity = activity;
    }

    final void openOrPromptDownload(final Activity activity, final String magUrl) {
        // Tries each package from getPkgs in list order. Only when none starts does it prompt,
        // passing the download and help URLs that OpenOrDownloadListener later uses.
        if (!MagnetUtils.launchPkgs(activity, magUrl, this.getPkgs())) {
            DownloadDialogs.showDownloadDialog(activity, this.getDownloadUrl(), this.getHelpUrl());
        }
    }

    static void open(final Activity activity, final String url) {
        // Probe whether any installed app handles magnet links at all
        if (AppIntents.canHandleUrl(activity, "magnet:?xt=urn:btih:a76f214e1fe28f3220f4b95a48d6197abf9727ac")) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The chooser lets the user pick among handlers each time, and any exception from
                // startActivity falls through to showMagnetToolDialog.
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_with)));
            } catch (Exception e) {
                e.printStackTrace();
                showMagnetToolDialog(activity);
            }
        } else {
            showMagnetToolDialog(activity);
        }
    }

    /**
     * Feeds both launchPkgs and the visibility check for the first download row, and can be
     * overridden to supply another list.
     */
    public List<PkgsInfo> getPkgs() {
        return CoreInitializer.getInstance().getPkgsInfos();
    }

    final void openInBitqiu(final Activity activity, final String url) {
        // When installed the url opens directly; otherwise the prompt offers getPanPromoUrl, which
        // opens in a viewer on confirm.
        final boolean installed = AppIntents.isAppInstalled(activity, "com.bitqiu.pan");
        if (installed) {
            openInPanApp(activity, url);
        } else {
            DownloadDialogs.showInstallDialog(activity, this.getPanPromoUrl());
        }
    }

    /**
     * The context is unused, and each call returns a fresh drawable, so every row gets its own
     * instance.
     */
    private static Drawable whiteBackground(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    /**
     * A null activity or empty url does nothing. The intent is pinned to the activity found in
     * com.bitqiu.pan, so no other handler or chooser takes it.
     */
    private static void openInPanApp(final Activity activity, final String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        final PackageManager pm = activity.getPackageManager();
        // Scans the resolvers in returned order and keeps the first whose package matches,
        // ignoring case. No match leaves the name empty and leads to the error toast.
        final List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        String className = "";
        for (final ResolveInfo ri : infos) {
            if (ri.activityInfo.packageName.equalsIgnoreCase("com.bitqiu.pan")) {
                className = ri.activityInfo.name;
                break;
            }
        }
        if (!TextUtils.isEmpty(className)) {
            try {
                // Built fresh without the DEFAULT category. setClassName alone makes it explicit,
                // and a failure to start is only printed.
                final Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                target.setClassName("com.bitqiu.pan", className);
                activity.startActivity(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
        }
    }

    public void showActionDialog(final String url, final String title) {
        // Showing nothing here avoids attaching a dialog to an activity that is going away, or to
        // a link with no text.
        if (this.activity == null || this.activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(this.activity);
        final int padding8 = dpToPx(this.activity, 8.0f);
        final int padding16 = dpToPx(this.activity, 16.0f);
        final int padding24 = dpToPx(this.activity, 24.0f);
        final int height = dpToPx(this.activity, 52.0f);
        final LinearLayout layout = new LinearLayout(this.activity);
        // Title, url and action rows stack top to bottom.
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, padding16, 0, padding24);
        layout.setBackgroundColor(Color.WHITE);
        final TextView tv_title = new TextView(this.activity);
        tv_title.setPadding(padding8, padding8, padding8, padding8);
        tv_title.setBackgroundColor(Color.WHITE);
        tv_title.setTextSize(16.0f);
        tv_title.setText(title);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding16, 0, padding16, 0);
        layout.addView(tv_title, lp);
        final TextView tv_url = new TextView(this.activity);
        tv_url.setPadding(padding8, padding8, padding8, padding8);
        tv_url.setBackgroundColor(Color.WHITE);
        tv_url.setTextSize(16.0f);
        tv_url.setText(url);
        tv_url.setTextColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
        tv_url.setMaxLines(3);
        tv_url.setEllipsize(TextUtils.TruncateAt.END);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding16, 0, padding16, 0);
        layout.addView(tv_url, lp);
        // Both checks can be overridden, which is how ActionDialogAlt forces the first download
        // row on.
        final boolean showDownload = this.canShowDownloadAction(this.activity);
        final boolean showOpenInPan = this.isOpenWithAvailable(this.activity);
        // Ids 0 to 4 must match the branches in ActionClickListener.onClick, because each id
        // becomes the row's tag and is parsed back there. Rows 1 and 2 depend on the two flags
        // above.
        final ActionItem[] items = {new ActionItem(0, R.drawable.action_open, "打开"), new ActionItem(1, R.drawable.action_open_with, "极速下载", showDownload), new ActionItem(2, R.drawable.action_open_with, "极速下载 2", showOpenInPan), new ActionItem(3, R.drawable.action_copy, "复制"), new ActionItem(4, R.drawable.action_share, "分享")};
        final View.OnClickListener listener = new ActionClickListener(this, dialog, url);
        for (int i = 0; i < items.length; ++i) {
            final ActionItem item = items[i];
            // Only rows whose visible flag is set are added, so hidden actions leave no gap.
            if (item.visible) {
                final String type = String.valueOf(item.id);
                final TextView itemView = new TextView(this.activity);
                itemView.setPadding(padding24, 0, padding24, 0);
                itemView.setBackground(whiteBackground(this.activity));
                itemView.setTextSize(18.0f);
                itemView.setText(item.title);
                itemView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0);
                itemView.setCompoundDrawablePadding(padding24);
                itemView.setGravity(Gravity.CENTER_VERTICAL);
                itemView.setTag(type);
                itemView.setOnClickListener(listener);
                layout.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
        }
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * The download row shows for the target channel, when any listed package is installed, or when
     * com.android.vending is absent. A null context hides it.
     */
    protected boolean canShowDownloadAction(final Context context) {
        if (context == null) {
            return false;
        }
        if (MagnetUtils.isTargetChannel(context)) {
            return true;
        }
        final List<PkgsInfo> pkgsInfos = this.getPkgs();
        if (MagnetUtils.hasInstalledPkg(context, pkgsInfos)) {
            return true;
        }
        final boolean hasGooglePlay = AppIntents.isAppInstalled(context, "com.android.vending");
        return !hasGooglePlay;
    }

    /**
     * Rechecks the same probe link. When some app claims magnet links it returns silently, so a
     * chooser that threw in open shows no dialog in that case.
     */
    private static void showMagnetToolDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (AppIntents.canHandleUrl(activity, "magnet:?xt=urn:btih:a76f214e1fe28f3220f4b95a48d6197abf9727ac")) {
            return;
        }
        DownloadDialogs.showMagnetToolDialog(activity);
    }

    private static int dpToPx(final Context context, final float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 52 dp at
        // density 2.625 gives 136.5 + 0.5 = 137 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same shape as canShowDownloadAction but keyed on the pan package. It gates the second
     * download row, whose tap goes to openInBitqiu.
     */
    protected boolean isOpenWithAvailable(final Context context) {
        if (context == null) {
            return false;
        }
        if (MagnetUtils.isTargetChannel(context)) {
            return true;
        }
        final boolean availableWithPan = AppIntents.isAppInstalled(context, "com.bitqiu.pan");
        if (availableWithPan) {
            return true;
        }
        final boolean hasGooglePlay = AppIntents.isAppInstalled(context, "com.android.vending");
        return !hasGooglePlay;
    }

    /**
     * Opened when the user confirms the install prompt shown while the pan package is missing.
     */
    public String getPanPromoUrl() {
        return "https://pan.bitqiu.com/promote-invite?mafrom=promote&mipos=cps&uid=YOUR_INVITE_UID";
    }

    /**
     * Passed first to showDownloadDialog. In the target channel MagnetUtils GETs it and opens the
     * response body; outside that channel it is never opened.
     */
    public String getDownloadUrl() {
        return "https://app-download.example/?from=clm&action=getsslurl";
    }

    /**
     * Opened directly outside the target channel. It is also the fallback when the fetch of
     * getDownloadUrl fails or its body cannot be opened.
     */
    public String getHelpUrl() {
        return "https://app-download.example/?from=clm";
    }
}
