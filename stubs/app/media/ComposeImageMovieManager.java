// Stand-in for the media SDK's image-to-video composer (not served; an encoder): it takes the
// images and their durations, but encodes nothing, so an export ends with an error.
package app.media;

import java.util.List;

public class ComposeImageMovieManager {
    public int videoWidth;
    public int videoHeight;
    public int frameRate;
    public int bitRate;
    public int imageWidth;
    public int imageHeight;

    public interface OnComposeListener {
        void onError(int code, String message);

        void onComplete();

        void onProgress(float progress);
    }

    /** Takes the images, each shown for its duration (seconds); then runs onPrepared. */
    public void prepare(List<String> images, List<Float> durations, Runnable onPrepared) {
        onPrepared.run();
    }

    public void export(String path, OnComposeListener listener) {
        listener.onError(-1, "no encoder");
    }

    public void release() {
    }
}
