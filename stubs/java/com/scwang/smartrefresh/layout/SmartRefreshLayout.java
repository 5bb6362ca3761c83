// Stand-in for the SmartRefreshLayout library's layout view (not served by any registry), built on
// the support library's SwipeRefreshLayout: pulling down at the top refreshes, scrolling the
// wrapped RecyclerView to its end loads more; the header and footer show while either runs.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    /** SwipeRefreshLayout's own pull distance, in dp, at a drag rate of 1. */
    private static final int TRIGGER_DISTANCE_DP = 64;

    private RefreshState state = RefreshState.None;
    // named in full: SwipeRefreshLayout has an OnRefreshListener of its own
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View header;
    private View footer;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView list, int dx, int dy) {
                        if (dy > 0 && !list.canScrollVertically(1)) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state != RefreshState.None || loadMoreListener == null) {
            return;
        }
        setState(RefreshState.Loading);
        loadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState newState) {
        state = newState;
        if (newState != RefreshState.Refreshing) {
            setRefreshing(false);
        }
        if (header != null) {
            header.setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
        }
    }

    private View replaceIndicator(View old, View indicator) {
        if (old != null) {
            removeView(old);
        }
        indicator.setVisibility(GONE);
        addView(indicator);
        return indicator;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            header.measure(width, height);
        }
        if (footer != null) {
            footer.measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null) {
            header.layout(0, 0, getWidth(), header.getMeasuredHeight());
        }
        if (footer != null) {
            footer.layout(0, getHeight() - footer.getMeasuredHeight(), getWidth(), getHeight());
        }
    }

    @Override
    public void setDragRate(float rate) {
        float density = getResources().getDisplayMetrics().density;
        setDistanceToTriggerSync((int) (TRIGGER_DISTANCE_DP * density / rate));
    }

    @Override
    public void setRefreshHeader(ClassicsHeader header) {
        this.header = replaceIndicator(this.header, header);
    }

    @Override
    public void setRefreshFooter(ClassicsFooter footer) {
        this.footer = replaceIndicator(this.footer, footer);
    }

    @Override
    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void autoRefresh(int delayed) {
        setState(RefreshState.Refreshing);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, delayed);
    }

    @Override
    public void finishRefresh() {
        setState(RefreshState.None);
    }

    @Override
    public void finishLoadMore() {
        setState(RefreshState.None);
    }

    @Override
    public void resetNoMoreData() {
        // This stand-in never marks a list as having no more data, so there is no flag to clear.
    }

    @Override
    public RefreshState getState() {
        return state;
    }
}
