/*
 * Shows a short toast with the given message, using the activity as context; BaseFragment posts it
 * through runOnUiThread so it runs on the UI thread.
 */
package com.github.welvarel.result;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

class ToastRunnable implements Runnable{

    final BaseFragment fragment;
    final FragmentActivity activity;
    final String message;

    ToastRunnable(BaseFragment fragment,FragmentActivity activity,String message){
        this.fragment = fragment;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
