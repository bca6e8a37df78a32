/*
 * When its animation is cancelled, zeroes the ripple drawable's overlay alpha in both the field
 * and the paint, so the next draw shows no overlay tint.
 */
package app.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RippleAnimatorListener extends AnimatorListenerAdapter {
    public final CircleRippleDrawable drawable;

    public RippleAnimatorListener(CircleRippleDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.drawable.overlayAlpha = 0;
        this.drawable.overlayPaint.setAlpha(0);
    }
}
