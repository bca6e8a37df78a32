// Stand-in for ucrop's (com.yalantis:ucrop, not served here) crop overlay: a frame of the target
// aspect ratio centred in the view, with the outside dimmed.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

public class OverlayView extends View {
    private final RectF cropViewRect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private float targetAspectRatio = 1f;
    private int dimmedColor = 0x8c000000;
    private OverlayViewChangeListener listener;

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f);
    }

    /**
     * Empty here, so styled attributes are ignored, whereas ucrop's overlay reads its frame, grid
     * and dim settings from them; here the frame is always a 2px white line with no grid, and the
     * dim colour changes only through setDimmedColor.
     */
    public void processStyledAttributes(TypedArray a) {
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        this.listener = listener;
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    public void setDimmedColor(int color) {
        dimmedColor = color;
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        setupCropBounds();
    }

    private void setupCropBounds() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0 || targetAspectRatio <= 0) {
            return;
        }
        float height = w / targetAspectRatio;
        if (height > h) {
            float width = h * targetAspectRatio;
            float left = getPaddingLeft() + (w - width) / 2f;
            cropViewRect.set(left, getPaddingTop(), left + width, getPaddingTop() + h);
        } else {
            float top = getPaddingTop() + (h - height) / 2f;
            cropViewRect.set(getPaddingLeft(), top, getPaddingLeft() + w, top + height);
        }
        if (listener != null) {
            listener.onCropRectUpdated(cropViewRect);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupCropBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(cropViewRect, Path.Direction.CW);
        Paint dim = new Paint();
        dim.setColor(dimmedColor);
        canvas.drawPath(dimPath, dim);
        canvas.drawRect(cropViewRect, framePaint);
    }
}
