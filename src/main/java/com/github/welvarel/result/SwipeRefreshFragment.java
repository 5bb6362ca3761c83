/*
 * Base list fragment with pull-to-refresh and scroll-triggered paging. It finds the recycler view,
 * refresh layout and container in a fixed layout, adds the subclass's empty view hidden, and
 * attaches a ScrollLoadListener and itself as the refresh listener. Subclasses provide the
 * adapter, the layout manager, the empty view, loadMore and onRefresh. The shared loading flag
 * marks a load-more in progress.
 */
package com.github.welvarel.result;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import org.github.magnet.search.R;

/**
 * List with pull-to-refresh that loads more when scrolled to the last item.
 */
public abstract class SwipeRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private View emptyView;
    private LinearLayout mContainer;
    /**
     * Package-private so ScrollLoadListener can read it; it is true from a load-more request until
     * the subclass clears it when the result arrives.
     */
    boolean loading = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_swipe_refresh;
    }

    @Override
    protected void initViews() {
        initRefreshViews();
    }

    public void reload() {
        // The spinner is shown first and then the subclass's onRefresh runs, so a reload from code
        // looks like a pull by the user.
        startRefreshing();
        onRefresh();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void hideEmptyView() {
        if (emptyView != null) emptyView.setVisibility(View.GONE);
    }

    public void stopRefreshing() {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
    }

    protected void initRefreshViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mContainer = rootView.findViewById(R.id.container);
        emptyView = createEmptyView();
        if (emptyView != null) {
            mContainer.addView(emptyView);
            hideEmptyView();
        }
        // Listeners are attached last, after every view is found; the scroll listener reads the
        // adapter and the layout manager through this fragment.
        recyclerView.addOnScrollListener(new ScrollLoadListener(this));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public abstract RecyclerView.Adapter getAdapter();

    public boolean isLoading() {
        return this.loading;
    }

    public void clearLoading() {
        this.loading = false;
    }

    public void markLoading() {
        this.loading = true;
    }

    protected abstract void loadMore();

    public void startRefreshing() {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(true);
        }
    }

    protected abstract View createEmptyView();

    public abstract LinearLayoutManager getLayoutManager();
}
