/*
 * Passes each crop aspect ratio change to the CropView's overlay as its target ratio;
 * CropRectListener carries rectangle changes the other way.
 */
package app.crop.listener;

import com.pelrotia.tietie.camera.crop.CropView;
import com.yalantis.ucrop.callback.CropBoundsChangeListener;

public class CropBoundsListener implements CropBoundsChangeListener {
    public final CropView cropView;

    public CropBoundsListener(CropView cropView) {
        this.cropView = cropView;
    }

    /**
     * 裁剪宽高比变化回调
     * @param cropRatio 裁剪宽高比
     */
    @Override
    public void onCropAspectRatioChanged(float cropRatio) {
        cropView.overlayView.setTargetAspectRatio(cropRatio);
    }
}
