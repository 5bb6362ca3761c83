/*
 * Launch screen that needs external storage read and write permissions and moves on to
 * MainActivity, closing itself, once CorePermissionActivity reaches the granted step.
 */
package com.github.welvarel;

import android.Manifest;
import android.view.KeyEvent;

import org.github.magnet.search.R;

public class SplashActivity extends CorePermissionActivity {

    @Override
    protected void setupViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onPermissionsGranted() {
        startMainActivity();
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until a permission request has been shown, back and home key presses are consumed and
        // ignored; after that, keys get the default handling.
        if (!permissionRequested) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
