package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Tab layout whose selection indicator is drawn under the selected tab by a pluggable
 * ISlidingIndicator instead of TabLayout's own bar.
 */
public class MomoTabLayout extends TabLayout {

    public interface ISlidingIndicator {
        void onDraw(Canvas canvas, int left, int top, int right, int bottom, float percent);
    }

    /**
     * Base type of the per-tab descriptions a tab group keeps.
     */
    public static class TabInfo {
    }

    private ISlidingIndicator slidingIndicator;

    public MomoTabLayout(Context context) {
        super(context);
    }

    public MomoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedTabSlidingIndicator(ISlidingIndicator indicator) {
        this.slidingIndicator = indicator;
        setSelectedTabIndicatorHeight(0);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Tab tab = getTabAt(getSelectedTabPosition());
        if (slidingIndicator != null && tab != null) {
            slidingIndicator.onDraw(canvas, tab.view.getLeft(), tab.view.getTop(), tab.view.getRight(), tab.view.getBottom(), 1.0f);
        }
    }
}
