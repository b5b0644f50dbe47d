/*
 * Stand-in for SmartRefreshLayout (com.scwang.smart), whose served build needs the old support
 * library: only the members that this app calls, written from its callers. The layout that the
 * listeners are handed; SmartRefreshLayout is the one that does the work.
 */
package com.scwang.smart.refresh.layout.api;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Ends a pull-down refresh: the list starts over, so load-more is armed again. */
    RefreshLayout finishRefresh();

    /** Ends a load-more; the next scroll to the end loads again. */
    RefreshLayout finishLoadMore();

    /** Ends a load-more and stops further loads until the next refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
