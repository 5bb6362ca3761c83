/*
 * Click listener that holds its fragment and forwards each click on the bound view to the
 * fragment's reloadConfig.
 */
package com.github.me.magnet;

import android.view.View;

class RemoteConfigClickListener implements View.OnClickListener {
    final AbsRemoteConfigFragment fragment;

    RemoteConfigClickListener(AbsRemoteConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadConfig();
    }
}
