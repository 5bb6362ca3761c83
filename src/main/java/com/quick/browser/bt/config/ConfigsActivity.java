/*
 * Shows a read-only vertical list of the configured search sources, each as a title and URL.
 * onCreate wires a LinearLayoutManager and a SourceAdapter to the RecyclerView, and the up arrow
 * is routed to onBackPressed.
 */
package com.quick.browser.bt.config;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.quick.browser.R;
import com.quick.browser.bt.core.BaseActivity;
import com.quick.browser.bt.core.Source;
import com.quick.browser.bt.core.SourceManager;

import java.util.ArrayList;

public class ConfigsActivity extends BaseActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configs);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //让导航按钮显示出来
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.configs_info);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // getSources never returns null and hands back its own copy of the list, so the adapter's
        // list is separate from the manager's cache.
        ArrayList<Source> sources = SourceManager.getInstance().getSources(this);
        SourceAdapter sourceAdapter = new SourceAdapter(sources);
        recyclerView.setAdapter(sourceAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the up arrow enabled above; it acts like the back key and consumes
        // the event.
        if (menuItem.getItemId() == android.R.id.home) {
            //销毁当前的activity
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
