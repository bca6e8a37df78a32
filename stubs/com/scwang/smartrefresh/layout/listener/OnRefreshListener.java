// Stand-in for SmartRefreshLayout's refresh listener (com.scwang.smartrefresh:SmartRefreshLayout):
// what a pull to refresh runs.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface OnRefreshListener {
    void onRefresh(SmartRefreshLayout refreshLayout);
}
