/*
 * Holds a replaceable static sliding indicator, NoOpIndicator by default, and installs the current
 * one on a tab layout.
 */
package app.oaid;

import com.google.android.material.tabs.MomoTabLayout;

public final class TabIndicatorConfig {
    public static MomoTabLayout.ISlidingIndicator indicator = NoOpIndicator.INSTANCE;

    public static final void applyIndicator(MomoTabLayout momoTabLayout) {
        momoTabLayout.setSelectedTabSlidingIndicator(indicator);
    }
}
