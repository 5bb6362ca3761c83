/*
 * Closes the help dialog and opens the invite web page through a view intent built by AppIntents,
 * started from the dialog's context.
 */
package com.github.welvarel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.github.braretro.util.AppIntents;

class InviteClickListener implements View.OnClickListener {

    final HowToUseDialog dialog;

    InviteClickListener(HowToUseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the launch, so the dialog is not left showing when the user returns.
        dialog.dismiss();
        Context context = dialog.getContext();
        Intent intent = AppIntents
                .createViewIntent("https://pan.bitqiu.com/promote-invite?mafrom=promote&mipos=cps&uid=YOUR_INVITE_UID");
        context.startActivity(intent);
    }
}
