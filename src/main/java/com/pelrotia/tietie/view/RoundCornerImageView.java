/*
 * Shows an image with a rounded-rectangle outline of one shared corner radius, read from the
 * RoundCornerLayout attributes or set in code. onSizeChanged and setCornerRadius rebuild that
 * outline into path and hand it to cornerClipper. draw never calls the stock drawing directly: it
 * passes the canvas to cornerClipper along with drawDelegate, a RoundCornerCanvasCallback built on
 * this view. drawSuper is the route back to AppCompatImageView's own draw.
 */
package com.pelrotia.tietie.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrotia.tietie.R;
import app.view.widget.RoundCornerCanvasCallback;
import app.view.widget.PathClipper;

public class RoundCornerImageView extends AppCompatImageView {
    public float cornerRadius = 0;

    // 显示区域路径
    public final Path path = new Path();
    public final PathClipper cornerClipper = new PathClipper();
    public PathClipper.CanvasDrawer drawDelegate;

    public float[] radii = new float[8];
    /**
     * Called with the current size. At 0x0 the rectangle is empty, so the path stays empty until a
     * real size arrives.
     */
    public final void updatePath(int w, int h) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius,
                Path.Direction.CW);
        cornerClipper.setClipPath(path);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
            // Only this one styleable entry is read. Without attributes the radius stays 0.
            cornerRadius = a.getDimensionPixelOffset(4, 0);
            a.recycle();
        }


        drawDelegate = new RoundCornerCanvasCallback(this);
    }

    // 供绘制回调调用父类的draw
    public static void drawSuper(RoundCornerImageView view, Canvas canvas) {
        // Goes through a private helper because super.draw cannot be reached from a static method.
        // Calling view.draw here would reenter cornerClipper.
        view.superDraw(canvas);
    }

    private void superDraw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void draw(Canvas canvas) {
        cornerClipper.draw(canvas, drawDelegate, false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Measured size is 0 before the first measure, and onSizeChanged later rebuilds the path
        // with the real size.
        updatePath(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    public void setRadii(float[] radii) {
        this.radii = radii;
    }
}
