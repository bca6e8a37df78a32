/*
 * Draws a two-state switch as a rounded track with a rounded slider that can be tapped or dragged
 * between two end positions. Attributes from a referenced style, then from the inline XML, fill
 * the size, color, text and behavior fields. onMeasure turns those fields into the track and
 * slider rectangles and the slider's travel range sliderMinX..sliderMaxX. Touch events move
 * sliderX while dragging and, on release, either flip the checked state or animate the slider
 * back. Every checked change goes through setCheckedWithAnimation, whose ValueAnimator feeds
 * setSliderX; draw positions the ripple drawable at the slider before onDraw paints the track,
 * border, ripple, slider and text.
 */
package com.pelrotia.tietie.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;

import androidx.core.view.MotionEventCompat;

import app.view.core.Styleable;
import app.view.widget.CircleRippleDrawable;
import app.view.widget.RippleAnimatorListener;

import com.mm.mediasdk.utils.UIUtils;

public class MomoSwitchButton extends CompoundButton {

    /**
     * NORMAL: the slider is as tall as the whole switch and the track is inset by sliderPadding,
     * with a shadow, a ripple drawable and a software layer. SLIDER: the track fills the switch
     * and the slider is inset inside it.
     */
    public static final int SWITCH_TYPE_NORMAL = 0;
    public static final int SWITCH_TYPE_SLIDER = 1;

    /**
     * Gesture states: IDLE before any slidable press, DOWN after a press, DRAGGING once movement
     * passes the time and distance limits in onTouchEvent.
     */
    private static final int TOUCH_MODE_IDLE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;

    public int switchHeight;
    public int switchWidth;
    public int switchRadius = -1;/* -1 uses half the track height, else custom */

    public int sliderRadius = -1;/* -1 uses half the slider height, else custom */
    public int sliderWidth;
    /**
     * Pixel gap between the track edge and the slider in SLIDER mode, or the track's inset from
     * the switch edge in NORMAL mode.
     */
    public int sliderPadding = 10;
    public int switchUncheckedColor = 0xFFFFFFFF;
    public int switchCheckedColor = 0xFF0000FF;
    public int switchStrokeColor = 0xFFFFFFFF;
    public int sliderUncheckedColor = 0xFF888888;
    public int sliderCheckedColor = 0xFFFFFF00;
    public boolean soundEnabled = true;

    /**
     * Copied into sliderAnimator only when animateSlider first creates that animator.
     */
    public int animationDuration = 200;

    /**
     * Fraction of switchWidth the slider center must cross before a release flips the state; see
     * isPastThreshold.
     */
    public float minChangeDistanceScale = 0.5f;
    public String sliderText = null;
    public float sliderTextSize = 10.0f;
    public int sliderTextColor = 0xFFFFFFFF;
    public int sliderTextSelectedColor = 0xFFFFFFFF;
    public int touchState = TOUCH_MODE_IDLE;
    /**
     * switchRect is the content box; trackRect is the rounded background; sliderRect is the slider
     * at offset 0; sliderBounds is sliderRect shifted by sliderX, recomputed in each draw.
     */
    public RectF switchRect;
    public RectF sliderRect;
    public RectF sliderBounds;
    public RectF trackRect;
    public Paint paint;
    public ValueAnimator sliderAnimator;
    public Interpolator interpolator;
    /**
     * Horizontal offset of the slider from sliderRect, kept within [sliderMinX, sliderMaxX] by
     * setSliderX.
     */
    public float sliderX;
    public float sliderMinX;
    public float sliderMaxX;
    public boolean canSlide = true;
    public int switchType = SWITCH_TYPE_SLIDER;
    /**
     * Holds a slider offset produced by toSliderPosition, not a raw touch X. During a drag it
     * follows the latest move rather than the press point.
     */
    public float downX = 0;
    public long touchDownTime = 0;
    public CircleRippleDrawable sliderDrawable;
    /**
     * True from the start of a sliderAnimator run until it ends or is cancelled; read by
     * invalidateDrawable.
     */
    public boolean animating;

