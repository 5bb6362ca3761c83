// Stand-in for the SmartRefreshLayout library's RefreshLayout interface (not served by any
// registry); only the members this app calls. SmartRefreshLayout in the parent package is the view.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setDragRate(float rate);

    void setRefreshHeader(ClassicsHeader header);

    void setRefreshFooter(ClassicsFooter footer);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void autoRefresh(int delayed);

    void finishRefresh();

    void finishLoadMore();

    void resetNoMoreData();

    RefreshState getState();
}
