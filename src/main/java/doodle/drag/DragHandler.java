/*
 * Gesture listener that pans a visible rectangle with two-finger scrolls, clamps it inside the
 * drag bounds and hands the result to the view's stroke committer. Other gestures are accepted or
 * ignored without changing any state.
 */
package doodle.drag;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.pelrotia.tietie.doodle.paint.DrawableView;

public final class DragHandler implements GestureDetector.OnGestureListener {

    public DragTarget state;

    public DragHandler(DragTarget dragState) {
        state = dragState;
    }


    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        DragState dragState = (DragState) state;
        // a two-finger drag moves the visible rect, kept inside the bounds
        if (MotionEventCompat.getPointerCount(e2) == 2) {
            RectF rect = dragState.rect;
            // The scroll distances are added, and the detector reports distance as previous minus
            // current position, so the rect moves opposite to the fingers' travel.
            float bottom = rect.bottom + distanceY;
            float left = rect.left + distanceX;
            float width = rect.width();
            float height = dragState.rect.height();
            // Left stays in [0, bounds width - rect width] and bottom in [rect height, bounds
            // height]; with bounds width 1000, rect width 400 and a new left of 700, left becomes
            // 600.
            float clampedLeft = Math.max(0.0F, Math.min(left, dragState.bounds.width() - width));
            float clampedBottom = Math.max(0.0F + height, Math.min(bottom, dragState.bounds.height()));
            dragState.rect.set(clampedLeft, clampedBottom - height, width + clampedLeft, clampedBottom);
            DragView view = dragState.view;
            RectF newRect = dragState.rect;
            ((DrawableView) view).committer.rect = newRect;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public interface DragTarget {
    }
}
