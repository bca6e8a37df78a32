/*
 * Shared drag data: the visible rect, the bounds it is clamped to, and the offsets that
 * ScaleHandler multiplies by the zoom.
 */
package doodle.drag;

import android.graphics.RectF;

public class DragState implements DragHandler.DragTarget {
    public final DragView view;
    public RectF rect = new RectF();
    public RectF bounds = new RectF();
    public float offsetX;
    public float offsetY;

    public DragState(DragView view) {
        this.view = view;
    }

}
