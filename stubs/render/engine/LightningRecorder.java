// Stand-in for the media SDK's Lightning recorder (the camera's render engine and camera device,
// not rebuilt): holds the engine filter, the resource folder and the script bridges; its camera
// session hands preview frames of a plain grey picture at the preview size, and a recording writes those
// frames, from its start to its stop, into a video file through the encoder stand-in.
package render.engine;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.audio.output.VideoEncoder;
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
    public volatile boolean isRecording;
    public boolean busy;
    private VideoEncoder encoder;
    private Thread recordThread;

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

    /** Starts writing the session's frames, 30 a second, into a video file at path until {@link #stopRecording()}. */
    public void startRecording(String path) {
        if (session == null) {
            return;
        }
        encoder = new VideoEncoder();
        encoder.setOutputPath(path);
        encoder.configure(session.width, session.height, 30, 0, 1, 0, 0, true);
        encoder.prepare();
        isRecording = true;
        VideoEncoder target = encoder;
        recordThread = new Thread(() -> {
            while (isRecording) {
                Bitmap frame = takePhoto();
                if (frame != null) {
                    target.writeBitmap(frame);
                    frame.recycle();
                }
                try {
                    Thread.sleep(1000 / target.frameRate);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        recordThread.start();
    }

    /** Stops the recording and closes its file; the file's path, or null when no recording ran. */
    public String stopRecording() {
        isRecording = false;
        if (encoder == null) {
            return null;
        }
        try {
            recordThread.join();
        } catch (InterruptedException ignored) {
        }
        encoder.stop(false);
        String path = encoder.outputPath;
        encoder = null;
        return path;
    }
}
