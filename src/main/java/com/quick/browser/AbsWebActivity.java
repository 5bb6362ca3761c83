/*
 * Finishes the screen when the toolbar's home item is selected and passes every other menu item to
 * the superclass.
 */
package com.quick.browser;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the web page screens: the up arrow closes the screen.
 */
public class AbsWebActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
