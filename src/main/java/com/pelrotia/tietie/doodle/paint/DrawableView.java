/*
 * Turns single-finger touches into StrokePath objects in content coordinates, and multi-finger
 * touches into scale and drag gestures. A stroke starts on ACTION_DOWN and grows with each move.
 * On lift or cancel it is handed to the StrokeCommitter, whose scale and rect also set the canvas
 * transform in onDraw. setConfig must run before anything can be drawn, because until then touches
 * are not consumed. OnDrawListener hears a start per stroke and at most one finish for it.
 */
package com.pelrotia.tietie.doodle.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

import doodle.brush.StrokePath;
import doodle.brush.StrokeRenderer;
import doodle.commit.StrokeCommitter;
import doodle.commit.StrokeTarget;
import doodle.drag.DragHandler;
import doodle.drag.DragState;
import doodle.drag.DragView;
import doodle.model.BrushConfig;
import doodle.scale.ScaleHandler;
import doodle.scale.ScaleState;
import doodle.scale.ScaleView;

/**
 * The doodle canvas: one finger draws a stroke with the current brush, two fingers zoom and move.
 * Committed strokes are kept in order, so the last one can be undone.
 */
public class DrawableView extends View implements StrokeTarget, ScaleView, DragView {
    public final ArrayList<StrokePath> strokes = new ArrayList<>();
    public int eraseCount;
    public PathListener listener;
    public StrokePath currentPath;
    /**
     * Created with this view as its StrokeTarget; its scale and rect drive both the touch mapping
     * and the canvas transform.
     */
    public final StrokeCommitter committer = new StrokeCommitter(this);
    public final DragState dragState = new DragState(this);
    public final ScaleState scaleState = new ScaleState(this);
    private final StrokeRenderer renderer = new StrokeRenderer();
    private final GestureDetector dragDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnDrawListener onDrawListener;
    private BrushConfig config;
    private StrokeRenderer.BrushType penType = StrokeRenderer.BrushType.PEN;
    private boolean allowDraw = true;
    private boolean drawing;

    public DrawableView(Context context) {
        this(context, null);
    }

    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dragState and scaleState are field initializers, which run before this body, so the
        // detectors wrap handlers that are already built.
        dragDetector = new GestureDetector(context, new DragHandler(dragState));
        scaleDetector = new ScaleGestureDetector(context, new ScaleHandler(scaleState));
        // Draws the view through an off-screen software layer instead of hardware rendering.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    public void setConfig(BrushConfig config) {
        this.config = config;
        committer.config = config;
        scaleState.minScale = 1f;
        // The zoom ceiling is four times config.scale but never below 1. A scale of 0.5 gives 2, a
        // scale of 0.2 gives 1, and a non-positive scale gives 1.
        scaleState.maxScale = config.scale <= 0 ? 1f : Math.max(1f, config.scale * 4f);
        dragState.offsetX = config.alpha;
        dragState.offsetY = config.mode;
        dragState.bounds.set(0, 0, config.alpha, config.mode);
        dragState.rect.set(0, 0, config.alpha, config.mode);
    }

    public void setPenType(StrokeRenderer.BrushType type) {
        this.penType = type;
    }

    public void setAllowDraw(boolean allowDraw) {
        this.allowDraw = allowDraw;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means this view gets no further events of that gesture.
        // Nothing is drawn until setConfig has run and drawing is allowed.
        if (!allowDraw || config == null) {
            return false;
        }
        if (event.getPointerCount() > 1) {
            scaleDetector.onTouchEvent(event);
            dragDetector.onTouchEvent(event);
            if (currentPath != null) {
                // a second finger turns the stroke into a gesture, so the stroke is dropped
                currentPath = null;
                finishDrawing();
            }
            invalidate();
            return true;
        }
        // A non-positive scale counts as 1, so the divisions below stay defined.
        float scale = committer.scale <= 0 ? 1f : committer.scale;
        // Maps the screen point into path space, the inverse of onDraw's translate and scale. With
        // scale 2 and rect.left 100, a touch at x 50 gives 25 + 50 = 75, which onDraw draws back
        // at 75 * 2 - 100 = 50.
        float x = event.getX() / scale + committer.rect.left / scale;
        float y = event.getY() / scale + committer.rect.top / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new StrokePath();
                currentPath.type = penType;
                currentPath.color = config.color;
                // Divided by scale so the stroke keeps its on-screen width: a width of 20 at scale
                // 2 is stored as 10 and drawn back at 20.
                currentPath.width = config.width / scale;
                currentPath.recordMoveTo(x, y);
                committer.pendingPath = currentPath;
                committer.dirty = true;
                drawing = true;
                if (onDrawListener != null) {
                    onDrawListener.onDrawStarted();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no path, such as one after a second finger dropped the stroke, is
                // ignored.
                if (currentPath != null) {
                    currentPath.recordLineTo(x, y);
                    committer.dirty = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    committer.pendingPath = currentPath;
                    committer.commit();
                }
                finishDrawing();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void finishDrawing() {
        // The flag makes onDrawFinished fire at most once per onDrawStarted, although both the
        // lift branch and the multi-touch branch call this method.
        if (drawing) {
            drawing = false;
            if (onDrawListener != null) {
                onDrawListener.onDrawFinished();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep this transform from carrying over to whatever draws after this
        // view.
        canvas.save();
        canvas.translate(-committer.rect.left, -committer.rect.top);
        canvas.scale(committer.scale, committer.scale);
        // Committed strokes are drawn first and the stroke in progress last, so the stroke in
        // progress sits on top.
        for (StrokePath stroke : strokes) {
            drawPath(canvas, stroke);
        }
        if (currentPath != null) {
            drawPath(canvas, currentPath);
        }
        canvas.restore();
    }

    private void drawPath(Canvas canvas, StrokePath stroke) {
        if (stroke.type == StrokeRenderer.BrushType.ERASER) {
            // One eraser Paint is shared, so its width is reset from each eraser stroke before
            // that stroke is drawn.
            renderer.eraserPaint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke, renderer.eraserPaint);
        } else {
            renderer.drawStroke(canvas, stroke);
        }
    }

    public interface OnDrawListener {
        void onBitmapSaved(Bitmap bitmap);

        void onDrawFinished();

        void onDrawStarted();
    }

    public interface PathListener {
        void onPathsChanged(StrokePath path);
    }
}
