/*
 * Closes the help dialog and opens a fixed web page through a view intent built by AppIntents,
 * started from the dialog's context.
 */
package com.github.welvarel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.github.braretro.util.AppIntents;

class XunleiClickListener implements View.OnClickListener {

    final HowToUseDialog dialog;

    XunleiClickListener(HowToUseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the launch, so the dialog is not left showing when the user returns.
        dialog.dismiss();
        Context context = dialog.getContext();
        Intent intent = AppIntents.createViewIntent("http://sj.qq.com/myapp/detail.htm?apkName=com.xunlei.downloadprovider");
        context.startActivity(intent);
    }
}
