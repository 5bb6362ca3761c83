/*
 * Base activity that inflates a subclass layout, asks the subclass which runtime permissions it
 * needs, and then either goes straight to onPermissionsGranted or asks for them through
 * EasyPermissions. Subclasses supply the layout, the view setup, the permission list and the
 * granted step, and onCreate runs them in that order. onRequestPermissionsResult later re-enters
 * the granted step.
 */
package com.github.welvarel;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class CorePermissionActivity extends AppCompatActivity {
    private String[] permissions;
    /**
     * Set to true once a request has been shown; subclasses read it, as SplashActivity does to
     * gate key presses.
     */
    protected boolean permissionRequested = false;

    /**
     * Below API 23 permissions are granted at install, so the check passes; from API 23 every
     * listed permission must be granted, and an empty list passes.
     */
    private boolean hasPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w("CorePermissionActivity", "hasPermissions: API version < M, returning true by default");
            return true;
        }
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void checkAndRequestPermissions() {
        if (hasPermissions()) {
            onPermissionsGranted();
        } else {
            permissionRequested = true;
            String lang = Locale.getDefault().getLanguage();
            if (lang.toLowerCase().contains("zh")) {
                // The rationale text is picked by whether the default locale's language code
                // contains "zh".
                EasyPermissions.requestPermissions(this, "请求权限", 123, permissions);
            } else {
                EasyPermissions.requestPermissions(this,
                        "Need read/write sdcard permission to work.", 123,
                        permissions);
            }
        }
    }

    public void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupViews();
        // Must be assigned before checkAndRequestPermissions, because hasPermissions iterates this
        // array.
        permissions = getRequiredPermissions();
        checkAndRequestPermissions();
    }

    protected abstract void setupViews();

    protected abstract int getLayoutId();

    protected abstract void onPermissionsGranted();

    protected abstract String[] getRequiredPermissions();


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues to onPermissionsGranted after any result, without reading requestCode or
        // grantResults.
        onPermissionsGranted();

    }
}
