/*
 * Variant of ActionDialog that always offers the first download row and leaves the second row's
 * check unchanged.
 */
package com.github.braretro.magnet;

import android.app.Activity;
import android.content.Context;

public class ActionDialogAlt extends ActionDialog {
    public ActionDialogAlt(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isOpenWithAvailable(Context context) {
        return super.isOpenWithAvailable(context);
    }

    @Override
    protected boolean canShowDownloadAction(Context context) {
        return true;
    }
}