    public MomoSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.switchRect = new RectF();
        this.trackRect = new RectF();
        this.sliderRect = new RectF();
        this.sliderBounds = new RectF();
        this.interpolator = new AccelerateInterpolator();
        Resources.Theme theme = context.getTheme();
        TypedArray baseTypedArray = theme.obtainStyledAttributes(attrs, Styleable.MomoSwitchButton, 0, 0);
        // a style referenced by attribute 10 is applied first, the inline attributes override it
        int resourceId = baseTypedArray.getResourceId(10, -1);
        // applyAttributes recycles its array, so index 10 has to be read from baseTypedArray
        // before the second call. The style goes first so that inline values override it; with no
        // style reference, null is passed and skipped.
        applyAttributes(resourceId != -1 ? theme.obtainStyledAttributes(resourceId, Styleable.MomoSwitchButton) : null);
        applyAttributes(baseTypedArray);
    }

    /**
     * Static bridge that animatorUpdateListener uses to reach the private setSliderX.
     */
    public static void updateSliderX(MomoSwitchButton momoSwitchButton, float value) {
        momoSwitchButton.setSliderX(value);
    }

    /**
     * Clamps to the travel range and then redraws. Example: with min 0 and max 60, an input of 75
     * is stored as 60 and an input of -5 as 0.
     */
    private void setSliderX(float x) {
        if (x < this.sliderMinX) {
            x = this.sliderMinX;
        } else if (x > this.sliderMaxX) {
            x = this.sliderMaxX;
        }

        this.sliderX = x;
        this.invalidate();
    }

    /**
     * downX is read as a slider offset, so centerX is the slider center measured from the left
     * content edge. Example: switchWidth 100 and scale 0.5 give a threshold of 50. With
     * sliderPadding 10, sliderWidth 20 and downX 31, the center is 51, which counts as past when
     * unchecked. A checked switch instead needs the center below 100 - 50 = 50.
     */
    public final boolean isPastThreshold() {
        boolean isChecked = this.isChecked();
        float threashold = this.switchWidth * this.minChangeDistanceScale;
        float centerX = (this.downX + this.sliderPadding) + this.sliderWidth / 2.0f;
        return isChecked ? centerX < this.switchWidth - threashold : centerX > threashold;
    }

    /**
     * Maps a touch X to the slider offset that would center the slider under the finger. Example:
     * paddingLeft 0, sliderPadding 10 and sliderWidth 40 map x = 30 to offset 0, the resting
     * checked-off position.
     */
    public final float toSliderPosition(float x) {
        return x - this.getCompoundPaddingLeft() - this.sliderPadding - this.sliderWidth / 2.0f;
    }

    /**
     * The drawable and its fixed ripple settings are created once. Every call then refreshes the
     * callback, maxRadius (half the smaller measured side) and radius (half the slider width). If
     * this runs before measurement, the measured sizes are 0, so maxRadius is 0 until onMeasure
     * calls it again.
     */
    public final void initSliderDrawable() {
        if (this.sliderDrawable == null) {
            this.sliderDrawable = new CircleRippleDrawable();
            CircleRippleDrawable chamaileonDrawable = this.sliderDrawable;
            chamaileonDrawable.viewWidth = this.getMeasuredWidth();
            chamaileonDrawable.viewHeight = this.getMeasuredHeight();
            chamaileonDrawable.cancelOnExceed = false;
            chamaileonDrawable.overlayColor = 801950924;
            chamaileonDrawable.rippleColor = 1875692748;
            chamaileonDrawable.rippleSpeed = 10;
        }

        int minWidth = Math.min(this.getMeasuredHeight(), this.getMeasuredWidth());
        this.sliderDrawable.setCallback(this);
        CircleRippleDrawable chamaileon_drawable = this.sliderDrawable;
        chamaileon_drawable.maxRadius = minWidth / 2;
        int radius = this.sliderWidth / 2;
        // sliderWidth can be negative when the switch height is under twice the padding, so the
        // radius is floored at 0.
        if (radius < 0.0f) {
            radius = 0;
        }
        chamaileon_drawable.radius = radius;
        chamaileon_drawable.overlayRatio = 1.0f;

    }


    @Override
    public void draw(final Canvas canvas) {
        // onDraw reads sliderBounds, and super.draw calls onDraw, so this must be computed before
        // the super call.
        this.sliderBounds.set(this.sliderRect.left + this.sliderX, this.sliderRect.top, this.sliderRect.right + this.sliderX, this.sliderRect.bottom);
        CircleRippleDrawable drawable = this.sliderDrawable;
        if (drawable != null) {
            RectF rect = this.sliderRect;
            // Midpoint of the shifted slider, which is where the ripple and its clip circle are
            // placed.
            float centerX = (rect.left + this.sliderX + rect.right + this.sliderX) / 2.0f;
            float centerY = (rect.top + rect.bottom) / 2.0f;
            drawable.centerX = drawable.clampPosition(drawable.centerX, centerX, drawable.viewWidth);
            drawable.centerY = drawable.clampPosition(drawable.centerY, centerY, drawable.viewHeight);
            float maxRadius = drawable.maxRadius;
            // A maxRadius of 0 means the drawable was set up before measurement; the clip is then
            // dropped instead of adding an empty circle.
            if (maxRadius == 0.0f) {
                drawable.clipPath = null;
            } else {
                if (drawable.clipPath == null) {
                    drawable.clipPath = new Path();
                }
                drawable.clipPath.reset();
                drawable.clipPath.addCircle(centerX, centerY, maxRadius, Path.Direction.CCW);
            }
        }
        super.draw(canvas);
    }

    /**
     * A null array (no style reference) is ignored. Each index present in the array overrides its
     * field, with the current value as the fallback, so this can run twice in layers. The array is
     * recycled at the end, so the caller must not use it afterwards.
     */
    public final void applyAttributes(TypedArray typedArray) {
        if (typedArray != null) {
            int indexCount = typedArray.getIndexCount();

            for (int i = 0; i < indexCount; ++i) {
                int attr = typedArray.getIndex(i);
                if (attr == 18) {
                    this.switchWidth = typedArray.getDimensionPixelOffset(attr, this.switchWidth);
                } else if (attr == 13) {
                    this.switchHeight = typedArray.getDimensionPixelOffset(attr, this.switchHeight);
                } else if (attr == 15) {
                    this.sliderRadius = typedArray.getDimensionPixelOffset(attr, this.sliderRadius);
                } else if (attr == 11) {
                    this.switchRadius = typedArray.getDimensionPixelOffset(attr, this.switchRadius);
                } else if (attr == 5) {
                    this.sliderPadding = typedArray.getDimensionPixelOffset(attr, this.sliderPadding);
                } else if (attr == 2) {
                    this.sliderCheckedColor = typedArray.getColor(attr, this.sliderCheckedColor);
                } else if (attr == 4) {
                    this.sliderUncheckedColor = typedArray.getColor(attr, this.sliderUncheckedColor);
                } else if (attr == 12) {
                    this.switchCheckedColor = typedArray.getColor(attr, this.switchCheckedColor);
                } else if (attr == 14) {
                    this.switchUncheckedColor = typedArray.getColor(attr, this.switchUncheckedColor);
                } else if (attr == 16) {
                    this.switchStrokeColor = typedArray.getColor(attr, this.switchStrokeColor);
                } else if (attr == 0) {
                    this.soundEnabled = typedArray.getBoolean(attr, this.soundEnabled);
                } else if (attr == 1) {
                    // The attribute is an integer; only 1 turns sliding on, and any other value
                    // turns it off.
                    this.setCanSlide(typedArray.getInt(attr, this.canSlide ? 1 : 0) == 1);
                } else if (attr == 17) {
                    this.setSwitchType(typedArray.getInt(attr, this.switchType));
                } else if (attr == 6) {
                    this.setSliderText(typedArray.getString(attr));
                } else if (attr == 7) {
                    this.setSliderTextColor(typedArray.getColor(attr, this.sliderTextColor));
                } else if (attr == 8) {
                    this.setSliderTextSelectedColor(typedArray.getColor(attr, this.sliderTextSelectedColor));
                } else if (attr == 9) {
                    // The fallback passes through an int cast, so a fractional current size is
                    // truncated.
                    this.setSliderTextSize(typedArray.getDimensionPixelSize(attr, (int) this.sliderTextSize));
                }
            }

            typedArray.recycle();
        }
    }

    /**
     * The end point is chosen by check and the start is clamped into range. Example: with max 60,
     * check true and start 75, the animation runs from 60 to 60. The animator is built once and
     * reused: setFloatValues followed by start restarts it from the new start.
     */
    public final void animateSlider(boolean check, float absSlideOffset) {
        float sliderX = check ? this.sliderMaxX : this.sliderMinX;
        // ensure that slide is in bounds
        if (absSlideOffset > this.sliderMaxX) {
            absSlideOffset = this.sliderMaxX;
        } else if (absSlideOffset < this.sliderMinX) {
            absSlideOffset = this.sliderMinX;
        }

        if (this.sliderAnimator == null) {
            this.sliderAnimator = new ValueAnimator();
            this.sliderAnimator.setDuration(this.animationDuration);
            this.sliderAnimator.setInterpolator(interpolator);
            this.sliderAnimator.addUpdateListener(animatorUpdateListener);
            this.sliderAnimator.addListener(this.animatorListener);
        }

        this.sliderAnimator.setFloatValues(absSlideOffset, sliderX);
        this.sliderAnimator.start();
    }

    public String getSliderText() {
        return this.sliderText;
    }

    public int getSliderTextColor() {
        return this.sliderTextColor;
    }

    public int getSliderTextSelectedColor() {
        return this.sliderTextSelectedColor;
    }

    public float getSliderTextSize() {
        return this.sliderTextSize;
    }

    public int getSliderWidth() {
        return this.sliderWidth;
    }

    public int getSwitchHeight() {
        return this.switchHeight;
    }

    public int getSwitchType() {
        return this.switchType;
    }

    public int getSwitchWidth() {
        return this.switchWidth;
    }

    /**
     * super.setChecked runs first so that isChecked() already returns the new state below. Nothing
     * moves if the state is unchanged.
     */
    public void setCheckedWithAnimation(boolean isChecked, boolean animate) {
        boolean oldChecked = this.isChecked();
        boolean newChecked = isChecked;
        super.setChecked(newChecked);
        if (oldChecked != newChecked) {
            // Before layout the width is 0, so the slider jumps straight to its end. After layout
            // it animates from the current sliderX, which lets a released drag continue from where
            // the finger left it.
            if (animate && this.getWidth() > 0) {
                this.animateSlider(this.isChecked(), this.sliderX);
            } else {
                this.setSliderX(this.isChecked() ? this.sliderMaxX : this.sliderMinX);
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // While sliderAnimator is running, the drawable's invalidations go through the default
        // path instead of a full invalidate; setSliderX already invalidates on every frame.
        if (drawable == this.sliderDrawable && !animating) {
            this.invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Colors below are XORed with this flag, so a drag past the threshold previews the state
        // the release would set. Example: an unchecked switch dragged past halfway is painted in
        // the checked colors.
        boolean active = this.isPastThreshold() && this.touchState == TOUCH_MODE_DRAGGING;

        // draw track
        int color = this.isChecked() ^ active ? this.switchCheckedColor : this.switchUncheckedColor;
        float radius = this.switchRadius == -1 ? this.trackRect.height() / 2 : this.switchRadius;
        this.paint.setColor(color);
        // The paint is shared, so a slider shadow left from the previous frame must be cleared
        // before the track is filled.
        this.paint.setShadowLayer(0f, 0, 0, 0);
        canvas.drawRoundRect(this.trackRect, radius, radius, this.paint);

        // The border is a second pass over the same rectangle in stroke style; the fill style is
        // restored so that the slider below is filled.
        Paint.Style s = this.paint.getStyle();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(UIUtils.getPixels(1.0f));
        this.paint.setColor(this.switchStrokeColor);
        canvas.drawRoundRect(this.trackRect, radius, radius, this.paint);
        this.paint.setStyle(s);

        // The ripple is drawn after the track and before the slider, so the slider covers its
        // center.
        if (this.sliderDrawable != null) {
            this.sliderDrawable.draw(canvas);
        }

        //draw slider
        color = this.isChecked() ^ active ? this.sliderCheckedColor : this.sliderUncheckedColor;
        radius = this.sliderRadius == -1 ? this.sliderBounds.height() / 2 : this.sliderRadius;
        this.paint.setColor(color);
        // draw shadow
        if (this.switchType == SWITCH_TYPE_NORMAL) {
            this.paint.setShadowLayer(1, 0, 2, 0xFF888888);
        }
        canvas.drawRoundRect(this.sliderBounds, radius, radius, this.paint);

        // draw slider text
        if (!TextUtils.isEmpty(this.sliderText)) {
            int textColor = active ^ this.isChecked() ? this.sliderTextSelectedColor : this.sliderTextColor;
            this.paint.setTextSize(this.sliderTextSize);
            float textWidth = this.paint.measureText(this.sliderText);
            // Centers the text horizontally on the slider's current left edge.
            float textX = this.sliderBounds.width() / 2 - textWidth / 2 + this.sliderBounds.left;
            Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
            // Baseline that centers the font box vertically. Example: top -12 and bottom 4 give 16
            // / 2 - 4 = 4 below the center, so the box spans 8 above and 8 below it.
            float textY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + this.sliderBounds.centerY();
            this.paint.setColor(textColor);
            canvas.drawText(this.sliderText, textX, textY, this.paint);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();

        int validateWidth = this.switchWidth + this.getCompoundPaddingRight() + this.getCompoundPaddingLeft();
        int validateHeight = this.switchHeight + this.getCompoundPaddingTop() + this.getCompoundPaddingBottom();
        // The measured size grows to at least switchWidth x switchHeight plus compound padding;
        // any larger size from super is kept.
        this.setMeasuredDimension(validateWidth >= w ? validateWidth : w, validateHeight >= h ? validateHeight : h);

        int paddingLeft = this.getCompoundPaddingLeft();
        int paddingRight = this.getCompoundPaddingRight();
        int paddingTop = this.getCompoundPaddingTop();
        int paddingBottom = this.getCompoundPaddingBottom();

        w = this.getMeasuredWidth();
        h = this.getMeasuredHeight();

        int right = w - paddingRight;
        w = this.switchWidth + paddingLeft;
        // The content box is anchored at the top-left padding corner, and its right and bottom
        // edges are capped at padding plus the switch size. Extra measured space therefore lies to
        // the right and below.
        int realRight = right > w ? w : right;
        this.switchWidth = realRight - paddingLeft;

        int bottom = h - paddingBottom;
        h = this.switchHeight + paddingTop;
        int realBottom = bottom > h ? h : bottom;
        this.switchHeight = realBottom - paddingTop;

        this.switchRect.set(paddingLeft, paddingTop, realRight, realBottom);
        if (this.switchType == SWITCH_TYPE_SLIDER) {// slider
            this.trackRect.set(this.switchRect);
            // width与height一致
            this.sliderWidth = this.switchHeight - this.sliderPadding * 2;
            int left = this.sliderPadding + paddingLeft;
            int top = this.sliderPadding + paddingTop;
            this.sliderRect.set(left, top, left + this.sliderWidth, top + this.sliderWidth);
            this.sliderMinX = 0;
            this.sliderMaxX = this.switchRect.right - this.sliderPadding * 2 - this.sliderWidth - paddingLeft;
            // Every measure resets sliderX to the rest position of the current state, so a layout
            // pass during a drag snaps the slider to its end.
            this.sliderX = this.isChecked() ? this.sliderMaxX : this.sliderMinX;
        } else {
            this.trackRect.set(this.switchRect.left + this.sliderPadding, this.switchRect.top + this.sliderPadding, this.switchRect.right - this.sliderPadding, this.switchRect.bottom - this.sliderPadding);
            // width与height一致
            this.sliderWidth = this.switchHeight;
            this.sliderRect.set(paddingLeft, paddingTop, paddingLeft + this.switchHeight, paddingTop + this.switchHeight);
            this.sliderMinX = 0;
            // Example: a 100 x 40 switch gives a 40-pixel slider with a sliderMaxX of 60, so at
            // full travel it spans 60..100 and touches both track ends.
            this.sliderMaxX = this.switchRect.right - this.sliderWidth - paddingLeft;
            this.sliderX = this.isChecked() ? this.sliderMaxX : this.sliderMinX;
            // Refreshes the ripple sizes now that the measured size is known.
            this.initSliderDrawable();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true in both branches so the view keeps the whole gesture; events are ignored
        // when the view is disabled.
        if (this.isEnabled()) {
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    float downX = event.getX();
                    float downY = event.getY();
                    // canDrag always returns true here, so canSlide alone decides whether a drag
                    // gesture starts.
                    if (this.canSlide && this.canDrag()) {
                        this.touchState = TOUCH_MODE_DOWN;
                        this.downX = this.toSliderPosition(downX);
                        this.setClickable(false);
                    }
                    this.touchDownTime = System.currentTimeMillis();
                    if (this.sliderDrawable != null) {
                        CircleRippleDrawable drawable = this.sliderDrawable;
                        // Restarts the press feedback. The ripple grows from radius to maxRadius
                        // over 10000 / rippleSpeed ms (1000 ms at the speed of 10 set in
                        // initSliderDrawable). The overlay alpha rises from 0 to the overlay
                        // color's alpha over 500 ms.
                        drawable.cancelAnimations();
                        drawable.drawOverlay = true;
                        drawable.drawRipple = true;
                        drawable.ripplePaint.setAlpha(drawable.alpha);
                        drawable.ripplePaint.setColor(drawable.rippleColor);
                        if (drawable.ripplePathAnimator == null) {
                            drawable.ripplePathAnimator = new ValueAnimator();
                            drawable.ripplePathAnimator.setInterpolator(new LinearInterpolator());
                            drawable.ripplePathAnimator.addUpdateListener(drawable.onRippleUpdate);
                        }

                        drawable.ripplePathAnimator.setFloatValues(drawable.radius, drawable.maxRadius);
                        drawable.ripplePathAnimator.setDuration(10000 / drawable.rippleSpeed);
                        drawable.ripplePathAnimator.start();

                        // A running overlay animator is cancelled and then reused; a new one is
                        // only built on the first press.
                        if (drawable.clipAnimator != null) {
                            drawable.clipAnimator.cancel();
                        }
                        if (drawable.clipAnimator == null) {
                            drawable.clipAnimator = ValueAnimator.ofInt(0, Color.alpha(drawable.overlayColor));
                            drawable.clipAnimator.setInterpolator(new AccelerateInterpolator());
                            drawable.clipAnimator.setDuration(500);
                            drawable.clipAnimator.addUpdateListener(drawable.onOverlayAlphaUpdate);
                            drawable.clipAnimator.addListener(new RippleAnimatorListener(drawable));
                        }
                        drawable.clipAnimator.start();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.canSlide) {
                        float moveX = this.toSliderPosition(event.getX());
                        int cancel = this.touchState;
                        // IDLE ignores moves. DRAGGING follows the finger but skips steps under 2
                        // pixels of slider offset, comparing against the last accepted position.
                        if (cancel != TOUCH_MODE_DOWN) {
                            if (cancel == TOUCH_MODE_DRAGGING && Math.abs(moveX - this.downX) >= 2) {
                                this.downX = moveX;
                                this.setSliderX(moveX);
                            }
                        } else if (System.currentTimeMillis() - this.touchDownTime >= 80 && Math.abs(moveX - this.downX) >= 6) {
                            // held long enough and moved far enough: start dragging
                            this.touchState = TOUCH_MODE_DRAGGING;
                            // Stops scrolling parents from taking over the gesture once dragging
                            // has started.
                            if (this.getParent() != null) {
                                this.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            this.downX = moveX;
                            this.setSliderX(moveX);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Without sliding, every release is a tap that toggles the state.
                    if (!this.canSlide) {
                        if (this.soundEnabled) {
                            this.playSoundEffect(SoundEffectConstants.CLICK);
                        }
                        this.setChecked(!this.isChecked());
                    } else {
                        // The release position replaces downX, so isPastThreshold judges where the
                        // finger ended. DOWN (no drag started) toggles like a tap. DRAGGING past
                        // the threshold toggles, and the overridden setChecked animates from the
                        // current sliderX. A drag that is not past the threshold animates back to
                        // the current state's end.
                        this.downX = this.toSliderPosition(event.getX());
                        int state = this.touchState;
                        if (state != TOUCH_MODE_DOWN) {
                            if (state == TOUCH_MODE_DRAGGING) {
                                if (this.isPastThreshold()) {
                                    if (this.soundEnabled) {
                                        this.playSoundEffect(SoundEffectConstants.CLICK);
                                    }
                                    this.setChecked(!this.isChecked());
                                } else {
                                    this.animateSlider(this.isChecked(), this.downX);
                                }
                            }
                        } else {
                            if (this.soundEnabled) {
                                this.playSoundEffect(SoundEffectConstants.CLICK);
                            }
                            this.setChecked(!this.isChecked());
                        }

                        this.downX = 0;
                        this.touchState = TOUCH_MODE_IDLE;
                    }

                    // The ripple is finished on every release, whichever branch ran above.
                    if (this.sliderDrawable != null) {
                        this.sliderDrawable.startRipple();
                    }
                    break;
            }

            return true;
        } else {
            return true;
        }
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    @Override
    public void setChecked(boolean isChecked) {
        // Every checked change, including CompoundButton's toggle and tap handling here, animates
        // once the view has a width.
        this.setCheckedWithAnimation(isChecked, true);
    }

    public void setDuration(int duration) {
        this.animationDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setMinChangeDistanceScale(float scale) {
        this.minChangeDistanceScale = scale;
    }

    /**
     * The slider and track geometry is derived in onMeasure, so new padding and sizes only move
     * shapes after the next measure. invalidate alone only repaints the old rectangles.
     */
    public void setSliderPadding(int padding) {
        this.sliderPadding = padding;
        this.invalidate();
    }

    public void setSliderRadius(int radius) {
        this.sliderRadius = radius;
        this.invalidate();
    }

    public void setSliderText(String text) {
        this.sliderText = text;
        this.invalidate();
    }

    public void setSliderTextColor(int color) {
        this.sliderTextColor = color;
        this.invalidate();
    }

    public void setSliderTextSelectedColor(int color) {
        // Unlike the other color setters this does not invalidate, so the new color appears on the
        // next redraw.
        this.sliderTextSelectedColor = color;
    }

    public void setSliderTextSize(float size) {
        this.sliderTextSize = size;
        this.invalidate();
    }

    public void setSwitchCheckedColor(int color) {
        this.switchCheckedColor = color;
        this.invalidate();
    }

    public void setSwitchHeight(int height) {
        this.switchHeight = height;
    }

    public void setSwitchRadius(int radius) {
        this.switchRadius = radius;
        this.invalidate();
    }

    public void setSwitchStrokeColor(int color) {
        this.switchStrokeColor = color;
        this.invalidate();
    }

    /**
     * NORMAL mode gets a software layer and the ripple drawable; any other value selects a
     * hardware layer. At construction time the drawable is built with zero measured size, and
     * onMeasure refreshes it.
     */
    public void setSwitchType(int type) {
        this.switchType = type;
        if (type == SWITCH_TYPE_NORMAL) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.initSliderDrawable();
        } else {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public void setSwitchWidth(int width) {
        this.switchWidth = width;
    }

    public final boolean canDrag() {
        return true;
    }

    /**
     * Keeps the animating flag in step with sliderAnimator for invalidateDrawable.
     */
    public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animator) {
            animating = false;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            animating = false;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            animating = true;
        }
    };

    public final ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // Each frame's Float value becomes the slider offset; setSliderX clamps it and
            // redraws.
            float value = (Float) animator.getAnimatedValue();
            updateSliderX(MomoSwitchButton.this, value);
        }
    };
}
