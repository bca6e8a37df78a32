/*
 * Click handler that posts 0 to the view model's cameraLevel, but only when the fragment's capture
 * mode is 0. In other modes the click does nothing. It returns Unit, as its single-argument
 * function type requires.
 */
package app.camera.action;

import android.view.View;

import com.pelrotia.tietie.camera.SingleCameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhotoModeClickHandler extends Lambda implements Function1 {
    public final SingleCameraFragment fragment;

    public PhotoModeClickHandler(SingleCameraFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        int captureMode = this.fragment.captureMode;
        SingleCameraFragment.getModePhoto();
        if (captureMode == 0) {
            fragment.getFragmentViewModel().cameraLevel.postValue(0);
        }
        return Unit.INSTANCE;
    }
}
