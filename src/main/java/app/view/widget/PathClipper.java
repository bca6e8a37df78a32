/*
 * Clips arbitrary drawing to a path by painting it into an offscreen layer and then erasing pixels
 * with a PorterDuff paint. setClipPath stores the path twice: as clipPath, used for the erase, and
 * as outlinePath, which can be cleared from the canvas beforehand. draw saves a layer and lets the
 * CanvasDrawer paint into it. It then applies clipPath with the mode chosen in the constructor and
 * restores, compositing the result.
 */
package app.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public final class PathClipper {
    public final Path clipPath = new Path();
    public final Path outlinePath = new Path();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, so the path edges are smoothed.
     */
    public final Paint paint = new Paint(1);
    public final Paint clearPaint;

    public PathClipper() {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Before API 28, DST_IN keeps only the layer's pixels under the plain path. From API 28,
        // CLEAR combined with the inverse fill set in setClipPath gives the same visible result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
        clearPaint = new Paint(1);
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Checks the direct children for a SurfaceView. When depth is true and there is exactly one
     * child that is a ViewGroup, it checks that child's children too. The recursive call passes
     * false, so it looks only one level deeper.
     */
    public static boolean hasSurfaceView(ViewGroup viewGroup, boolean depth) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (viewGroup.getChildAt(i) instanceof SurfaceView) {
                return true;
            }
        }
        if (childCount == 1 && depth) {
            View childAt = viewGroup.getChildAt(0);
            if (childAt instanceof ViewGroup) {
                return hasSurfaceView((ViewGroup) childAt, false);
            }
        }
        return false;
    }

    public void draw(Canvas canvas, CanvasDrawer drawer, boolean drawOutline) {
        if (drawOutline) {
            // Clears the outline area on the canvas itself, outside the layer, before any content
            // is drawn.
            canvas.drawPath(outlinePath, clearPaint);
        }
        // Everything drawn up to restoreToCount goes into this full-canvas layer, so the erase
        // below touches only the drawer's output.
        int saveLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, 0x1f);
        if (drawer != null) {
            drawer.drawOn(canvas);
        }
        // Drawn after the content so the transfer mode acts on it. With a null drawer, the layer
        // is empty.
        canvas.drawPath(clipPath, paint);
        canvas.restoreToCount(saveLayer);
    }

    public void setClipPath(Path path) {
        clipPath.set(path);
        // From API 28 the CLEAR paint removes everything outside the path
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // outlinePath gets its copy after this line, so it keeps the original fill type and
            // clears only the shape itself.
            clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }
        outlinePath.set(path);
    }

    /**
     * Draws the content to be clipped onto the layered canvas that draw passes in.
     */
    public interface CanvasDrawer {
        void drawOn(Canvas canvas);
    }
}
