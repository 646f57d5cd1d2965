/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): called when the content is
 * pulled up at its bottom.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshLayout);
}
