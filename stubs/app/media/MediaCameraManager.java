// Stand-in for the media SDK's camera manager (a camera device, not rebuilt): holds the camera,
// which keeps the zoom level set on it.
package app.media;

public class MediaCameraManager implements MediaHolder {
    public final CameraHolder cameraHolder = new CameraHolder();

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
