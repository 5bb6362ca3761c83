/*
 * Base fragment that inflates the layout id a subclass supplies and keeps it in rootView. It then
 * calls the subclass's initViews once the view exists, so initViews can look up children in
 * rootView.
 */
package com.github.welvarel.result;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected View rootView;

    protected abstract int getLayoutResId();

    protected abstract void initViews();


    /**
     * show Toast
     * @param message
     */
    public void showToast(String message) {
        // getActivity is null once the fragment is detached, and then the toast is dropped;
        // otherwise it is posted to the UI thread, so callers on any thread can use it.
        final FragmentActivity activity = getActivity();
        if(activity != null){
           activity.runOnUiThread(new ToastRunnable(this,activity,message));
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
}
