/*
 * Gesture listener for GestureImageView that keeps a CropView reference but overrides no
 * callbacks, so the interface's defaults apply.
 */
package app.crop.listener;

import com.pelrotia.tietie.camera.crop.CropView;
import com.pelrotia.tietie.camera.crop.GestureImageView;

public class CropViewGestureListener implements GestureImageView.OnGestureListener {
    public final CropView cropView;

    public CropViewGestureListener(CropView cropView) {
        this.cropView = cropView;
    }
}
