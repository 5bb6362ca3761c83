/*
 * Shows the fallback prompts for missing apps. The two install prompts first toast a failure, then
 * hand their URLs to a confirm-button listener; cancel only closes them.
 */
package com.github.braretro.magnet;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.github.braretro.R;

public class DownloadDialogs {
    public static void showDownloadDialog(final Activity activity, final String magUrl, final String dlUrl) {
        Toast.makeText(activity, R.string.open_failed, Toast.LENGTH_SHORT).show();
        // Confirm passes both URLs to OpenOrDownloadListener, which picks one by channel.
        new AlertDialog.Builder(activity).setTitle(R.string.not_installed_download).setPositiveButton(R.string.confirm, new OpenOrDownloadListener(activity, magUrl, dlUrl)).setNegativeButton(R.string.cancel, null).show();
    }

    public static void showInstallDialog(final Activity activity, final String downloadUrl) {
        Toast.makeText(activity, R.string.open_failed, Toast.LENGTH_SHORT).show();
        new AlertDialog.Builder(activity).setTitle(R.string.not_installed_download).setPositiveButton(R.string.confirm, new OpenUrlListener(activity, downloadUrl)).setNegativeButton(R.string.cancel, null).show();
    }

    public static void showMagnetToolDialog(final Activity activity) {
        // Unlike the other two prompts, this one guards against a finishing activity, and its
        // button does nothing besides closing.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("未安装磁力处理软件").setMessage("推荐使用迅雷、百度云盘、115网盘等处理磁力链接。").setPositiveButton(R.string.how_to_use, new NoopClickListener()).show();
    }
}
