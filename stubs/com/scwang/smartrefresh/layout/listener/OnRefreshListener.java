// Small working replacement of SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for
// this app from its callers: called on the main thread when a refresh starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
