/*
 * Clips the image drawing to the largest circle centred in the view, then strokes an optional
 * border ring on top. Both border setters redraw the view.
 */
package com.pelrotia.tietie.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Image view drawn inside a circle, with an optional border ring. */
public class CircleImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept apart from the paint so onDraw can skip the ring at width 0 and inset it by half the
     * width.
     */
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the shorter side: a 200x100 view gives cx 100, cy 50 and r 50.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        // save and restore limit the clip to the image drawing, so the ring drawn after restore is
        // not clipped.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // A stroke is centred on its circle, so the radius is inset by half the width to keep the
        // ring inside the view: width 4 and r 50 draw at 48, covering 46..50.
        if (borderWidth > 0)
            canvas.drawCircle(cx, cy, r - borderWidth / 2f, borderPaint);
    }
}
