/*
 * Click handler for the text sticker action in capture mode 0. It either blocks with a toast, or
 * opens text input and then raises cameraLevel to 1.
 */
package app.camera.action;

import android.view.View;

import com.pelrotia.tietie.camera.SingleCameraFragment;

import common.toast.ToastUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextStickerClickHandler extends Lambda implements Function1 {
    public final SingleCameraFragment fragment;

    public TextStickerClickHandler(SingleCameraFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        int captureMode = this.fragment.captureMode;
        SingleCameraFragment.getModePhoto();
        if (captureMode == 0) {
            // Blocking needs a last prop, text disabled by the special-prop view model, and
            // granted camera permission. This is the same test the album click uses, with the text
            // flag in place of the album flag.
            if (this.fragment.lastProp != null && this.fragment.getSpecialPropViewModel().isTextDisabled() && this.fragment.getPermissionHelper().hasCameraPermission()) {
                ToastUtil.show("特效未解除，还不能发布文字贴贴", 0);
            } else {
                Function0<Unit> hideRestStickersAndDraws = fragment.cameraOption.getShowInputText();
                if (hideRestStickersAndDraws != null) {
                    hideRestStickersAndDraws.invoke();
                }

                // The level change is posted to run on the view's animation timing 30 ms later, so
                // it runs after the input function has returned.
                view.postOnAnimationDelayed(() -> fragment.getFragmentViewModel().cameraLevel.postValue(Integer.valueOf(1)), 30L);
            }
        }
        return Unit.INSTANCE;
    }
}
