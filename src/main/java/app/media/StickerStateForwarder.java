/*
 * Passes face-detection and sound play-state events from the components sticker interface on to a
 * StickerBlendFilter listener, so either listener type can receive them.
 */
package app.media;

import com.talvetra.components.interfaces.StickerStateChangeListener;
import com.talvetra.moment.mask.StickerBlendFilter;

/**
 * Forwards sticker state events to the given listener, if any.
 */
public class StickerStateForwarder implements StickerStateChangeListener {
    /**
     * Listener to forward sticker events to.
     */
    public final StickerBlendFilter.StickerStateChangeListener delegate;

    public StickerStateForwarder(final MediaCameraManager cameraManager, final StickerBlendFilter.StickerStateChangeListener delegate) {
            this.delegate = delegate;
    }

    @Override
    public void faceDetected(boolean detected) {
        // A null delegate is allowed; each callback checks for it, and events are then dropped
        // without error.
        if (delegate != null) {
            delegate.faceDetected(detected);
        }
    }

    @Override
    public void playStateChanged(int soundId, boolean play) {
        if (delegate != null) {
            delegate.playStateChanged(soundId, play);
        }
    }
}
