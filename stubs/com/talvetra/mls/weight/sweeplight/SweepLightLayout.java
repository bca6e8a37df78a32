// Stand-in for the Lua page engine's (not served) shimmer layout of its loading overlay: a
// gradient of three colours that sweeps across the layout once started.
package com.talvetra.mls.weight.sweeplight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.FrameLayout;

public class SweepLightLayout extends FrameLayout {
    public static final int START_COLOR = 0x00F0F0F0;
    public static final int MIDDLE_COLOR = 0x80E0E0E0;
    public static final int END_COLOR = 0x00F0F0F0;
    private final Paint paint = new Paint();
    private int startColor = START_COLOR;
    private int middleColor = MIDDLE_COLOR;
    private int endColor = END_COLOR;
    private float offset;
    private ValueAnimator animator;

    public SweepLightLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setShimmerStartColor(int color) {
        startColor = color;
    }

    public void setShimmerMiddleColor(int color) {
        middleColor = color;
    }

    public void setShimmerEndColor(int color) {
        endColor = color;
    }

    /** Starts the sweep; it repeats until the layout is detached. */
    public void startShimmer() {
        if (animator != null) return;
        animator = ValueAnimator.ofFloat(-1f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) animator.cancel();
        animator = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator == null || getWidth() == 0) return;
        float x = offset * getWidth();
        paint.setShader(new LinearGradient(x, 0, x + getWidth(), 0,
                new int[]{startColor, middleColor, endColor}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
