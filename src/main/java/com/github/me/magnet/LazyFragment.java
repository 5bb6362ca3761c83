/*
 * Defers loadData until the view exists and the fragment is visible, whether visibility comes from
 * the user-visible hint or from show and hide. Three flags track this: isViewCreated follows
 * onViewCreated and onDestroyView, isUserVisible follows onVisible and onInvisible, and
 * loadPending is re-armed by each new view. tryLoad runs from both onViewCreated and onVisible, so
 * whichever of the two comes last triggers the load, once per view.
 */
package com.github.me.magnet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment extends Fragment {
    public boolean isLoadPending() {
        return loadPending;
    }

    public boolean isVisibleToUser() {
        return isUserVisible;
    }

    public boolean isViewCreated() {
        return isViewCreated;
    }


    private boolean loadPending = true;
    private boolean forceLoad = false;

    // Loads data once the view exists and the fragment is visible
    protected void tryLoad() {
        // Example: a page created off-screen gets its view while isUserVisible is false, so
        // nothing loads; the later visible hint calls onVisible and the load happens. Clearing the
        // flags before loadData turns later visibility changes into no-ops.
        if (isViewCreated() && isVisibleToUser() && (forceLoad || isLoadPending())) {
            forceLoad = false;
            loadPending = false;
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    private boolean isViewCreated;
    private boolean isUserVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view re-arms the load, so a view that is destroyed and then recreated loads its
        // data again.
        loadPending = true;
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    protected void onInvisible() {
        isUserVisible = false;
    }

    protected void onVisible() {
        isUserVisible = true;
        tryLoad();
    }

    protected abstract void initView(View view);

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.size() > 0) {
            handleArguments(bundle);
        }
    }

    public void handleArguments(Bundle bundle) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Set only after initView, so a load started by tryLoad finds the subclass's views already
        // bound.
        isViewCreated = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected abstract void loadData();
}
