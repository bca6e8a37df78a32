/*
 * Pushes each crop rectangle the overlay reports into the CropView's crop image view, the
 * counterpart of CropBoundsListener, which sends ratio changes to the overlay.
 */
package app.crop.listener;

import android.graphics.RectF;

import com.pelrotia.tietie.camera.crop.CropView;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;

public class CropRectListener implements OverlayViewChangeListener {
    public final CropView cropView;

    public CropRectListener(CropView cropView) {
        this.cropView = cropView;
    }

    /**
     * 裁剪框变化回调
     * @param rect 更新的裁剪框
     */
    @Override
    public void onCropRectUpdated(RectF rect) {
        cropView.cropImageView.setCropRect(rect);
    }
}
