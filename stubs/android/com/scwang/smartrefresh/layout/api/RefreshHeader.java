// Stand-in for SmartRefreshLayout 1.x's RefreshHeader (implemented by header views).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
