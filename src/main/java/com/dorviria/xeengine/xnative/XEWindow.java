/*
 * Turns Android touch events into arrays of pointer ids and coordinates and hands them to the
 * native engine. handleTouchEvent chooses by masked action either every pointer in the event or
 * only the pointer that changed. It scales view coordinates to the native surface size through
 * getScaleFactor, then queues a callback that calls the matching native handler with
 * context.enginePointer. The arrays are built before queuing and are then owned by that callback.
 */
package com.dorviria.xeengine.xnative;

import android.view.MotionEvent;
import android.view.View;

import app.engine.core.objects.NativeContext;
import app.engine.core.objects.NativeObject;

public final class XEWindow extends NativeObject {
    public XEWindow(NativeContext context, long handle) {
        super(context, handle);
    }

    /**
     * Fills the first length slots of each array in pointer-index order, so every array must hold
     * at least length entries. Example: x 100 in a 500-wide view over a 1000-wide surface becomes
     * 200.
     */
    public final void collectPointers(View view, MotionEvent e, int length, int[] ids, float[] xs, float[] ys) {
        ScaleFactor scaleFactor = getScaleFactor(view);
        for (int i = 0; i < length; ++i) {
            ids[i] = e.getPointerId(i);
            xs[i] = e.getX(i) * scaleFactor.scaleX;
            ys[i] = e.getY(i) * scaleFactor.scaleY;
        }
    }

    /**
     * Writes only slot 0, from the pointer at the action index, which for pointer down or up is
     * the finger that changed.
     */
    public final void collectActionPointer(View view, MotionEvent e, int[] ids, float[] xs, float[] ys) {
        ScaleFactor scaleFactor = getScaleFactor(view);
        int actionIndex = e.getActionIndex();
        ids[0] = e.getPointerId(actionIndex);
        xs[0] = e.getX(actionIndex) * scaleFactor.scaleX;
        ys[0] = e.getY(actionIndex) * scaleFactor.scaleY;
    }

    public void handleTouchEvent(MotionEvent e, View view) {
        final int[] ids;
        final float[] xs;
        final float[] ys;
        final int length;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                length = e.getPointerCount();
                ids = new int[length];
                xs = new float[length];
                ys = new float[length];
                // With a null view the arrays stay zero-filled, but the event is still queued with
                // ids and coordinates all 0.
                if (view != null) {
                    collectPointers(view, e, length, ids, xs, ys);
                }
                // The lambda captures these freshly allocated arrays, so a later event cannot
                // overwrite the data of one already queued.
                queueEvent(() -> onTouchesBegin(length, ids, xs, ys));
                break;
            case MotionEvent.ACTION_MOVE:
                length = e.getPointerCount();
                ids = new int[length];
                xs = new float[length];
                ys = new float[length];
                if (view != null) {
                    collectPointers(view, e, length, ids, xs, ys);
                }
                queueEvent(() -> onTouchesMove(length, ids, xs, ys));
                break;
            // A second or later finger touching down sends only that finger, through the same
            // native begin handler as the first touch.
            case MotionEvent.ACTION_POINTER_DOWN:
                length = 1;
                ids = new int[length];
                xs = new float[length];
                ys = new float[length];
                if (view != null) {
                    collectActionPointer(view, e, ids, xs, ys);
                }
                queueEvent(() -> onPointerDown(length, ids, xs, ys));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                length = 1;
                ids = new int[length];
                xs = new float[length];
                ys = new float[length];
                if (view != null) {
                    collectActionPointer(view, e, ids, xs, ys);
                }
                queueEvent(() -> onPointerUp(length, ids, xs, ys));
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is sent through the same end handler as the last finger lifting, with every
            // pointer still in the event.
            case MotionEvent.ACTION_CANCEL:
                length = e.getPointerCount();
                ids = new int[length];
                xs = new float[length];
                ys = new float[length];
                if (view != null) {
                    collectPointers(view, e, length, ids, xs, ys);
                }
                queueEvent(() -> onTouchesEnd(length, ids, xs, ys));
                break;
            // Any other action, for example hover, is ignored and nothing is queued.
            default:
                return;
        }
    }

    /**
     * Returns false once released. Otherwise it asks the engine at fixed coordinates 0,0, not at a
     * touch position.
     */
    public boolean hitTest() {
        return !isReleased() && nativeHandleToucheHitTest(context.enginePointer, 0.0f, 0.0f);
    }

    /**
     * Differs from onTouchesBegin only in being called with a single pointer.
     */
    public void onPointerDown(final int length, final int[] ids, final float[] xs, final float[] ys) {
        nativeHandleTouchesBegin(context.enginePointer, length, ids, xs, ys);
    }

    /**
     * Shares the end handler with onTouchesEnd, with a single pointer.
     */
    public void onPointerUp(final int length, final int[] ids, final float[] xs, final float[] ys) {
        nativeHandleTouchesEnd(context.enginePointer, length, ids, xs, ys);
    }

    public void onTouchesBegin(final int length, final int[] ids, final float[] xs, final float[] ys) {
        nativeHandleTouchesBegin(context.enginePointer, length, ids, xs, ys);
    }

    public void onTouchesMove(final int length, final int[] ids, final float[] xs, final float[] ys) {
        nativeHandleTouchesMove(context.enginePointer, length, ids, xs, ys);
    }

    public void onTouchesEnd(final int length, final int[] ids, final float[] xs, final float[] ys) {
        nativeHandleTouchesEnd(context.enginePointer, length, ids, xs, ys);
    }

    /**
     * Multipliers from view pixels to native surface pixels. The class is non-static, so each
     * instance belongs to an XEWindow.
     */
    public class ScaleFactor {
        public float scaleX;
        public float scaleY;

        public ScaleFactor(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }

    public final ScaleFactor getScaleFactor(View view) {
        // After release the native size is taken as 0, which makes both factors 0 and collapses
        // every coordinate to 0.
        final int glWidth = isReleased() ? 0 : nativeGetWidth(pointer);
        final int glHeight = isReleased() ? 0 : nativeGetHeight(pointer);
        final int viewWidth = view.getWidth();
        final int viewHeight = view.getHeight();
        ScaleFactor factor = new ScaleFactor(1, 1);
        // Both axes are rescaled if either dimension differs. Example: native 1080x1920 over a
        // 540x960 view gives 2.0 and 2.0. A view width of 0 under float division gives Infinity,
        // not an exception.
        if (glHeight != viewHeight || glWidth != viewWidth) {
            factor.scaleX = (float)glWidth / viewWidth;
            factor.scaleY = (float)glHeight / viewHeight;
        }
        return factor;
    }

    /**
     * Size queries use this window's pointer, while the touch handlers receive
     * context.enginePointer.
     */
    public final native int nativeGetWidth(long handle);
    public final native int nativeGetHeight(long handle);
    public final native void nativeHandleTouchesBegin(final long handle, final int length, final int[] ids, final float[] xs, final float[] ys);
    public final native void nativeHandleTouchesMove(final long handle, final int length, final int[] ids, final float[] xs, final float[] ys);
    public final native void nativeHandleTouchesEnd(final long handle, final int length, final int[] ids, final float[] xs, final float[] ys);
    public final native boolean nativeHandleToucheHitTest(final long handle, final float xs, final float ys);

}
