/*
 * Copies the result activity's search keyword to the clipboard as plain text and confirms it with
 * a short toast.
 */
package com.quick.browser.bt.result;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyClickListener implements View.OnClickListener {
    final SimpleResultActivity activity;

    CopyClickListener(SimpleResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // If no clipboard service is returned, the click does nothing and no toast shows.
        if (clipboardManager != null) {
            ClipData clip = ClipData.newPlainText("Text", activity.keyword);
            clipboardManager.setPrimaryClip(clip);
            // A null keyword is formatted as the text null.
            String copySuccess = String.format("已复制 %s 到剪贴板.", activity.keyword);
            Toast.makeText(activity, copySuccess, Toast.LENGTH_SHORT).show();
        }
    }
}
