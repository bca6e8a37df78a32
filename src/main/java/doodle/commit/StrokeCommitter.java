/*
 * Moves the in-progress stroke into the view's finished strokes and notifies the view's listener.
 */
package doodle.commit;

import android.graphics.RectF;

import com.pelrotia.tietie.doodle.paint.DrawableView;

import doodle.brush.StrokePath;
import doodle.brush.StrokeRenderer;
import doodle.model.BrushConfig;

public class StrokeCommitter {
    public StrokeTarget target;
    public StrokePath pendingPath = new StrokePath();
    public boolean dirty = false;

    public float scale = 1;
    public RectF rect = new RectF();
    public RectF scaledRect = new RectF();
    public BrushConfig config;

    public StrokeCommitter(StrokeTarget target) {
        this.target = target;
    }

    /**
     * Does nothing once pendingPath is null, which it becomes after each commit, so a new path
     * must be set before the next commit has any effect. A dirty flag first turns the stroke into
     * a dot. The target must be a DrawableView or the cast throws.
     */
    public final void commit() {
        if (pendingPath != null) {
            if (dirty) {
                pendingPath.addDot();
                dirty = false;
            }

            DrawableView view = (DrawableView) target;
            if (pendingPath.type == StrokeRenderer.BrushType.ERASER) {
                view.eraseCount++;
            }
            view.strokes.add(pendingPath);
            DrawableView.PathListener listener = view.listener;
            if (listener != null) {
                listener.onPathsChanged(null);
            }

            pendingPath = null;
            ((DrawableView)target).currentPath = null;
        }
    }
}
