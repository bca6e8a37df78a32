package app.oaid;

import android.graphics.Canvas;

import com.google.android.material.tabs.MomoTabLayout;

public final class NoOpIndicator implements MomoTabLayout.ISlidingIndicator {
    public static final NoOpIndicator INSTANCE = new NoOpIndicator();

    /**
     * Draws nothing, so a tab layout using it shows no selection indicator.
     */
    @Override // com.google.android.material.tabs.MomoTabLayout.ISlidingIndicator
    public final void onDraw(Canvas canvas, int i, int i2, int i3, int i4, float pOffset) {
    }
}
