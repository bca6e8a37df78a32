/*
 * Pinch listener that multiplies the stored zoom by each gesture step and clamps it. It then
 * rescales the drag bounds, the committer's scaled rect and the committer's scale to match.
 */
package doodle.scale;

import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import com.pelrotia.tietie.doodle.paint.DrawableView;

import doodle.commit.StrokeCommitter;
import doodle.drag.DragState;

public final class ScaleHandler implements ScaleGestureDetector.OnScaleGestureListener {
    public ScaleTarget state;

    public ScaleHandler(ScaleTarget target) {
        state = target;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        ScaleTarget target = state;
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        ScaleState scaleState = (ScaleState) target;
        // The compound assignment stores the unclamped product first, and the clamp below
        // overwrites it. minScale and maxScale default to 0, so they must be set before scaling or
        // every result clamps to 0.
        float scale = scaleState.scale *= scaleFactor;
        // keep the accumulated scale between minScale and maxScale
        float clamped = Math.max(scaleState.minScale, Math.min(scale, scaleState.maxScale));
        scaleState.scale = clamped;
        DrawableView view = (DrawableView) scaleState.view;
        DragState dragState = view.dragState;
        RectF bounds = dragState.bounds;
        // Only right and bottom are set; with offsetX 500 and zoom 2, bounds.right becomes 1000
        // and scaledRect.right goes back to 500.
        float right = bounds.right = dragState.offsetX * clamped;
        float bottom = bounds.bottom = dragState.offsetY * clamped;
        StrokeCommitter committer = ((DrawableView) dragState.view).committer;
        RectF scaledRect = committer.scaledRect;
        // scaledRect is divided by the same zoom the bounds were computed at, before
        // committer.scale is replaced below.
        float committerScale = clamped;
        scaledRect.right = right / committerScale;
        scaledRect.bottom = bottom / committerScale;
        view.committer.scale = clamped;
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    }

    public interface ScaleTarget {
    }

}
