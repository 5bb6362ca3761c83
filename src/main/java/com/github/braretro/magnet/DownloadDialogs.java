package com.github.braretro.magnet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.github.braretro.R;

public class DownloadDialogs {
    /**
     * Shows a failure toast, then a confirm/cancel prompt. Confirm passes magUrl and dlUrl on to
     * openOrDownload; cancel only closes.
     */
    public static void showDownloadDialog(final Activity activity, final String magUrl, final String dlUrl) {
        Toast.makeText((Context) activity, R.string.open_failed, Toast.LENGTH_SHORT).show();
        new AlertDialog.Builder((Context) activity).setTitle(R.string.not_installed_download).setPositiveButton(R.string.confirm, (DialogInterface.OnClickListener) new OpenOrDownloadListener(activity, magUrl, dlUrl)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).show();
    }

    /**
     * Same prompt as above, but confirm opens downloadUrl directly.
     */
    public static void showInstallDialog(final Activity activity, final String downloadUrl) {
        Toast.makeText((Context) activity, R.string.open_failed, 0).show();
        new AlertDialog.Builder((Context) activity).setTitle(R.string.not_installed_download).setPositiveButton(R.string.confirm, (DialogInterface.OnClickListener) new OpenUrlListener(activity, downloadUrl)).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).show();
    }

    /**
     * Unlike the other two dialogs, this one returns early for a finishing activity. Its only
     * button does nothing beyond closing.
     */
    public static void showMagnetToolDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder((Context) activity).setTitle((CharSequence) "未安装磁力处理软件").setMessage((CharSequence) "推荐使用迅雷、百度云盘、115网盘等处理磁力链接。").setPositiveButton(R.string.how_to_use, (DialogInterface.OnClickListener) new NoopClickListener()).show();
    }
}
