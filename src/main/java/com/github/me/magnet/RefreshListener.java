package com.github.me.magnet;

/**
 * Forwards the layout's refresh callback to the fragment. The layout argument is not used.
 */
class RefreshListener implements com.scwang.smartrefresh.layout.b.d {
    final MagnetXFragment fragment;

    RefreshListener(MagnetXFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        fragment.refresh();
    }
}
