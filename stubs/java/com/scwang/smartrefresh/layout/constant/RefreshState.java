// Stand-in for the SmartRefreshLayout library's RefreshState (not served by any registry).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
