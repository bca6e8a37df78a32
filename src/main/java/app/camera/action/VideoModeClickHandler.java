/*
 * Click handler that posts 1 to the view model's cameraLevel, but only while the fragment's
 * capture mode is 0. A click in any other mode, including mode 1, changes nothing. It returns Unit
 * for its single-argument function type.
 */
package app.camera.action;

import android.view.View;

import com.pelrotia.tietie.camera.SingleCameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VideoModeClickHandler extends Lambda implements Function1 {
    public final SingleCameraFragment fragment;

    public VideoModeClickHandler(SingleCameraFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        int captureMode = this.fragment.captureMode;
        SingleCameraFragment.getModePhoto();
        if (captureMode == 0) {
            fragment.getFragmentViewModel().cameraLevel.postValue(1);
        }
        return Unit.INSTANCE;
    }
}
