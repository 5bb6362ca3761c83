/*
 * Search callback that hands the engine's results, which may be null on failure, to the fragment's
 * showMagnets unchanged.
 */
package com.github.me.magnet;

import com.github.me.model.MagnetItem;

import java.util.ArrayList;

class SearchResultForwarder implements MagnetEngine.SearchCallback {

    final MagnetXFragment fragment;

    SearchResultForwarder(MagnetXFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResults(ArrayList<MagnetItem> items) {
        fragment.showMagnets(items);
    }
}
