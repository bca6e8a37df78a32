// Stand-in for the media SDK's Lightning recorder (the camera's render engine and camera device,
// not rebuilt): holds the engine filter, the resource folder and the script bridges; its camera
// session hands preview frames of a plain grey picture at the preview size, and it records no video.
package render.engine;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.beauty.BeautyMarker;
import app.media.MediaCameraManager;
import app.media.session.CameraSession;

import com.talvetra.moment.mask.LightningEngineFilter;

import java.util.LinkedHashMap;
import java.util.Map;

public class LightningRecorder implements BeautyMarker {
    public LightningEngineFilter lightningFilter = new LightningEngineFilter();
    public String resourcePath;
    public final Map<String, Object> scriptBridges = new LinkedHashMap<>();
    public CameraSession session;
    public boolean frontCamera = true;
    public boolean isRecording;
    public boolean busy;

    public LightningEngineFilter getLightningFilter() {
        return lightningFilter;
    }

    public void setResourcePath(String path) {
        resourcePath = path;
    }

    public void addScriptBridge(Object bridge, String name) {
        scriptBridges.put(name, bridge);
    }

    /** Opens the camera session with frames of the given size. */
    public void startPreview(int width, int height) {
        session = new CameraSession(new MediaCameraManager(), Math.max(1, width), Math.max(1, height));
    }

    public void stopPreview() {
        if (session != null) {
            session.close();
        }
        isRecording = false;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public int getMaxZoomLevel() {
        return 99;
    }

    public boolean isBusy() {
        return busy;
    }

    /** The current preview frame, or null while no session is open. */
    public Bitmap takePhoto() {
        if (session == null || !session.isOpened()) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(session.width, session.height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }
}
