package com.github.me.magnet;

/**
 * Forwards the layout's load-more callback to the fragment. The layout argument is not used.
 */
class LoadMoreListener implements com.scwang.smartrefresh.layout.b.b_2 {
    final MagnetXFragment fragment;

    LoadMoreListener(MagnetXFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void a(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        fragment.loadMore();
    }
}
