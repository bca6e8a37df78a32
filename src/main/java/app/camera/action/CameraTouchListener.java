/*
 * Turns touches on the camera preview into pinch zoom, double-tap shooting, or gestures forwarded
 * to the current prop's effect filter. onTouch picks the route. Without an active prop, pinch zoom
 * is tried first and a tap is handled only when the pinch declines. lastDistance and startZoom
 * carry a pinch from the second finger going down to each move, and lastTapTime links consecutive
 * taps.
 */
package app.camera.action;

import android.view.MotionEvent;
import android.view.View;

import app.beauty.BeautyMarker;
import render.engine.LightningRecorder;
import app.ui.binding.EditorBinding;

import com.talvetra.moment.mask.LightningEngineFilter;
import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.camera.SingleCameraFragment;
import com.pelrotia.tietie.camera.prop.PropModel;

import app.text.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class CameraTouchListener implements View.OnTouchListener {
    /**
     * Finger spacing recorded when the second finger went down. Only pointer-down updates it, so
     * each move is measured against the gesture's start, not against the previous move.
     */
    public float lastDistance;
    public float startZoom;
    /**
     * Time of the last lifted tap in milliseconds. It is reset to 0 after a double tap, so a third
     * quick tap starts a new pair.
     */
    public long lastTapTime;
    public final SingleCameraFragment fragment;

    public CameraTouchListener(SingleCameraFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Distance between pointers 0 and 1, so at least two pointers are needed; fingers at (100,
     * 200) and (400, 600) give 500.
     */
    public final float getFingerDistance(MotionEvent motionEvent) {
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    public final boolean handleTap(MotionEvent motionEvent) {
        // ACTION_DOWN is consumed so the view keeps receiving the rest of the gesture, including
        // the ACTION_UP checked next.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            long currentTime = System.currentTimeMillis();
            // A second tap within 200 ms counts as a double tap and shoots
            if (currentTime - lastTapTime < 200L) {
                SingleCameraFragment fragment = this.fragment;
                int captureMode = fragment.captureMode;
                // Modes 1 and 3 never shoot from a double tap, and the tap time is then recorded
                // as for a single tap. In mode 0, taps lifted at 1000 ms and 1150 ms shoot, since
                // 150 < 200.
                if (captureMode != 1 && captureMode != 3) {
                    fragment.shoot();
                    lastTapTime = 0L;
                    return true;
                }
            }
            lastTapTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Acts only while the view model is in progress and exactly two pointers are down. It then
     * returns true for every action, even when nothing changes; otherwise it returns false so
     * onTouch can fall back to tap handling.
     */
    public final boolean handlePinchZoom(MotionEvent motionEvent) {
        if (this.fragment.getFragmentViewModel().inProgress
                && motionEvent.getPointerCount() == 2) {
            int action = motionEvent.getAction();
            // Masking drops the pointer index bits, so ACTION_POINTER_DOWN is recognised whichever
            // finger joins.
            int actionCode = action & MotionEvent.ACTION_MASK;
            if (actionCode == MotionEvent.ACTION_MOVE) {
                ZoomController zoomController = this.fragment.zoomController;
                if (zoomController != null) {
                    float distance = getFingerDistance(motionEvent);
                    float prev = this.lastDistance;
                    int width = ((EditorBinding) this.fragment.getViewBinding()).surfaceView.getWidth();
                    float startZoom = this.startZoom;
                    // The scale factor is 2 divided by half the surface width, where the halving
                    // is integer division. A 1080 px surface gives 2 / 540, about 0.0037.
                    float zoom = StringUtils2.scaleDelta(distance, prev, 2.0F / (width / 2), startZoom);

                    float oneX = zoomController.oneX;
                    if (zoom < oneX) {
                        zoom = oneX;
                    }
                    // The zoom never goes below oneX. With no camera or a rear camera it is capped
                    // at maxZoomLimit (2.5) and applied to camera 0; the front camera is capped at
                    // maxZoom (2.0) and applied to camera 1.
                    if (zoomController.camera == null || !((LightningRecorder) zoomController.camera).isFrontCamera()) {
                        float maxZoomLimit = zoomController.maxZoomLimit;
                        if (zoom > maxZoomLimit) {
                            zoom = maxZoomLimit;
                        }
                        zoomController.applyZoom(0, zoom);
                    } else {
                        float maxLimit = zoomController.maxZoom;
                        if (zoom > maxLimit) {
                            zoom = maxLimit;
                        }
                        zoomController.applyZoom(1, zoom);
                    }
                }
            } else if (actionCode == MotionEvent.ACTION_POINTER_DOWN) {
                ZoomController zoomController = this.fragment.zoomController;
                // The pinch starts from the controller's current zoom, or from 1 when there is no
                // controller.
                this.startZoom = zoomController == null ? 1f : zoomController.getZoom();
                this.lastDistance = getFingerDistance(motionEvent);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        boolean result;

        PropModel currentProp = this.fragment.currentProp;
        boolean hasProp = currentProp != null && currentProp.getId() != null && currentProp.getId().length() > 0;
        // A prop counts only if its id is non-empty, and this route is taken only while the view
        // model is in progress.
        if (hasProp && this.fragment.getFragmentViewModel().inProgress) {
            BeautyMarker filter = this.fragment.beautyFilter;
            boolean touchHit;
            if (filter != null) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                int screenWidth = UIUtils.getScreenWidth();
                int screenHeight = UIUtils.getScreenHeight();
                // Hit testing uses the screen size, not the view size. A missing filter or engine
                // filter counts as a miss.
                LightningEngineFilter engineFilter = ((LightningRecorder) filter).lightningFilter;
                if (engineFilter != null) {
                    touchHit = engineFilter.touchHitTest(x, y, screenWidth, screenHeight);
                } else {
                    touchHit = false;
                }
            } else {
                touchHit = false;
            }

            result = touchHit;
            if (result) {
                BeautyMarker hitFilter = this.fragment.beautyFilter;
                if (hitFilter != null) {
                    LightningEngineFilter engineFilter = ((LightningRecorder) hitFilter).lightningFilter;
                    if (engineFilter != null) {
                        engineFilter.handEvent(motionEvent, view);
                    }
                }
                result = true;
            }

            // Once a prop allows zoom or double tap, the event is reported as handled whatever
            // those handlers return.
            PropModel currentProp2 = this.fragment.currentProp;
            boolean allowZoom = currentProp2 != null && currentProp2.allowZoom();
            if (allowZoom) {
                handlePinchZoom(motionEvent);
                result = true;
            }

            PropModel currentProp3 = this.fragment.currentProp;
            boolean allowDoubleClick = currentProp3 != null && currentProp3.allowDoubleClick();
            if (allowDoubleClick) {
                handleTap(motionEvent);
                result = true;
            }
        } else {
            result = handlePinchZoom(motionEvent);
            if (!result) {
                result = handleTap(motionEvent);
            }
        }

        // While the result is true the parent is asked not to intercept the following events, so
        // it cannot take over a pinch or filter gesture; false releases it.
        if (view != null && view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(result);
        }
        return result;
    }
}
