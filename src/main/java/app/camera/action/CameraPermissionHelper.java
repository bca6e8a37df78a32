/*
 * Manages runtime permissions for a SingleCameraFragment. The ensure methods check camera, audio
 * or storage grants at once. If access is already granted, they run the caller's callback
 * immediately. Otherwise they post a request onto the editor surface view, which runs later on the
 * UI thread. Each request first shows an explanatory PermissionDialog, then asks PermissionX for
 * the permissions. Its explain and forward-to-settings steps go to dialogs built from string
 * resources, and its final result goes to a handler that may notify the caller and always
 * dismisses the dialog. One dialog per helper is created on first use and reused.
 */
package app.camera.action;

import androidx.fragment.app.Fragment;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import app.ui.binding.EditorBinding;
import app.util2.CommonKt;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.camera.SingleCameraFragment;
import com.pelrotia.tietie.view.PermissionDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.common2.AppUtilsKt;

public final class CameraPermissionHelper {
    /**
     * Null until getPermissionDialog runs while the fragment is added. After that, the same
     * instance is shown for every request and dismissed by every result handler.
     */
    public PermissionDialog permissionDialog;
    /**
     * Supplies the context, strings, view binding and attach state used by every method, and is
     * the owner passed to PermissionX.
     */
    public final SingleCameraFragment fragment;

    public CameraPermissionHelper(SingleCameraFragment fg) {
        Intrinsics.checkNotNullParameter(fg, "fg");
        this.fragment = fg;
    }

    /**
     * Returns the cached dialog, creating it only when the fragment is attached. A detached
     * fragment that has no dialog yet gets null, which every caller checks before showing or
     * dismissing.
     */
    public final PermissionDialog getPermissionDialog() {
        if (this.fragment.isAdded() && this.permissionDialog == null) {
            this.permissionDialog = new PermissionDialog();
        }
        return this.permissionDialog;
    }

