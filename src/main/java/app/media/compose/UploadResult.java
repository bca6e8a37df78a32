package app.media.compose;

import com.pelrotia.tietie.camera.UploadVideoModel;

/**
 * Result passed back along the compose chain: an output file path and an upload video model.
 */
public final class UploadResult {
    public String outputPath;
    public UploadVideoModel video;
}
