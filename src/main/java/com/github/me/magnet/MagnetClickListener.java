/*
 * Click handler attached to each row: on click it reads the adapter's item listener at that moment
 * and passes it the captured item, doing nothing if none is set.
 */
package com.github.me.magnet;

import android.view.View;

import com.github.me.model.MagnetItem;

class MagnetClickListener implements View.OnClickListener {
    final MagnetAdapter adapter;
    final MagnetItem item;

    MagnetClickListener(MagnetAdapter adapter, MagnetItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(this.item);
        }
    }

}
