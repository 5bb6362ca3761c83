/*
 * Dispatches a tap on one row of the sheet built by ActionDialog.showActionDialog. The row's tag
 * string is parsed into an action id and the sheet is dismissed. The shared url is then opened,
 * handed to the package launcher, opened in the pan app, copied or shared, all through the owner's
 * activity.
 */
package com.github.braretro.magnet;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.Toast;

import com.github.braretro.R;
import com.github.braretro.util.AppIntents;

class ActionClickListener implements View.OnClickListener {
    final ActionDialog owner;
    final BottomSheetDialog dialog;
    final String url;

    ActionClickListener(final ActionDialog owner, final BottomSheetDialog dialog, final String url) {
        this.owner = owner;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(final View itemView) {
        int type;
        try {
            // Tags are set from ActionItem ids as strings, so a missing tag or non-numeric text
            // falls to -1 and reaches the error toast.
            type = Integer.parseInt(itemView.getTag().toString());
        } catch (final Exception e) {
            e.printStackTrace();
            type = -1;
        }
        // Dismissed before any branch runs, so the sheet closes even when the action fails.
        this.dialog.dismiss();
        if (type == 0) {
            ActionDialog.open(this.owner.activity, this.url);
        } else if (type == 1) {
            this.owner.openOrPromptDownload(this.owner.activity, this.url);
        } else if (type == 2) {
            this.owner.openInBitqiu(this.owner.activity, this.url);
        } else if (type == 4) {
            AppIntents.shareText(this.owner.activity, this.url);
        } else if (type == 3) {
            final String s = String.format("%s :%s", this.owner.activity.getString(R.string.copied), this.url);
            Toast.makeText(this.owner.activity, s, Toast.LENGTH_SHORT).show();
            AppIntents.copyToClipboard(this.owner.activity, this.url);
        } else {
            Toast.makeText(this.owner.activity, "出现异常", Toast.LENGTH_SHORT).show();
        }
    }
}
