/*
 * Result-row click handler that forwards the clicked view and the seed bound to that row to the
 * adapter's item listener, if one is set.
 */
package com.github.welvarel.result;

import android.view.View;

import com.github.me.model.NormalSeed;

class SeedClickListener implements View.OnClickListener {

    final SearchResultAdapter adapter;
    final NormalSeed seed;

    SeedClickListener(SearchResultAdapter adapter, NormalSeed seed) {
        this.adapter = adapter;
        this.seed = seed;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, seed);
        }
    }
}
