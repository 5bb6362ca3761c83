package org.github.magnet.search;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app from its launcher entry as Android does and prints what the screens show. Not a
 * test: start.sh runs it (surefire leaves it out otherwise). Properties: app.entry = main | history,
 * app.keyword = a word to search.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        AppDriver.ensureSite();
        boolean history = "history".equals(System.getProperty("app.entry", "main"));
        List<ResolveInfo> launchers = AppDriver.launchers();
        ResolveInfo entry = launchers.get(history ? 1 : 0);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
        Activity screen = AppDriver.start(launch);
        if (!history) {
            // the permission prompt, answered "allow"
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
            screen.onRequestPermissionsResult(123, perms,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            screen = AppDriver.next(screen);
        }
        print(screen);
        String keyword = System.getProperty("app.keyword", "");
        if (!keyword.isEmpty()) {
            EditText input = screen.findViewById(history ? com.quick.browser.R.id.edit : R.id.edit_query);
            input.setText(keyword);
            screen.findViewById(history ? com.quick.browser.R.id.search : R.id.action).performClick();
            Activity result = AppDriver.next(screen);
            AppDriver.settle(result);
            print(result);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        System.out.print(AppDriver.screen(activity));
    }
}
