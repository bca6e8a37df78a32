/*
 * Holds two preconfigured stroke paints and draws a StrokePath by copying the stroke's own width,
 * color and shader into the pen paint before drawing.
 */
package doodle.brush;

import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class StrokeRenderer {
    public enum  BrushType{
        PEN, ERASER, Shader
    }


    public Paint penPaint;
    public Paint eraserPaint;
    public PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    public StrokeRenderer() {
        penPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setStrokeCap(Paint.Cap.ROUND);

        // Set up like the pen but with the CLEAR transfer mode, so drawing with it makes the
        // covered pixels transparent instead of painting a color.
        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setFilterBitmap(false);
        eraserPaint.setMaskFilter(new MaskFilter());
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setXfermode(clearMode);
        eraserPaint.setAlpha(0);
    }

    public final void drawStroke(Canvas canvas, StrokePath stroke) {
        // Every stroke shares the pen paint, so all three settings are reset on each call; a null
        // shader removes the previous stroke's shader.
        penPaint.setStrokeWidth(stroke.width);
        penPaint.setColor(stroke.color);
        penPaint.setShader(stroke.shader);
        canvas.drawPath(stroke, penPaint);
    }

}
