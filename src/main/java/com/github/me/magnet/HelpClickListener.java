/*
 * Opens the help page bundled as an HTML asset in the shared web activity when the help view is
 * clicked, using the fragment's current activity.
 */
package com.github.me.magnet;

import android.view.View;

import com.github.me.CommonWebActivity;

class HelpClickListener implements View.OnClickListener {
    final MagnetXFragment fragment;

    HelpClickListener(MagnetXFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CommonWebActivity.start(this.fragment.getActivity(), "帮助", "file:///android_asset/network/帮助.html");
    }

}
