// Small working replacement of SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written for
// this app from its callers: the type the listeners receive (SmartRefreshLayout implements it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
