/*
 * Pauses CameraTopView's auto-scroll while the user drags the pager and restarts it once scrolling
 * comes to rest.
 */
package camera.top.adapter;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrotia.tietie.main.view.CameraTopView;

public final class CameraTopPageListener extends ViewPager2.OnPageChangeCallback {
    public final CameraTopView cameraView;

    public CameraTopPageListener(@NonNull CameraTopView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ViewPager2 reports 1 for dragging and 0 for idle; the settling state is ignored.
        if (state == 1) {
            this.cameraView.removeCallbacks(this.cameraView.autoScrollTask);
        }

        if (state == 0) {
            CameraTopView.restartAutoScroll(this.cameraView);
        }
    }
}
