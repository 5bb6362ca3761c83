/*
 * Opens the user's mail app on a prefilled feedback message, addressed either to a given address
 * or to the support address from resources.
 */
package com.github.welvarel.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.github.welvarel.util.AppInfo;

import org.github.magnet.search.R;

public class FeedbackMailer {

    public static void sendFeedbackEmail(Context context, String email) {
        if (context != null && !TextUtils.isEmpty(email)) {
            String feedback = context.getString(R.string.feedback);
            // The parts are joined with no spaces, e.g. name "App" and version "1.2" give
            // "App_1.2" followed by the feedback label.
            String subject = context.getString(R.string.app_name) + "_" + AppInfo.getAppVersion(context) + feedback;
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            Uri data = Uri.parse("mailto:" + email);
            intent.setData(data);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, "");

            // Failures to start the chooser are caught and printed, so a missing mail handler does
            // not crash the caller.
            try {
                context.startActivity(Intent.createChooser(intent, feedback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void sendSupportEmail(Context context) {
        // The address is read from context before any null check, so context must not be null
        // here.
        String email = context.getString(R.string.support_email);
        sendFeedbackEmail(context, email);
    }

}
