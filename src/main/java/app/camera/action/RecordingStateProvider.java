/*
 * Supplies a Boolean computed fresh from the fragment's state on each invocation. At camera level
 * 0 it is true only when the capture mode is 0 and the view model's inProgress flag is set. At any
 * other or missing level it simply returns inProgress.
 */
package app.camera.action;

import com.pelrotia.tietie.camera.SingleCameraFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecordingStateProvider extends Lambda<Boolean> implements Function0<Boolean> {
    public final SingleCameraFragment fragment;

    public RecordingStateProvider(SingleCameraFragment singleCameraFragment) {
        super(0);
        this.fragment = singleCameraFragment;
    }

    @Override
    public Boolean invoke() {
        boolean recording;
        Integer value = this.fragment.getFragmentViewModel().cameraLevel.getValue();
        if (value == null || value.intValue() != 0) {
            recording = this.fragment.getFragmentViewModel().inProgress;
        } else {
            int captureMode = this.fragment.captureMode;
            SingleCameraFragment.getModePhoto();
            recording = false;
            if (captureMode == 0 && this.fragment.getFragmentViewModel().inProgress) {
                recording = true;
            }
        }
        return Boolean.valueOf(recording);
    }
}
