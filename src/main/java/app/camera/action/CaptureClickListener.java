/*
 * Routes a capture-button tap by the fragment's capture mode. Unless a result is already pending
 * or crop is active, it first requires camera permission and stops if that check fails. In mode 1
 * with crop active, it hides the crop overlay and queues the crop publish on the overlay; in mode
 * 1 without crop, it applies the picture path from the text input. In mode 3 it publishes the
 * result, either directly or with the sticker when the doodle panel holds edits. Any other mode
 * does nothing.
 */
package app.camera.action;

import android.view.View;

import app.sticker.text.InputTextModel;
import common.toast.ToastUtil;
import app.util2.CommonKt;

import com.pelrotia.tietie.camera.SingleCameraFragment;
import com.pelrotia.tietie.camera.crop.CropFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 拍摄按钮点击，按当前拍摄模式处理
 */
public final class CaptureClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SingleCameraFragment fragment;
    public CaptureClickListener(SingleCameraFragment fragment) {super(1); this.fragment = fragment; }

    /**
     * Runs from the crop overlay's queue after the overlay has been set to GONE: it shows the prop
     * tip and then publishes the crop.
     */
    public static final void refreshCamera(SingleCameraFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.setPropTip(true, null);
        fragment.publishCrop();
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The permission check is skipped when a result is already pending or crop is active, so
        // those paths work without it.
        if (!fragment.hasPendingResult()) {
            SingleCameraFragment singleCameraFragment = fragment;
            if (!singleCameraFragment.cropActive) {
                if (!CameraPermissionHelper.ensureCameraPermissionDefault(singleCameraFragment.getPermissionHelper(), null, 1)) {
                    return Unit.INSTANCE;
                }
            }
        }
        int captureMode = fragment.captureMode;
        SingleCameraFragment.getModeVideo();
        if (captureMode == 1) {
            if (fragment.cropActive) {
                boolean cropLoaded = true;
                CropFragment cropFragment = fragment.cropFragment;
                // The crop is published only once the crop fragment exists and reports loaded;
                // otherwise only a loading toast is shown.
                if (!(cropFragment != null && cropFragment.loaded)) {
                    cropLoaded = false;
                }
                if (!cropLoaded ) {
                    ToastUtil.show("加载中", 0);
                } else {
                    CropFragment cropFragment2 = fragment.cropFragment;
                    View targetView =(cropFragment2 != null) ? cropFragment2.overlayView : null;
                    if (targetView != null) {
                        targetView.setVisibility(View.GONE);
                    }
                    CropFragment cropFragment3 = fragment.cropFragment;
                    if (cropFragment3 != null) {
                        View targetView2 = cropFragment3.overlayView;
                        if (targetView2 != null) {
                            // Posting to the overlay view queues refreshCamera on its message
                            // queue instead of running it now. If the crop fragment or its overlay
                            // view is null, nothing is published.
                            targetView2.post(() -> refreshCamera(fragment));
                        }
                    }
                }
            } else {
                // Without crop, the picture path of the current text input is passed on; a missing
                // input or path goes through stringOrDefault.
                InputTextModel inputText = fragment.getFragmentViewModel().propData.getValue();
                fragment.setInputText(true, CommonKt.stringOrDefault((inputText !=null)? inputText.picPath : null , null, 1));
            }
        } else {
            SingleCameraFragment.getModeText();
            if (captureMode == 3) {
                String picPath;
                // An active crop publishes under the current sticker id; otherwise the video
                // result path is used.
                if (fragment.cropActive) {
                    picPath = fragment.currentStickerId;
                } else {
                    picPath = String.valueOf((fragment.resultVideoPath));
                }
                StickerDoodlePanel stickerDoodlePanel = fragment.stickerDoodlePanel;
                // Edits in the doodle panel switch to publishing with the sticker. With no panel
                // or no edits, the path is published with argument 2.
                if (!(stickerDoodlePanel !=null && stickerDoodlePanel.hasEditContent())) {
                    fragment.publishCapture(picPath, 2);
                } else {
                    fragment.publishWithSticker(true, false);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
