// Stand-in for SmartRefreshLayout 1.x (not served): the load-more callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called once when a load-more starts (a push up at the end of the content, released past the
 * threshold). The layout stays loading until finishLoadMore is called.
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
