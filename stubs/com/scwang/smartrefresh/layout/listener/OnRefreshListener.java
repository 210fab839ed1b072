// Stand-in for SmartRefreshLayout 1.x (not served): the pull-to-refresh callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called once when a refresh starts (a pull released past the threshold, or autoRefresh). The
 * layout stays refreshing until finishRefresh is called.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
