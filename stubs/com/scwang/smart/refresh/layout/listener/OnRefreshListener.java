/*
 * Stand-in for SmartRefreshLayout (com.scwang.smart), whose served build needs the old support
 * library: only the members that this app calls, written from its callers. Called when the user
 * pulls the content down from its top.
 */
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
