// Stand-in for the media SDK's camera session (a camera device, not rebuilt): open from creation
// until closed, with the preview size and the camera manager that holds the device.
package app.media.session;

import app.media.MediaHolder;

public class CameraSession {
    public final MediaHolder mediaHolder;
    public final int width;
    public final int height;
    private boolean opened = true;

    public CameraSession(MediaHolder mediaHolder, int width, int height) {
        this.mediaHolder = mediaHolder;
        this.width = width;
        this.height = height;
    }

    public boolean isOpened() {
        return opened;
    }

    public void close() {
        opened = false;
    }
}
