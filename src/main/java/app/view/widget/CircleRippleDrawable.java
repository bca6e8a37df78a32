/*
 * A Drawable that paints a filled circle ripple and a full-bounds overlay tint, both inside an
 * optional clip path, and fades them out when startRipple runs. startRipple cancels running
 * animations, then plays three animators together over 300 ms with linear timing. The radius grows
 * by 700 from its current value, ripple alpha falls from 255 to 0, and overlay alpha falls from
 * its current value to 0. Each update listener writes its value into fields and paints. When the
 * set ends, the flags, radius, alpha and centre are reset, so draw shows nothing until the next
 * ripple.
 */
package app.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class CircleRippleDrawable extends Drawable {

    public float maxAlphaRadius = 10.0f;
    public int alpha = 0xFF;
    public int rippleColor = 0xFF888888;
    public int overlayColor = 0xFFCCCCCC;
    public boolean drawRipple = true;
    public boolean drawOverlay = false;
    public boolean clipEnabled = true;
    public Paint ripplePaint;
    public Paint overlayPaint;
    public Path clipPath;
    public float centerX;
    public float centerY;
    public float radius;
    /**
     * Fraction of half the size that clampPosition allows on each side of the centre; 1.0 switches
     * clamping off.
     */
    public float overlayRatio = 0.7f;
    /**
     * When true, clampPosition restarts the ripple for a position more than 30 outside 0..size.
     */
    public boolean cancelOnExceed = true;
    public ValueAnimator ripplePathAnimator;
    public AnimatorSet animatorSet;
    public ValueAnimator clipAnimator;
    /**
     * Upper bound that setRadius clamps to, and the radius given to the ripple gradient.
     */
    public int maxRadius;
    public int rippleBorder;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator alphaAnimator;
    public ValueAnimator alphaRestoreAnimator;
    /**
     * Overlay alpha used by draw, and the start value of the overlay fade.
     */
    public int overlayAlpha;
    public int overlayStrokeWidth = 5;
    public int rippleColorAlpha;
    public int viewWidth;
    public int viewHeight;
    public int rippleSpeed;
    /**
     * Routes each animated float through setRadius, so every frame is clamped to 0..maxRadius and
     * triggers a redraw.
     */
    public final ValueAnimator.AnimatorUpdateListener onRippleUpdate = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            float value = (Float) animator.getAnimatedValue();
            setRadius(value);
        }
    };

    /**
     * Routes each animated int through setRippleAlpha, which updates the field and the paint and
     * then redraws.
     */
    public final ValueAnimator.AnimatorUpdateListener onAlphaUpdate = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            int value = (Integer) animator.getAnimatedValue();
            setRippleAlpha(value);
        }
    };

    /**
     * Unlike the other two listeners, this writes the field and paint directly without
     * invalidating. It runs in the same set as the radius and alpha updates, which do invalidate.
     */
    public final ValueAnimator.AnimatorUpdateListener onOverlayAlphaUpdate = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            int value = (Integer) animator.getAnimatedValue();
            overlayAlpha = value;
            overlayPaint.setAlpha(value);
        }
    };

    public CircleRippleDrawable() {
        super();
        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
    }

    /**
     * Keeps the position within the centered band of {@code overlayRatio} of the size,
     * moving by 2 from the last position when it leaves the band.
     */
    public float clampPosition(float lastPosition, float position, int size) {
        // A position more than 30 outside 0..size counts as leaving the view. With cancelOnExceed
        // set, this restarts the ripple, and clamping still goes on below.
        if (this.cancelOnExceed && (position < -30.0f || position > size + 30)) {
            this.startRipple();
        }
        if (this.overlayRatio == 1.0f) {
            return position;
        }
        // Integer division comes first, so sizes 100 and 101 both give a half of 50. With
        // overlayRatio 0.7, range is 35 and the band is 15..85. Position 10 with lastPosition 20
        // becomes 18; with lastPosition 0 it becomes 15.
        float half = (float) (size / 2);
        float range = this.overlayRatio * half;
        float min = half - range;
        float max = half + range;
        if (position < min) {
            // A lastPosition of zero or less counts as no earlier position, so the value snaps to
            // the band edge instead of stepping by 2.
            if (lastPosition <= 0.0f) {
                position = min;
            } else {
                position = lastPosition - 2.0f;
            }
        } else if (position > max) {
            if (lastPosition <= 0) {
                position = max;
            } else {
                position = lastPosition + 2.0f;
            }
        }
        return position;
    }

    /**
     * Clamps the value to 0..maxRadius, then stores it and redraws. With maxRadius 200, a value of
     * 250 becomes 200 and -5 becomes 0.
     */
    public void setRadius(float value) {
        if (value < 0.0f) {
            value = 0;
        }
        int max = this.maxRadius;
        if (value > max) {
            value = max;
        }
        this.radius = value;
        // A new gradient is made only for a positive radius. It is centred on the current centre
        // and uses rippleColor for both stops, so the circle is filled in one colour.
        if ((double) value > 0.0D) {
            RadialGradient gradient = new RadialGradient(this.centerX, this.centerY, (float) this.maxRadius, this.rippleColor, this.rippleColor, Shader.TileMode.MIRROR);
            this.ripplePaint.setShader(gradient);
        }
        super.invalidateSelf();
    }

    public void setRippleAlpha(int value) {
        this.alpha = value;
        this.ripplePaint.setAlpha(value);
        super.invalidateSelf();
    }

    /**
     * Reports the alpha byte of rippleColor, which setAlpha writes, not the animated alpha field.
     */
    @Override
    public int getAlpha() {
        return Color.alpha(this.rippleColor);
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
    }

    /**
     * Replaces only the alpha byte of rippleColor and pushes the colour into ripplePaint. It does
     * not invalidate, and a later setRippleAlpha overrides the paint's alpha again.
     */
    @Override
    public void setAlpha(int value) {
        this.rippleColor = Color.argb(value, Color.red(this.rippleColor), Color.green(this.rippleColor), Color.blue(this.rippleColor));
        this.ripplePaint.setColor(this.rippleColor);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public void startRipple() {
        // Cancelling clears both draw flags; they are turned back on just below for the new run.
        this.cancelAnimations();
        this.drawRipple = true;
        this.drawOverlay = true;
        // The three animators and the set are built only on the first call. The start radius and
        // start overlay alpha are therefore those at that moment, and later calls replay the same
        // ranges.
        if (this.fadeInAnimator == null) {
            this.fadeInAnimator = ValueAnimator.ofFloat(new float[]{this.radius, this.radius + 700.0f});
            this.fadeInAnimator.addUpdateListener(this.onRippleUpdate);
        }
        if (this.alphaAnimator == null) {
            this.alphaAnimator = ValueAnimator.ofInt(new int[]{255, 0});
            this.alphaAnimator.addUpdateListener(this.onAlphaUpdate);
        }
        if (this.alphaRestoreAnimator == null) {
            this.alphaRestoreAnimator = ValueAnimator.ofInt(new int[]{this.overlayAlpha, 0});
            this.alphaRestoreAnimator.addUpdateListener(this.onOverlayAlphaUpdate);
        }
        if (this.animatorSet == null) {
            this.animatorSet = new AnimatorSet();
            this.animatorSet.setInterpolator(new LinearInterpolator());
            // A duration set on an AnimatorSet applies to every child, so all three fades take 300
            // ms.
            this.animatorSet.setDuration(300);
            this.animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    drawRipple = false;
                    drawOverlay = false;
                    radius = 0.0f;
                    alpha = 0xFF;
                    centerX = 0.0f;
                    centerY = 0.0f;
                }
            });
            this.animatorSet.playTogether(new Animator[]{this.fadeInAnimator, this.alphaAnimator, this.alphaRestoreAnimator});
        }
        this.animatorSet.start();
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn when clipEnabled is false. Otherwise the overlay fills the canvas and
        // the circle goes on top, both limited by clipPath when set; save and restore keep that
        // clip from reaching later drawing.
        if (this.clipEnabled) {
            canvas.save();
            if (this.clipPath != null) {
                canvas.isHardwareAccelerated();
                canvas.clipPath(this.clipPath);
            }

            if (this.drawOverlay) {
                this.overlayPaint.setColor(this.overlayColor);
                this.overlayPaint.setAlpha(this.overlayAlpha);
                canvas.drawPaint(this.overlayPaint);
            }

            if (this.drawRipple) {
                canvas.drawCircle(this.centerX, this.centerY, this.radius, this.ripplePaint);
            }

            canvas.restore();
        }
    }

    /**
     * Stops every animator the drawable may hold, skipping null ones, and hides both layers until
     * the next startRipple.
     */
    public void cancelAnimations() {
        if (this.ripplePathAnimator != null) {
            this.ripplePathAnimator.cancel();
        }
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        if (this.clipAnimator != null) {
            this.clipAnimator.cancel();
        }
        this.drawRipple = false;
        this.drawOverlay = false;
    }

}
