/*
 * Drives the doodle toolbar and mask from the drawing view's events. When a stroke starts, the
 * doodle layout is shown and the mask hidden. When drawing finishes, a graffiti usage event is
 * logged, the layout is hidden again and the mask comes back. Saved bitmaps are ignored.
 */
package app.camera.action;

import android.graphics.Bitmap;
import android.view.View;

import app.util2.EventTracker;

import com.pelrotia.tietie.doodle.paint.DrawableView;

public final class DoodleCallbacks implements DrawableView.OnDrawListener {
    public final StickerDoodlePanel panel;

    public DoodleCallbacks(StickerDoodlePanel stickerDoodlePanel) {
        this.panel = stickerDoodlePanel;
    }

    @Override // com.pelrotia.tietie.doodle.paint.DrawableView.OnDrawListener
    public void onBitmapSaved(Bitmap bitmap) {
    }

    @Override // com.pelrotia.tietie.doodle.paint.DrawableView.OnDrawListener
    public void onDrawFinished() {
        EventTracker.trackDefault(EventTracker.instance, "use_graffiti_art", null, false, 6);
        this.panel.doodleLayout.setVisibility(View.GONE);
        this.panel.setMaskVisible(true);
    }

    @Override // com.pelrotia.tietie.doodle.paint.DrawableView.OnDrawListener
    public void onDrawStarted() {
        this.panel.doodleLayout.setVisibility(View.VISIBLE);
        this.panel.setMaskVisible(false);
    }
}
