/*
 * Defers a fragment's data loading until its view exists and it is visible, then loads once per
 * created view. Subclasses supply createContentView, bindViews and loadData, and onCreate passes
 * non-empty arguments to readArguments. onViewCreated marks the view ready while
 * setUserVisibleHint and onHiddenChanged track visibility; onViewCreated and every show event call
 * tryLoad, which runs loadData once both conditions hold and the load is pending.
 */
package com.quick.browser.bt.result;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment extends Fragment {
    private boolean viewCreated;
    private boolean uiVisible;
    /**
     * Starts true and is set true again in onCreateView, so each newly created view gets one load.
     */
    private boolean loadPending = true;
    private boolean forceLoad = false;


    public boolean isLoadPending() {
        return loadPending;
    }

    public boolean isUiVisible() {
        return uiVisible;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    /**
     * Needs a created view, a visible UI and a pending or forced load; both flags are cleared
     * before loadData so a later or nested call cannot load a second time.
     */
    protected void tryLoad() {
        if (isViewCreated()) {
            if (isUiVisible() && (isLoadPending() || forceLoad)) {
                forceLoad = false;
                loadPending = false;
                loadData();
            }
        }
    }

    protected abstract View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    protected abstract void bindViews(View contentView);

    protected abstract void loadData();

    public void readArguments(Bundle arguments) {

    }

    protected void onUiHidden() {
        uiVisible = false;
    }

    protected void onUiShown() {
        this.uiVisible = true;
        tryLoad();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.size() > 0) {
            readArguments(arguments);
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        loadPending = true;
        return createContentView(layoutInflater, container, savedInstanceState);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so no load runs between this view being destroyed and a new one being created.
        viewCreated = false;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUiShown();
        } else {
            onUiHidden();
        }
    }

    public void onViewCreated(View fragmentContent, Bundle savedInstanceState) {
        super.onViewCreated(fragmentContent, savedInstanceState);
        // Views are bound before viewCreated is set, so loadData can rely on them.
        bindViews(fragmentContent);
        viewCreated = true;
        tryLoad();
    }

    /**
     * Pager adapters set this hint, and it can arrive before the view exists; tryLoad then waits
     * for onViewCreated.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onUiShown();
        } else {
            onUiHidden();
        }
    }
}
