/*
 * Lays out children like a LinearLayout, adding four separate corner radii and an optional stroked
 * border. The constructor reads these from attributes, then updateClipper decides whether a
 * PathClipper and drawing delegate are needed, and updateBorder builds or drops the border paint.
 * Paths are built only once a size is known, in onSizeChanged or in a setter that sees an active
 * clipper or border. draw goes through the clipper when one exists and otherwise draws normally.
 * dispatchDraw strokes the border after the children. Each setter reruns the matching update and
 * rebuilds the paths at the measured size before invalidating.
 */
package com.pelrotia.tietie.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelrotia.tietie.R;
import app.view.widget.PathClipper;

public class RoundCornerLinearLayout extends LinearLayout {
    public PathClipper cornerClipper;
    public PathClipper.CanvasDrawer drawDelegate;
    public Paint borderPaint;
    public Shader borderShader;
    public int topLeftRadius = 0;
    public int topRightRadius = 0;
    public int bottomLeftRadius = 0;
    public int bottomRightRadius = 0;
    public int borderWidth = 0;
    public int borderColor = Color.BLACK;

    // 显示区域路径
    public final Path clipPath = new Path();
    // 用来描边用的路径
    public final Path borderPath = new Path();

    public RoundCornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The common radius becomes the default for each per-corner entry, so a corner left unset
        // inherits it. If the color entry is absent, borderColor becomes 0, replacing the
        // Color.BLACK initializer.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
        int commonCornerRadius = ta.getDimensionPixelOffset(4, 0);
        topLeftRadius = ta.getDimensionPixelOffset(5, commonCornerRadius);
        topRightRadius = ta.getDimensionPixelOffset(6, commonCornerRadius);
        bottomLeftRadius = ta.getDimensionPixelOffset(2, commonCornerRadius);
        bottomRightRadius = ta.getDimensionPixelOffset(3, commonCornerRadius);
        borderWidth = ta.getDimensionPixelOffset(1, 0);
        borderColor = ta.getColor(0, 0);
        ta.recycle();

        updateClipper();
        updateBorder();
    }

    // 供绘制回调调用父类的draw
    public static void drawSuper(RoundCornerLinearLayout layout, Canvas canvas) {
        layout.superDraw(canvas);
    }

    /**
     * Returns true when any radius is nonzero, negative values included, or the border width is
     * positive. Otherwise both objects are dropped, so draw falls back to super.draw.
     * setWillNotDraw(false) makes sure draw runs even with no background.
     */
    public final boolean updateClipper() {
        if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0 && borderWidth <= 0) {
            cornerClipper = null;
            drawDelegate = null;
            return false;
        } else {
            setWillNotDraw(false);
            if (cornerClipper == null) {
                cornerClipper = new PathClipper();
            }

            if (drawDelegate == null) {
                drawDelegate = new PathClipper.CanvasDrawer() {
                    @Override
                    public void drawOn(Canvas canvas) {
                        // Calling draw here instead would reenter the clipper endlessly. This
                        // reaches LinearLayout.draw through superDraw.
                        RoundCornerLinearLayout.drawSuper(RoundCornerLinearLayout.this, canvas);
                    }
                };
            }

            return true;
        }
    }

    public final boolean updateBorder() {
        if (borderWidth > 0) {
            // A fresh paint is built on each call. A non-null borderShader takes precedence over
            // borderColor.
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeJoin(Paint.Join.ROUND);
            borderPaint.setStrokeCap(Paint.Cap.ROUND);
            if (borderShader != null) {
                borderPaint.setShader(borderShader);
            } else {
                borderPaint.setColor(borderColor);
            }

            return true;
        } else {
            borderPaint = null;
            return false;
        }
    }

    /**
     * @param w 当前View的宽度
     * @param h 当前View的高度
     **/
    public final void updateClipPaths(int w, int h) {
        // 边框的宽度的一半
        int off = (int) Math.ceil(1.0f * borderWidth / 2);
        // 有圆角时，内容区域的圆角半径加上边框宽度的一半
        float tl = topLeftRadius > 0 ? topLeftRadius + off : 0;
        float tr = topRightRadius > 0 ? topRightRadius + off : 0;
        float bl = bottomLeftRadius > 0 ? bottomLeftRadius + off : 0;
        float br = bottomRightRadius > 0 ? bottomRightRadius + off : 0;
        // Example: borderWidth 3 gives off 2, so topLeftRadius 10 yields a clip corner of 12,
        // while a 0 corner stays square.
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        // The clipper is null when there are no radii and no border. The path is still built so it
        // is ready if one is added later.
        if (cornerClipper != null) {
            cornerClipper.setClipPath(clipPath);
        }

        // The border rectangle is inset by half the stroke so a stroke centred on it stays inside
        // the view. For example, width 4 on a width of 100 gives edges at 2 and 98. It uses the
        // raw radii, not the inflated ones.
        float halfBorder = 1.0f * borderWidth / 2;
        borderPath.reset();
        borderPath.addRoundRect(new RectF(halfBorder, halfBorder, w - halfBorder, h - halfBorder), new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        }, Path.Direction.CW);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the border sits on top of them.
        super.dispatchDraw(canvas);

        // The path is empty until the first size change.
        if (borderPaint != null && !borderPath.isEmpty()) {
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (cornerClipper != null) {
            // hasSurfaceView is evaluated on every draw, not cached.
            cornerClipper.draw(canvas, drawDelegate, PathClipper.hasSurfaceView(this, true));
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPaths(w, h);
    }

    /**
     * 描边颜色。该方法和setBorderShader互斥。调用了setBorderColor, 会自动重置掉前面的setBorderShader
     */
    public void setBorderColor(int color) {
        borderColor = color;
        borderShader = null;
        if (updateBorder()) {
            // Paths are rebuilt only while a border is active. invalidate runs in both cases.
            updateClipPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    /**
     * 描边的Shader。设置后优先于setBorderColor设置的颜色
     */
    public void setBorderShader(Shader shader) {
        borderShader = shader;
        if (updateBorder()) {
            updateClipPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    /**
     * 描边的粗细。传<=0相当于不描边.
     */
    public void setBorderWidth(int width) {
        borderWidth = width;
        // Only the border paint is rerun here. The clipper state from updateClipper is left as it
        // was.
        if (updateBorder()) {
            updateClipPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    /**
     * 同时设置四个角的圆角半径。传<=0相当于不需要圆角
     */
    public void setRadius(int radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        // updateBorder is not rerun. The paths are left untouched when updateClipper finds nothing
        // to clip.
        if (updateClipper()) {
            updateClipPaths(getMeasuredWidth(), getMeasuredHeight());
        }
        invalidate();
    }

    private void superDraw(Canvas canvas) {
        // Reached only through drawSuper from the delegate.
        super.draw(canvas);
    }
}
