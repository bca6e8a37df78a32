/*
 * Frame layout that clips its whole drawing to a rounded rectangle with a separate radius per
 * corner and can stroke a border along its edge. The radii and border come from the
 * RoundCornerLayout attributes. updateClip sets up a PathClipper and a drawer that calls the
 * FrameLayout draw only when some radius or border is set, and updateBorder builds the border
 * paint from a shader or a color. updatePaths rebuilds both paths on each size change and after
 * the setters; draw routes through the clipper when present, and dispatchDraw strokes the border
 * over the children.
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
import android.widget.FrameLayout;

import com.pelrotia.tietie.R;
import app.view.widget.PathClipper;

public class RoundCornerFrameLayout extends FrameLayout {
    public PathClipper clipHelper;
    public PathClipper.CanvasDrawer clipListener;

    public Paint borderPaint;
    public Shader borderShader;

    public int topLeftRadius = 0;
    public int topRightRadius = 0;
    public int bottomRightRadius = 0;
    public int bottomLeftRadius = 0;

    public int borderWidth = 0;
    public int borderColor = Color.BLACK;
    public final Path clipPath = new Path();
    public final Path borderPath = new Path();

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);

        // The value at index 4 is the fallback for each corner index that is absent.
        int radius = array.getDimensionPixelOffset(4, 0);
        this.topLeftRadius = array.getDimensionPixelOffset(5, radius);
        this.topRightRadius = array.getDimensionPixelOffset(6, radius);
        this.bottomRightRadius = array.getDimensionPixelOffset(3, radius);
        this.bottomLeftRadius = array.getDimensionPixelOffset(2, radius);

        this.borderWidth = array.getDimensionPixelOffset(1, 0);
        this.borderColor = array.getColor(0, Color.TRANSPARENT);
        array.recycle();

        // No size is known yet, so the paths stay empty until onSizeChanged calls updatePaths.
        this.updateClip();
        this.updateBorder();
    }

    /**
     * Returns whether clipping is active. setWillNotDraw(false) makes the framework call this
     * ViewGroup's draw, which the clipper depends on. The drawer calls the FrameLayout draw
     * directly so that this class's draw is not re-entered.
     */
    public final boolean updateClip() {
        if (this.topLeftRadius != 0 || this.topRightRadius != 0 || this.bottomLeftRadius != 0 || this.bottomRightRadius != 0 || this.borderWidth > 0) {
            this.setWillNotDraw(false);
            if (this.clipHelper == null) {
                this.clipHelper = new PathClipper();
            }

            if (this.clipListener == null) {
                this.clipListener = new PathClipper.CanvasDrawer() {
                    @Override
                    public void drawOn(Canvas canvas) {
                        RoundCornerFrameLayout.super.draw(canvas);
                    }
                };
            }

            return true;
        } else {
            // With no clipper, draw falls back to the plain FrameLayout draw.
            this.clipHelper = null;
            this.clipListener = null;
            return false;
        }
    }

    /**
     * Returns whether a border will be drawn; a fresh paint is built on every call, and a shader
     * takes precedence over borderColor.
     */
    public final boolean updateBorder() {
        if (this.borderWidth > 0) {
            this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.borderPaint.setStrokeWidth(this.borderWidth);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setStrokeJoin(Paint.Join.ROUND);
            this.borderPaint.setStrokeCap(Paint.Cap.ROUND);
            if (this.borderShader != null) {
                this.borderPaint.setShader(this.borderShader);
            } else {
                this.borderPaint.setColor(this.borderColor);
            }

            return true;
        } else {
            this.borderPaint = null;
            return false;
        }
    }

    public final void updatePaths(int width, int height) {
        // Clip radii grow by half the border width, rounded up, while zero radii stay square
        // corners. Example: borderWidth 3 gives 2, so a topLeftRadius of 10 clips at 12.
        int radius = (int) Math.ceil((double) this.borderWidth * 1.0D / 2.0D);
        float topLeft = this.topLeftRadius > 0 ? (float) (this.topLeftRadius + radius) : 0.0F;
        float topRight = this.topRightRadius > 0 ? (float) (this.topRightRadius + radius) : 0.0F;
        float bottomRight = this.bottomRightRadius > 0 ? (float) (this.bottomRightRadius + radius) : 0.0F;
        float bottomLeft = this.bottomLeftRadius > 0 ? (float) (this.bottomLeftRadius + radius) : 0.0F;
        this.clipPath.reset();
        this.clipPath.addRoundRect(new RectF(0.0F, 0.0F, (float) width, (float) height), new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
        if (this.clipHelper != null) {
            this.clipHelper.setClipPath(this.clipPath);
        }

        // the border is drawn inset by half its stroke width
        float inset = (float) this.borderWidth * 1.0F / 2.0F;
        this.borderPath.reset();
        this.borderPath.addRoundRect(new RectF(inset, inset, (float) width - inset, (float) height - inset), new float[]{(float) this.topLeftRadius, (float) this.topLeftRadius, (float) this.topRightRadius, (float) this.topRightRadius, (float) this.bottomRightRadius, (float) this.bottomRightRadius, (float) this.bottomLeftRadius, (float) this.bottomLeftRadius}, Path.Direction.CW);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            // The border is stroked after the children so that it covers them. Any exception from
            // child or border drawing is swallowed.
            super.dispatchDraw(canvas);
            if (this.borderPaint != null && !this.borderPath.isEmpty()) {
                canvas.drawPath(this.borderPath, this.borderPaint);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.clipHelper != null) {
            this.clipHelper.draw(canvas, this.clipListener, PathClipper.hasSurfaceView(this, true));
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.updatePaths(w, h);
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        // Clears the shader, because updateBorder prefers it over the color.
        this.borderShader = null;
        if (this.updateBorder()) {
            // Uses the measured size, which is 0 before the first measure; onSizeChanged rebuilds
            // the paths once the real size arrives.
            this.updatePaths(this.getMeasuredWidth(), this.getMeasuredHeight());
        }

        this.invalidate();
    }

    public void setBorderShader(Shader shader) {
        this.borderShader = shader;
        if (this.updateBorder()) {
            this.updatePaths(this.getMeasuredWidth(), this.getMeasuredHeight());
        }

        this.invalidate();
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
        if (this.updateBorder()) {
            this.updatePaths(this.getMeasuredWidth(), this.getMeasuredHeight());
        }

        this.invalidate();
    }

    /**
     * Applies one radius to all four corners and then re-evaluates whether clipping is needed.
     */
    public void setRadius(int radius) {
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        topLeftRadius = radius;
        topRightRadius = radius;

        if (this.updateClip()) {
            this.updatePaths(this.getMeasuredWidth(), this.getMeasuredHeight());
        }
        this.invalidate();
    }
}
