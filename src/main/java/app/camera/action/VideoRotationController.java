/*
 * Turns orientation-tracker events into a video rotation, 0 on reset and 180 on shake, and pushes
 * it to the recording config.
 */
package app.camera.action;

import com.talvetra.moment.camera.config.MRConfig;

public class VideoRotationController extends OrientationTracker {

    public MRConfig mrConfig;

    public int videoRotation = 0;

    @Override
    public void onReset() {
        this.videoRotation = 0;
        applyRotation();
    }

    @Override
    public void onShake() {
        this.videoRotation = 180;
        applyRotation();
    }

    public final void applyRotation() {
        MRConfig mrConfig = this.mrConfig;
        // With no config attached, the rotation stays only in the field until the next event.
        if (mrConfig != null) {
            mrConfig.setVideoRotation(this.videoRotation);
        }
    }
}
