/*
 * Keeps separate zoom factors for camera 0 and camera 1, converts a factor into the camera's
 * integer zoom level, and shows the factor on a text view. applyZoom stores the factor and maps it
 * onto the recorder's maximum zoom level through the camera's maximum digital zoom, which is
 * cached per camera id. It then sets that level on the open camera and updates the label. Nothing
 * happens without a camera or an opened session.
 */
package app.camera.action;

import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.TextView;

import app.beauty.BeautyMarker;
import app.media.MediaCameraManager;
import app.media.MediaHolder;
import app.media.session.CameraSession;
import render.engine.LightningRecorder;


import app.common.context.AppContextHolder;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ZoomController {
    public final BeautyMarker camera;
    /**
     * Upper pinch limit (2.5) that the touch listener uses for camera 0; maxZoom (2.0) limits
     * camera 1.
     */
    public final float maxZoomLimit;
    public final float oneX;
    public final CameraViewModel viewModel;
    public final TextView zoomText;

    public ZoomController(BeautyMarker beautyMarker, CameraViewModel fragmentViewModel, TextView tvChangeZoom) {
        Intrinsics.checkNotNullParameter(fragmentViewModel, "fragmentViewModel");
        Intrinsics.checkNotNullParameter(tvChangeZoom, "tvChangeZoom");
        this.camera = beautyMarker;
        this.viewModel = fragmentViewModel;
        this.zoomText = tvChangeZoom;

        this.oneX = 1.0f;
        this.twoX = 2.0f;

        this.zoomCache = new LinkedHashMap<>();

        this.zoomSteps = CollectionsKt.listOf(new Float[]{twoX, oneX});
        this.zoomStepsReversed = CollectionsKt.listOf(new Float[]{oneX, twoX});

        // Camera 0 starts at 2x and camera 1 at 1x, matching what switchCamera applies.
        this.zoomLevel = twoX;
        this.backZoom = oneX;

        this.maxZoomLimit = 2.5f;
        this.maxZoom = 2.0f;

        // The label keeps at most one decimal, rounds down and uses the default locale's number
        // style, so 1.37 shows as 1.3x.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(1);
        format.setRoundingMode(RoundingMode.DOWN);
        this.zoomFormat = format;
    }

    public float backZoom;
    public final Map<Integer, Float> zoomCache;
    public final List<Float> zoomSteps;
    public final List<Float> zoomStepsReversed;
    public float zoomLevel;
    public final NumberFormat zoomFormat;
    public final float twoX;
    public final float maxZoom;

    /**
     * Returns the stored factor for camera 1 when the recorder reports a front camera, and the
     * factor for camera 0 otherwise.
     */
    public final float getZoom() {
        if (camera != null && ((LightningRecorder) camera).isFrontCamera()) {
            return backZoom;
        }
        return zoomLevel;
    }

    /**
     * Camera 1 is set to 1x and every other id to 2x.
     */
    public final void switchCamera(int n) {
        applyZoom(n, n == 1 ? oneX : twoX);
    }

    public final void applyZoom(int targetCamera, float zoom) {
        BeautyMarker camera = this.camera;
        if (camera == null) {
            return;
        }
        LightningRecorder marker = (LightningRecorder) camera;

        CameraSession session = marker.session;
        // With a closed or missing session the factor is not stored either, so getZoom keeps
        // returning the previous value.
        if (session == null || !session.isOpened()) {
            return;
        }

        if (targetCamera == 1) {
            backZoom = zoom;
        } else {
            zoomLevel = zoom;
        }

        int level = 0;

        // Factors at or below 1 always map to level 0.
        if (!(zoom <= 1.0f)) {
            try {
                BeautyMarker currentCamera = this.camera;
                if (currentCamera != null) {
                    // The camera's maximum digital zoom is looked up once per camera id and cached
                    Float cached = this.zoomCache.get(targetCamera);
                    if (cached == null) {
                        // If the system service, the characteristics or the key is missing, the
                        // cached maximum is 1, and any larger factor then maps to the top level.
                        float maxDigitalZoom = 1.0f;
                        Object sysService = AppContextHolder.context.getSystemService("camera");
                        CameraManager cameraManager = sysService instanceof CameraManager ? (CameraManager) sysService : null;
                        if (cameraManager != null) {
                            CameraCharacteristics chars = cameraManager.getCameraCharacteristics(String.valueOf(targetCamera));
                            if (chars != null) {
                                Float value = chars.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                                if (value != null) {
                                    maxDigitalZoom = value;
                                }
                            }
                        }
                        cached = maxDigitalZoom;
                        this.zoomCache.put(targetCamera, cached);
                    }
                    float maxDigital = cached.floatValue();

                    LightningRecorder cameraMarker = (LightningRecorder) currentCamera;
                    // The mapping is linear between 1x and the maximum. With a maximum of 4, a top
                    // level of 60 and zoom 1.5, level = 0.5 * (60 / 3) = 10. Factors at or above
                    // the maximum use the top level.
                    if (maxDigital <= zoom) {
                        level = cameraMarker.getMaxZoomLevel();
                    } else {
                        int val = cameraMarker.getMaxZoomLevel();
                        level = (int) ((zoom - 1) * (val / (maxDigital - 1)));
                    }
                }
            } catch (Throwable e) {
                ResultKt.createFailure(e);
                level = 0;
            }
        }

        CameraSession rec = marker.session;
        if (rec != null && rec.isOpened()) {
            rec = marker.session;
            if (rec != null) {
                MediaHolder media = rec.mediaHolder;
                if (media != null) {
                    MediaCameraManager mgr = (MediaCameraManager) media;
                    if (mgr.cameraHolder != null && mgr.cameraHolder.getCamera() != null) {
                        mgr.cameraHolder.getCamera().setZoomLevel(level);
                    }
                }
            }
        }

        // Exactly 1 shows 1x, and anything from 2 up to just under 2.1 shows 2x; 2.5 shows 2.5x.
        if (zoom == 1.0f) {
            zoomText.setText("1x");
        } else if (zoom >= 2.0f && zoom < 2.1f) {
            zoomText.setText("2x");
        } else {
            zoomText.setText(Intrinsics.stringPlus(zoomFormat.format(Float.valueOf(zoom)), "x"));
        }
    }
}
