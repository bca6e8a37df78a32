/*
 * After an effect finishes, consumes the fragment's one-shot needsReset flag. If it is set, prop
 * position 1 is posted and the flag is cleared, so later calls do nothing.
 */
package app.camera.action;

import com.pelrotia.tietie.camera.SingleCameraFragment;

public final class EffectResetCallback implements MaskUtil.VoidCallback {
    public final SingleCameraFragment fragment;
    public EffectResetCallback(SingleCameraFragment fragment) {this.fragment = fragment;}
    @Override
    public void call() {
        if (fragment.getFragmentViewModel().needsReset) {
            fragment.getPropViewModel().getPropPositionLive().postValue(1);
            fragment.getFragmentViewModel().needsReset = false;
        }
    }
}
