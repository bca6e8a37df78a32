// Stand-in for the media SDK's camera manager (a camera device, not rebuilt): holds the camera,
// which keeps the zoom level set on it, and the error listener its failure listeners report to
// (codes offset by errorBase); it queues no deferred or scheduled tasks.
package app.media;

import app.audio.process.OnErrorListener;

public class MediaCameraManager implements MediaHolder {
    public final CameraHolder cameraHolder = new CameraHolder();
    public OnErrorListener errorListener;
    public int errorBase;

    public void handleDeferredTask() {
    }

    public void handleScheduledTask() {
    }

    public static class CameraHolder {
        private final Camera camera = new Camera();

        public Camera getCamera() {
            return camera;
        }
    }

    public static class Camera {
        public int zoomLevel;

        public void setZoomLevel(int level) {
            zoomLevel = level;
        }
    }
}
