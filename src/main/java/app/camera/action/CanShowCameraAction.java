/*
 * A zero-argument Kotlin function that decides whether the single-camera fragment may show the
 * camera. A pending result always blocks it; otherwise needCheck decides whether checkCanShow is
 * asked.
 */
package app.camera.action;

import com.pelrotia.tietie.camera.SingleCameraFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CanShowCameraAction extends Lambda implements Function0 {
    public final SingleCameraFragment fragment;

    @Override
    public Object invoke() {
        // Starts as true, so with no pending result and needCheck false the camera shows without
        // calling checkCanShow.
        boolean canShowCamera = true;
        if (this.fragment.hasPendingResult()) {
            canShowCamera = false;
        } else if(this.fragment.needCheck){
            canShowCamera = this.fragment.checkCanShow(); }

        return canShowCamera;
    }

    public CanShowCameraAction(SingleCameraFragment singleCameraFragment) {
        super(0);
        this.fragment = singleCameraFragment;
    }
}
