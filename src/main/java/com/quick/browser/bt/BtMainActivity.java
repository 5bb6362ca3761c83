/*
 * Fills the base search screen's onSearch hook by opening SimpleResultActivity for the keyword,
 * and adds an options menu whose configs item opens ConfigsActivity. Items it does not handle go
 * to the superclass.
 */
package com.quick.browser.bt;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.quick.browser.R;
import com.quick.browser.bt.config.ConfigsActivity;
import com.quick.browser.bt.result.SimpleResultActivity;

/**
 * The history search screen: a search opens the web result tabs.
 */
public class BtMainActivity extends BaseBtMainActivity {

    @Override
    protected void onSearch(String keyword) {
        SimpleResultActivity.start(this, keyword);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_bt_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_configs) {
            // Returning true marks the item handled, so the superclass never sees it.
            startActivity(new Intent(this, ConfigsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
