/*
 * Button listener that does nothing; the dialog's own button handling closes it.
 */
package com.github.braretro.magnet;

import android.content.DialogInterface;

final class NoopClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
