/*
 * Stand-in for SmartRefreshLayout (com.scwang.smart), whose served build needs the old support
 * library: only the members that this app calls, written from its callers. Called when the user
 * scrolls to the end of the content, or pulls it up there.
 */
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
