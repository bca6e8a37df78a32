/*
 * Draws a rounded-rectangle track and, over it, a progress stroke cut from the same outline.
 * onMeasure rebuilds the track path from the measured size, padding and stroke width and loads it
 * into a PathMeasure. onDraw cuts the progress segment from that measure, so onMeasure must run
 * before the first draw. Progress is a fraction of the perimeter and may exceed 1, in which case
 * the part past the end is drawn from the path's start. With hideWhenStop set, each draw also
 * switches visibility on whether progress is zero.
 */
package com.pelrotia.tietie.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.mm.rifle.Rifle;
import app.view.core.Styleable;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class RoundProgressView extends View {
    /**
     * Defaults that stay in effect when attrs is null or the attribute is absent.
     */
    public int trackColor = Color.GRAY;
    public int progressColor = Color.RED;

    public float strokeWidth = 10;
    public float cornerRadius;

    public Path trackPath;
    public Path segmentPath;

    public Paint trackPaint;
    public Paint progressPaint;

    public PathMeasure pathMeasure = new PathMeasure();

    public ValueAnimator animator;
    /**
     * Fraction of the track length. Values above 1 wrap past the path start in onDraw.
     */
    public float progress = 0f;

    public boolean hideWhenStop = false;

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.RoundProgressView);
            if (typedArray != null) {
                try {
                    trackColor = typedArray.getColor(0, trackColor);
                    progressColor = typedArray.getColor(1, progressColor);
                    strokeWidth = typedArray.getDimension(3, strokeWidth);
                    // Read after strokeWidth, so its fallback is the already resolved stroke
                    // width.
                    cornerRadius = typedArray.getDimension(2, strokeWidth);
                } catch (Exception e) {
                    // On a failed read, fields keep whatever was read before the failure, and the
                    // array is recycled in finally either way.
                    Rifle.reportException(e);
                } finally {
                    typedArray.recycle();
                }
            }
        }

        // The paints copy the colors and width once here, so later changes to those fields do not
        // reach them.
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // segmentPath is reset on every frame, so it only holds what this frame adds.
        segmentPath.reset();
        canvas.drawPath(trackPath, trackPaint);

        float length = pathMeasure.getLength();
        float currentLength = progress * length;
        // 从长度的1/4处开始
        pathMeasure.getSegment(length * 0.25f, currentLength, segmentPath, true);

        // The wrapped part is added before drawing, so it shows on the same frame. Example:
        // progress 1.1 with a length of 400 gives an extra of 50, including the 10 of overlap.
        if (currentLength > length) {
            // 当前长度超过总长度时，取超出一圈的部分
            float extra = (progress - 1) * length + 10;
            pathMeasure.getSegment(0, extra, segmentPath, true);
        }
        canvas.drawPath(segmentPath, progressPaint);

        // Visibility is changed only when it differs from the target, and each change is also
        // reported to VdsAgent.
        if (hideWhenStop) {
            if (progress == 0f && getVisibility() != INVISIBLE) {
                setVisibility(INVISIBLE);
                VdsAgent.onSetViewVisibility(this, INVISIBLE);
            } else if (progress > 0f && getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this, VISIBLE);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // New paths are created on each measure pass, and onDraw depends on them existing.
        segmentPath = new Path();
        trackPath = new Path();

        // The rectangle is inset by one stroke width on each side. Each edge also subtracts
        // its padding.
        trackPath.addRoundRect(getPaddingLeft() + strokeWidth, getPaddingTop() + strokeWidth,
                getMeasuredWidth() - getPaddingRight() - strokeWidth,
                getMeasuredHeight() - getPaddingBottom() - strokeWidth,
                cornerRadius, cornerRadius, Path.Direction.CW);

        // forceClosed is false because addRoundRect already adds a closed contour.
        pathMeasure.setPath(trackPath, false);
    }

    public void setHideWhenStop(boolean hideWhenStop) {
        this.hideWhenStop = hideWhenStop;
    }
}
