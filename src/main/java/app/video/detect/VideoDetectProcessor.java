/*
 * Forwards camera frames to the render engine's face detector. The engine comes from the callback
 * given to setCreateMEContextListener, so frames arriving before then, or when the callback
 * returns something other than a RenderEngine, are dropped. Each frame rewrites the shared
 * parameter map and reuses the cached preview size when the dimensions match.
 */
package app.video.detect;

import android.util.Size;

import app.render.RenderEngine;
import app.render.FaceDetection.FaceDetectorImpl;

import com.talvetra.components.interfaces.CreateMEContextCallback;
import com.talvetra.components.interfaces.IVideoDetectProcessor;

import java.util.HashMap;
import java.util.Map;

public class VideoDetectProcessor implements IVideoDetectProcessor {

    public RenderEngine engine;
    public Size previewSize;
    public CreateMEContextCallback createMEContextCallback;

    public Map<String, Object> engineParams;

    @Override
    public void processFrame(byte[] data, int width, int height, int format, int cameraRotation, boolean isFront) {
        // Uses a scale factor of 1 and treats the frame as live, so sync_load_model becomes 1.
        processFrame(data, width, height, format, cameraRotation, isFront, 1f, false);
    }

    @Override
    public void setCreateMEContextListener(CreateMEContextCallback listener) {
        createMEContextCallback = listener;
        // The engine is created only once; a later listener does not replace an existing engine.
        if (createMEContextCallback != null && engine == null) {
            Object ctx = listener.createMEContextCallback();
            if (ctx instanceof RenderEngine) {
                engine = (RenderEngine) ctx;
            }
        }
    }

    @Override
    public void processFrame(byte[] data, int width, int height, int format, int cameraRotation, boolean isFront, float scaleFactor, boolean stillFrame) {
        // A frame is skipped without error on null data, a width of zero or less, or no engine;
        // height is not checked.
        if (engine != null && data != null && width > 0) {
            if (engineParams == null) {
                engineParams = new HashMap<>();
            }
            engineParams.put("scaleFactor", scaleFactor);
            engineParams.put("camera_is_front", isFront ? 1 : 0);
            engineParams.put("device_rotate", cameraRotation);
            engineParams.put("synchronousFaceDetect", 1);
            engineParams.put("beautySwitch", 0);
            engineParams.put("skinSwitch", 0);
            engineParams.put("warpType", 0);
            engineParams.put("pic_detection_type", 0);
            engineParams.put("gradualSwitch", 0);
            // Still frames send 0 here, live frames 1.
            engineParams.put("sync_load_model", stillFrame ? 0 : 1);
            engineParams.put("engine_preview_status", 0);
            // A 1280x720 frame after another 1280x720 frame keeps the same Size object; a 640x480
            // frame replaces it.
            if (previewSize == null || previewSize.getHeight() != height || previewSize.getWidth() != width) {
                previewSize = new Size(width, height);
            }
            ((FaceDetectorImpl) engine.getFaceCallbacks()).detect(data, format, previewSize, width * 4, engineParams);
        }
    }

    @Override
    public void release() {
    }
}
