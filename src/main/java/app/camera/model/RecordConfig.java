/*
 * Process-wide holder that pairs one VideoEditInfo with one CameraInfo. Both are created lazily
 * and serialized by Gson under edit_info and recoder_info.
 */
package app.camera.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * camera info singleton
 */
public class RecordConfig implements Serializable {
    /**
     * volatile lets the double-checked locking in getInstance see a fully built object. The field
     * is public, so it can also be reassigned directly.
     */
    public static volatile RecordConfig instance;
    @SerializedName("edit_info")
    public VideoEditInfo editInfo;
    @SerializedName("recoder_info")
    public CameraInfo cameraInfo;

    public static RecordConfig getInstance() {
        if (instance == null) {
            synchronized (RecordConfig.class) {
                if (instance == null) {
                    instance = new RecordConfig();
                }
            }
        }

        return instance;
    }

    /**
     * init VideoEditInfo 方法
     */
    public VideoEditInfo getEditInfo() {
        // Creates the object on first use, so this getter never returns null, whereas reading
        // editInfo directly can return null.
        if (editInfo == null) {
            editInfo = new VideoEditInfo();
        }
        return editInfo;
    }

    /**
     * @return CameraInfo 录制主体信息
     */
    public CameraInfo getCameraInfo() {
        if (cameraInfo == null) {
            cameraInfo = new CameraInfo();
        }
        return cameraInfo;
    }
}
