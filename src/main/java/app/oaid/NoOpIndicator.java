/*
 * Sliding indicator whose onDraw draws nothing for any bounds or percent. TabIndicatorConfig
 * installs its shared INSTANCE by default.
 */
package app.oaid;

import android.graphics.Canvas;

import com.google.android.material.tabs.MomoTabLayout;

public final class NoOpIndicator implements MomoTabLayout.ISlidingIndicator {
    public static final NoOpIndicator INSTANCE = new NoOpIndicator();

    @Override // com.google.android.material.tabs.MomoTabLayout.ISlidingIndicator
    public final void onDraw(Canvas canvas, int left, int top, int right, int bottom, float percent) {
    }
}
