// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout), a pull-to-refresh
// container that no served package holds: it lays out its header and content like a FrameLayout,
// offers no pull gesture; autoRefresh runs the refresh listener, finishRefresh ends the refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnRefreshListener refreshListener;

    public SmartRefreshLayout finishRefresh() {
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public boolean autoRefresh() {
        if (refreshListener != null) refreshListener.onRefresh(this);
        return refreshListener != null;
    }
}
