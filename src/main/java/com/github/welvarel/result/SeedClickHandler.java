/*
 * Routes adapter clicks for a results fragment: two nulls, sent by the footer, request the next
 * page unless one is already loading, and anything else opens the seed's actions.
 */
package com.github.welvarel.result;

import android.view.View;

import com.github.me.model.NormalSeed;

class SeedClickHandler implements OnItemClickListener<NormalSeed> {

    final SearchResultFragment fragment;

    SeedClickHandler(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, NormalSeed seed) {
        if (view == null && seed == null) {//LoadMore view be clicked
            if (!fragment.isLoading()) {
                fragment.loadMore();
                fragment.markLoading();
            }
        } else {//result item clicked
            fragment.downloadSeed(seed);
        }

    }
}