    /**
     * Static, so posted runnables can call it with the helper passed explicitly. It returns early
     * on a detached fragment, because getString needs an attached context.
     */
    public static final void requestCameraPermission(final CameraPermissionHelper this_,
            final Function1<? super Boolean, Unit> function1) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        if (!this_.fragment.isAdded()) {
            return;
        }
        PermissionDialog dialog = this_.getPermissionDialog();
        if (dialog != null) {
            Fragment fg = this_.fragment;
            String title = fg.getString(R.string.permission_take_photo);
            Intrinsics.checkNotNullExpressionValue(title, "fg.getString(R.string.permission_take_photo)");
            dialog.showFromFragment(fg, title, "cameraPermission");
        }
        // The rationale dialog is already on screen when the system prompt appears, and stays
        // until onCameraPermissionResult dismisses it.
        PermissionBuilder permission = PermissionX.init(this_.fragment).permissions("android.permission.CAMERA");
        // Both denial dialogs get the same title, confirm and cancel texts. Only the scope type differs.
        permission.onExplainRequestReason((scope, deniedList) -> showCameraDeniedDialog(this_, scope, deniedList));
        permission.onForwardToSettings((scope, deniedList) -> showCameraDeniedDialogAlt(this_, scope, deniedList));
        // The result handler receives the caller's callback, which may be null.
        permission.request((allGranted, grantedList, deniedList) -> onCameraPermissionResult(this_, function1, allGranted, grantedList, deniedList));
    }

    /**
     * A null or empty message falls back to the save-file string. Both denial handlers repeat that
     * rule, so all three dialogs show the same text.
     */
    public static final void requestStoragePermission(final CameraPermissionHelper this_, final String message,
            final Function2<? super Boolean, ? super Boolean, Unit> function2) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        if (!this_.fragment.isAdded()) {
            return;
        }
        PermissionDialog dialog = this_.getPermissionDialog();
        if (dialog != null) {
            SingleCameraFragment fg = this_.fragment;
            String dialogMessage = (message == null || message.length() == 0) ? this_.fragment.getString(R.string.permission_save_file) : message;
            Intrinsics.checkNotNullExpressionValue(dialogMessage, "if (message.isNullOrEmpty()) fg.getString(R.string.permission_save_file) else message");
            dialog.showFromFragment(fg, dialogMessage, "cameraPicPermission");
        }
        // Read and write storage are requested together, so allGranted is true only if both are
        // granted.
        PermissionBuilder permission = PermissionX.init(this_.fragment).permissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        permission.onExplainRequestReason((scope, deniedList) -> showStorageDeniedDialog(message, this_, scope, deniedList));
        permission.onForwardToSettings((scope, deniedList) -> showStorageDeniedDialogAlt(message, this_, scope, deniedList));
        // The caller's two-flag callback is passed through unchanged and invoked by
        // onStoragePermissionResult.
        permission.request((allGranted, grantedList, deniedList) -> onStoragePermissionResult(function2, this_, allGranted, grantedList, deniedList));
    }

    /**
     * Video needs both camera and audio. This request takes no callback, and its result handler
     * only dismisses the dialog.
     */
    public static final void requestVideoPermission(final CameraPermissionHelper this_) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        if (!this_.fragment.isAdded()) {
            return;
        }
        // The title is resolved once and captured by both denial lambdas, so the explain and
        // settings dialogs reuse it without reading the resource again.
        final String title = this_.fragment.getString(R.string.permission_take_video);
        Intrinsics.checkNotNullExpressionValue(title, "fg.getString(R.string.permission_take_video)");
        PermissionDialog dialog = this_.getPermissionDialog();
        if (dialog != null) {
            dialog.showFromFragment(this_.fragment, title, "cameraRecordPermission");
        }
        PermissionBuilder permission = PermissionX.init(this_.fragment).permissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        permission.onExplainRequestReason((scope, deniedList) -> showVideoDeniedDialog(title, this_, scope, deniedList));
        permission.onForwardToSettings((scope, deniedList) -> showVideoDeniedDialogAlt(title, this_, scope, deniedList));
        permission.request((allGranted, grantedList, deniedList) -> onVideoPermissionResult(this_, allGranted, grantedList, deniedList));
    }

    /**
     * Explain-step handler: PermissionX calls it with the refused permissions, and it shows a
     * reason dialog titled with the take-photo string plus confirm and cancel buttons.
     */
    public static final void showCameraDeniedDialog(CameraPermissionHelper this_, ExplainScope scope, List deniedList) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        String title = this_.fragment.getString(R.string.permission_take_photo);
        Intrinsics.checkNotNullExpressionValue(title, "fg.getString(R.string.permission_take_photo)");
        String confirm = this_.fragment.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(confirm, "fg.getString(R.string.confirm)");
        scope.showRequestReasonDialog(deniedList, title, confirm, this_.fragment.getString(R.string.cancel));
    }

    /**
     * Uses the same texts as showCameraDeniedDialog but goes through ForwardScope. PermissionX
     * uses that step when the denial can only be undone in system settings.
     */
    public static final void showCameraDeniedDialogAlt(CameraPermissionHelper this_, ForwardScope scope, List deniedList) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        String title = this_.fragment.getString(R.string.permission_take_photo);
        Intrinsics.checkNotNullExpressionValue(title, "fg.getString(R.string.permission_take_photo)");
        String confirm = this_.fragment.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(confirm, "fg.getString(R.string.confirm)");
        scope.showForwardToSettingsDialog(deniedList, title, confirm, this_.fragment.getString(R.string.cancel));
    }

    public static final void showStorageDeniedDialog(String message, CameraPermissionHelper this_, ExplainScope scope,
            List deniedList) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        // Example: a null or "" message shows permission_save_file, while any non-empty message is
        // shown as given.
        if (message == null || message.length() == 0) {
            message = this_.fragment.getString(R.string.permission_save_file);
        }
        Intrinsics.checkNotNullExpressionValue(message, "if (message.isNullOrEmpty()) fg.getString(R.string.permission_save_file) else message");
        String confirm = this_.fragment.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(confirm, "fg.getString(R.string.confirm)");
        scope.showRequestReasonDialog(deniedList, message, confirm, this_.fragment.getString(R.string.cancel));
    }

    public static final void showStorageDeniedDialogAlt(String message, CameraPermissionHelper this_, ForwardScope scope,
            List deniedList) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        // Same fallback as the explain handler, so the settings dialog text matches the rationale
        // dialog.
        if (message == null || message.length() == 0) {
            message = this_.fragment.getString(R.string.permission_save_file);
        }
        Intrinsics.checkNotNullExpressionValue(message, "if (message.isNullOrEmpty()) fg.getString(R.string.permission_save_file) else message");
        String confirm = this_.fragment.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(confirm, "fg.getString(R.string.confirm)");
        scope.showForwardToSettingsDialog(deniedList, message, confirm, this_.fragment.getString(R.string.cancel));
    }

    /**
     * The title arrives already resolved from requestVideoPermission, so only the confirm and
     * cancel strings are read here.
     */
    public static final void showVideoDeniedDialog(String title, CameraPermissionHelper this_, ExplainScope scope,
            List deniedList) {
        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        String confirm = this_.fragment.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(confirm, "fg.getString(R.string.confirm)");
        scope.showRequestReasonDialog(deniedList, title, confirm, this_.fragment.getString(R.string.cancel));
    }

    /**
     * Settings-step counterpart of showVideoDeniedDialog, with the same title and buttons.
     */
    public static final void showVideoDeniedDialogAlt(String title, CameraPermissionHelper this_, ForwardScope scope,
            List deniedList) {
        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        String confirm = this_.fragment.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(confirm, "fg.getString(R.string.confirm)");
        scope.showForwardToSettingsDialog(deniedList, title, confirm, this_.fragment.getString(R.string.cancel));
    }

    /**
     * On a full grant, the fragment runs initRecorder and then tryStopRecording, before the caller
     * hears the result.
     */
    public static final void onCameraPermissionResult(CameraPermissionHelper this_,
            Function1<? super Boolean, Unit> function1, boolean allGranted, List grantedList, List deniedList) {
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        if (allGranted) {
            SingleCameraFragment singleCameraFragment = this_.fragment;
            singleCameraFragment.initRecorder();
            singleCameraFragment.tryStopRecording();
        }
        // The callback gets true only when every requested permission was granted; a partial grant
        // reports false.
        if (function1 != null) {
            function1.invoke(Boolean.valueOf(allGranted));
        }
        // The dialog is dismissed whether or not the permission was granted.
        PermissionDialog dialog = this_.getPermissionDialog();
        if (dialog != null) {
            CommonKt.dismissSafely(dialog);
        }
    }

    /**
     * The first flag is always true here, marking a result that came from a real request.
     * ensureStoragePermission passes false in that position when no request was needed.
     */
    public static final void onStoragePermissionResult(Function2<? super Boolean, ? super Boolean, Unit> function2,
            CameraPermissionHelper this_, boolean allGranted, List grantedList, List deniedList) {
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        if (function2 != null) {
            function2.invoke(Boolean.TRUE, Boolean.valueOf(allGranted));
        }
        PermissionDialog dialog = this_.getPermissionDialog();
        if (dialog != null) {
            CommonKt.dismissSafely(dialog);
        }
    }

    /**
     * Only closes the rationale dialog; the grant state is not passed on to anything.
     */
    public static final void onVideoPermissionResult(CameraPermissionHelper this_, boolean allGranted, List grantedList,
            List deniedList) {
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        PermissionDialog dialog = this_.getPermissionDialog();
        if (dialog != null) {
            CommonKt.dismissSafely(dialog);
        }
    }

    /**
     * Returns true only when audio and camera are both already granted. Otherwise it posts a
     * request and returns false at once, before the user answers. For example, camera granted but
     * audio missing still triggers a request for both.
     */
    public final boolean ensureVideoPermission() {
        if (AppUtilsKt.isPermissionGranted(this.fragment.getContext(),
                "android.permission.RECORD_AUDIO") && hasCameraPermission()) {
            return true;
        }
        ((EditorBinding) this.fragment.getViewBinding()).surfaceView.post(() -> requestVideoPermission(this));
        return false;
    }

    /**
     * Ignores both function1 and mask and always checks with a null callback, so no callback is
     * told the result.
     */
    public static boolean ensureCameraPermissionDefault(CameraPermissionHelper helper, Function1 function1, int mask) {
        return helper.ensureCameraPermission(null);
    }

    /**
     * If access is already granted, the callback runs synchronously with true before true is
     * returned. Otherwise false is returned, and the callback runs later from
     * onCameraPermissionResult, possibly with false.
     */
    public final boolean ensureCameraPermission(Function1<? super Boolean, Unit> function1) {
        if (hasCameraPermission()) {
            if (function1 != null) {
                function1.invoke(Boolean.TRUE);
            }
            return true;
        }
        ((EditorBinding) this.fragment.getViewBinding()).surfaceView.post(() -> requestCameraPermission(this, function1));
        return false;
    }

    /**
     * Checks CAMERA only; both the camera path and the video path use it.
     */
    public final boolean hasCameraPermission() {
        return AppUtilsKt.isPermissionGranted(this.fragment.getContext(),
                "android.permission.CAMERA");
    }

    /**
     * Returns whether both storage permissions are already granted. If so, the callback runs
     * immediately with (false, true). If not, a request is posted, and the callback later gets
     * (true, allGranted) from onStoragePermissionResult.
     */
    public final boolean ensureStoragePermission(final String message, final Function2<? super Boolean, ? super Boolean, Unit> function2) {
        // True only when READ and WRITE both pass. A missing read grant short-circuits, so write
        // is not checked.
        boolean storagePermissionGranted = !AppUtilsKt.isPermissionGranted(this.fragment.getContext(),
                "android.permission.READ_EXTERNAL_STORAGE") || !AppUtilsKt.isPermissionGranted(this.fragment.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") ? false : true;
        if (storagePermissionGranted) {
            if (function2 != null) {
                function2.invoke(Boolean.FALSE, Boolean.TRUE);
            }
        } else {
            ((EditorBinding) this.fragment.getViewBinding()).surfaceView.post(() -> requestStoragePermission(this, message, function2));
        }
        return storagePermissionGranted;
    }
}
