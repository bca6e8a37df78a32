/*
 * Listener for the sticker container that acts only when a sticker is selected, asking the panel
 * for a throttled refresh. Taps, drags and removals are accepted and ignored.
 */
package app.camera.action;

import com.pelrotia.tietie.view.sticker.StickerContainerView;
import com.pelrotia.tietie.view.sticker.StickerView;

public final class StickerCallbacks implements StickerContainerView.Listener {
    public final StickerDoodlePanel panel;

    public StickerCallbacks(StickerDoodlePanel stickerDoodlePanel) {
        this.panel = stickerDoodlePanel;
    }

    @Override // com.pelrotia.tietie.view.sticker.StickerContainerView.Listener
    public void onContainerTap() {
    }

    @Override // com.pelrotia.tietie.view.sticker.StickerContainerView.Listener
    public void onStickerDragEnd() {
    }

    @Override // com.pelrotia.tietie.view.sticker.StickerContainerView.Listener
    public void onStickerDragStart() {
    }

    @Override // com.pelrotia.tietie.view.sticker.StickerContainerView.Listener
    public void onStickerRemoved(StickerView stickerView) {
    }

    @Override // com.pelrotia.tietie.view.sticker.StickerContainerView.Listener
    public void onStickerSelected(StickerView stickerView) {
        // Goes through the panel's static helper, which reads and updates the panel's
        // lastRefreshTime, so repeated selections within one second collapse into a single
        // flagState post.
        StickerDoodlePanel.postThrottledRefresh(this.panel);
    }

    @Override // com.pelrotia.tietie.view.sticker.StickerContainerView.Listener
    public void onStickerTapped(StickerView stickerView) {
    }
}
