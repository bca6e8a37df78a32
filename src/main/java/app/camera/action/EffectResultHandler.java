/*
 * Handles the result of an effect-composition step as a callback, then either reports failure or
 * moves a single-camera fragment into video preview. onResult reads the first parameter as the
 * video path and posts the static onEffectResult to the binding's root view, so the fragment is
 * updated on that view's UI thread rather than the callback's thread. On success, onEffectResult
 * removes any crop fragment, clears the text and sticker edits, stores the path and shows the
 * preview.
 */
package app.camera.action;

import common.toast.ToastUtil;
import app.lua.view.callback.BooleanCallback;
import app.ui.binding.EditorBinding;
import app.util2.CommonKt;

import com.pelrotia.tietie.camera.SingleCameraFragment;
import com.pelrotia.tietie.camera.crop.CropFragment;
import com.pelrotia.tietie.camera.prop.PropModel;
import com.pelrotia.tietie.camera.prop.special.SpecialPropDialogData;
import com.pelrotia.tietie.util.LoadingDialog;

public final class EffectResultHandler implements BooleanCallback {

    public final SingleCameraFragment fragment;

    public final LoadingDialog loadingDialog;

    public EffectResultHandler(SingleCameraFragment fragment, LoadingDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    /**
     * The dialog is dismissed first so it closes on both outcomes; a null or empty path counts as
     * failure, resets resultVideoPath to an empty string and shows a toast.
     */
    public static final void onEffectResult(final LoadingDialog loadingDialog, final String videoPath, final SingleCameraFragment fragment) {
        loadingDialog.dismiss();
        if (videoPath == null ? true : videoPath.length() == 0) {
            fragment.resultVideoPath = "";
            ToastUtil.show("合成效果失败", 0);
            return;
        }
        CropFragment cropFragment = fragment.cropFragment;
        if (cropFragment != null) {
            FragmentTransactions.removeChildFragment(fragment, cropFragment);
            fragment.cropFragment = null;
        }
        ((EditorBinding) fragment.getViewBinding()).tvText.setText("");
        StickerDoodlePanel stickerDoodlePanel = fragment.stickerDoodlePanel;
        if (stickerDoodlePanel != null) {
            stickerDoodlePanel.clearEdits();
        }
        fragment.resultVideoPath = videoPath;
        // Only when a special prop is active is activityTransfer taken from the dialog data's
        // current prop; a null anywhere along that chain hands null to stringOrDefault.
        if (fragment.currentSpecialProp != null) {
            SpecialPropDialogData value = fragment.getSpecialPropViewModel().getPropDialogData().getValue();
            String activityTransfer = null;
            PropModel currentId = value == null ? null : value.getCurrentId();
            if (currentId != null) {
                activityTransfer = currentId.getActivityTransfer();
            }
            fragment.activityTransfer = CommonKt.stringOrDefault(activityTransfer, null, 1);
        }
        // The preview starts only after resultVideoPath holds the new path.
        fragment.showVideoPreview(videoPath);
    }

    @Override
    public boolean onResult(Object... params) {
        String videoPath;
        // params must have at least one element; a non-String first value becomes a null path,
        // which onEffectResult reports as a failure.
        Object obj = params[0];
        if (obj instanceof String) {
            videoPath = (String) obj;
        } else {
            videoPath = null;
        }
        ((EditorBinding) this.fragment.getViewBinding()).root.post(new Runnable() {
            @Override
            public final void run() {
                EffectResultHandler.onEffectResult(EffectResultHandler.this.loadingDialog, videoPath, EffectResultHandler.this.fragment);
            }
        });
        // Returns true at once, before the posted work has run.
        return true;
    }

    @Override
    public void destroy() {
    }
}
