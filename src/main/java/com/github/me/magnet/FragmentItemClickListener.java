/*
 * Forwards a tapped result item from the adapter's click hook to the fragment's openMagnet method,
 * using the fragment given at construction.
 */
package com.github.me.magnet;

import com.github.me.model.MagnetItem;

class FragmentItemClickListener implements MagnetAdapter.ItemClickListener {

    final MagnetXFragment fragment;

    FragmentItemClickListener(MagnetXFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(MagnetItem item) {
        this.fragment.openMagnet(item);
    }

}
