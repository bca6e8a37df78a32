// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout), a pull-to-refresh
// container that no served package holds: it lays out its header and content like a FrameLayout,
// offers no pull gesture, and finishRefresh ends the (never started) refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout finishRefresh() {
        return this;
    }
}
