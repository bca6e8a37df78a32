/*
 * Click handler that opens text input through the camera option's showInputText function. It acts
 * only when the fragment reports a pending result and the capture mode is 1. A missing function,
 * another mode or no pending result leaves the click without effect, and Unit is returned either
 * way.
 */
package app.camera.action;

import android.view.View;

import com.pelrotia.tietie.camera.SingleCameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowInputTextClickHandler extends Lambda implements Function1 {
    public final SingleCameraFragment fragment;

    public ShowInputTextClickHandler(SingleCameraFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        if (this.fragment.hasPendingResult()) {
            int captureMode = this.fragment.captureMode;
            SingleCameraFragment.getModeVideo();
            if (captureMode == 1) {
                Function0<Unit> showInput = fragment.cameraOption.getShowInputText();
                if (showInput != null) {
                    showInput.invoke();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
