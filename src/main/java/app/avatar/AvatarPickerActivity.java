/*
 * Lets the user take an avatar from the camera or the gallery, crops it to a square with UCrop and
 * hands the cropped file to AvatarViewModel for upload. Choosing a source in the dialog calls
 * onAvatarSourceSelected, which either starts the camera or gallery at once or shows
 * PermissionDialog and asks PermissionX; the permission callbacks then start the same intents or
 * finish the activity. onActivityResult sends camera and gallery results through
 * processPickedImage, which rejects gallery images smaller than 100 pixels on a side and starts
 * UCrop into a new file. The crop result launches the upload. imageUri and cropUri carry the image
 * between these steps, so each must be set before the step that reads it.
 */
package app.avatar;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.LazyKt;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.util2.CommonKt;

import common.toast.ToastUtil;
import app.common2.AppUtilsKt;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.setting.bridge.LuaAvatarUploadActivity;
import com.pelrotia.tietie.view.PermissionDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;



public abstract class AvatarPickerActivity extends AppCompatActivity {
    /**
     * Directory under the app's internal files dir that holds the camera's output file; set by
     * openCamera.
     */
    public File avatarFile;
    /**
     * Set as soon as a source is chosen, so onAvatarDialogDismiss can tell a choice apart from the
     * dialog simply being closed.
     */
    public boolean pickerOpened;
    /**
     * Built on the first getPermissionDialog call through PermissionDialogFactory and reused after
     * that.
     */
    public final Lazy permissionDialog = LazyKt.lazy(PermissionDialogFactory.INSTANCE);
    /**
     * Source image for cropping: either the FileProvider URI from openCamera or the URI the
     * gallery returned.
     */
    public Uri imageUri;
    /**
     * Smallest width and height in pixels accepted for a gallery image; 100x99 is rejected and
     * 100x100 passes.
     */
    public final int minImageSize = 100;
    /**
     * File URI that the cropper writes into; read back when the crop result arrives.
     */
    public Uri cropUri;
    /**
     * The camera and gallery request codes differ from each other and from 69, the crop code, so
     * onActivityResult can route each result.
     */
    public final int requestCodeCamera = 1;
    public final int requestCodeAlbum = 3;

    /**
     * Handles a tap on one item of the source dialog, where i indexes radioItems. Only "拍照"
     * (camera) and "相册" (gallery) start anything; any other item only dismisses the dialog.
     */
    public final void onAvatarSourceSelected(String[] radioItems, DialogInterface dialogInterface, final int i) {
        Intrinsics.checkNotNullParameter(radioItems, "$radioItems");
        final AvatarPickerActivity picker = this;
        final String item = radioItems[i];
        if (Intrinsics.areEqual(item, "拍照")) {
            // pickerOpened is set before dialogInterface.dismiss() at the end, so a dismiss
            // handler that runs for that dismissal sees that a source was picked.
            picker.pickerOpened = true;
            boolean isPermissionGranted = AppUtilsKt.isPermissionGranted(picker, "android.permission.CAMERA");
            if (isPermissionGranted) {
                picker.openCamera();
            } else {
                String title = picker.getString(R.string.permission_set_avatar_by_camera);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.permission_set_avatar_by_camera)");
                String confirm = picker.getString(R.string.confirm);
                Intrinsics.checkNotNullExpressionValue(confirm, "getString(R.string.confirm)");
                String cancel = picker.getString(R.string.cancel);
                Intrinsics.checkNotNullExpressionValue(cancel, "getString(R.string.cancel)");
                // The explanation dialog stays up while PermissionX asks; the result callback
                // dismisses it whatever the outcome.
                picker.getPermissionDialog().showFromActivity(picker, title, "avatarPer");
                PermissionBuilder cameraRequest = PermissionX.init(picker).permissions("android.permission.CAMERA");
                cameraRequest.onExplainRequestReason((scope, deniedList) -> showCameraRationale(title, confirm, cancel, scope, deniedList));
                cameraRequest.onForwardToSettings((scope, deniedList) -> showCameraForwardToSettings(title, confirm, cancel, scope, deniedList));
                cameraRequest.request((allGranted, grantedList, deniedList) -> onCameraPermissionResult(picker, allGranted, grantedList, deniedList));
            }
        } else if (Intrinsics.areEqual(item, "相册")) {
            picker.pickerOpened = true;
            // The gallery path needs both read and write storage permission; if either is missing,
            // both are requested together.
            if (AppUtilsKt.isPermissionGranted(picker, "android.permission.READ_EXTERNAL_STORAGE")
                    && AppUtilsKt.isPermissionGranted(picker, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                picker.startActivityForResult(intent, picker.requestCodeAlbum);
            } else {
                String title = picker.getString(R.string.permission_set_avatar_by_album);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.permission_set_avatar_by_album)");
                String confirm = picker.getString(R.string.confirm);
                Intrinsics.checkNotNullExpressionValue(confirm, "getString(R.string.confirm)");
                String cancel = picker.getString(R.string.cancel);
                Intrinsics.checkNotNullExpressionValue(cancel, "getString(R.string.cancel)");
                picker.getPermissionDialog().showFromActivity(picker, title, "avatarPermission");
                PermissionBuilder albumRequest = PermissionX.init(picker).permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                albumRequest.onExplainRequestReason((scope, deniedList) -> showAlbumRationale(title, confirm, cancel, scope, deniedList));
                albumRequest.onForwardToSettings((scope, deniedList) -> showAlbumForwardToSettings(title, confirm, cancel, scope, deniedList));
                albumRequest.request((allGranted, grantedList, deniedList) -> onAlbumPermissionResult(picker, allGranted, grantedList, deniedList));
            }
        }
        dialogInterface.dismiss();
    }

    /**
     * The rationale and settings callbacks only pass the denied list and the three strings on to
     * PermissionX's own dialogs; the album pair below works the same way.
     */
    public static final void showCameraRationale(String title, String confirm, String cancel, ExplainScope scope, List<String> permissions) {
        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(confirm, "$confirm");
        Intrinsics.checkNotNullParameter(cancel, "$cancel");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(permissions, "deniedList");
        scope.showRequestReasonDialog(permissions, title, confirm, cancel);
    }

    public static final void showCameraForwardToSettings(String title, String confirm, String cancel, ForwardScope scope, List deniedPermissions) {
        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(confirm, "$confirm");
        Intrinsics.checkNotNullParameter(cancel, "$cancel");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedList");
        scope.showForwardToSettingsDialog(deniedPermissions, title, confirm, cancel);
    }

    /**
     * Runs once PermissionX finishes. A full grant opens the camera, and any denial finishes the
     * activity through LuaAvatarUploadActivity. In both cases the explanation dialog is dismissed.
     */
    public static final void onCameraPermissionResult(AvatarPickerActivity picker, boolean allGranted, List grantedList, List deniedPermissions) {
        Intrinsics.checkNotNullParameter(picker, "this$0");
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedList");
        if (allGranted) {
            picker.openCamera();
        } else {
            ((LuaAvatarUploadActivity) picker).finishIfNotFinishing();
        }
        CommonKt.dismissSafely(picker.getPermissionDialog());
    }

    public static final void showAlbumRationale(String title, String confirm, String cancel, ExplainScope scope, List<String> permissions) {
        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(confirm, "$confirm");
        Intrinsics.checkNotNullParameter(cancel, "$cancel");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(permissions, "deniedList");
        scope.showRequestReasonDialog(permissions, title, confirm, cancel);
    }

    public static final void showAlbumForwardToSettings(String title, String confirm, String cancel, ForwardScope scope, List deniedPermissions) {
        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(confirm, "$confirm");
        Intrinsics.checkNotNullParameter(cancel, "$cancel");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedList");
        scope.showForwardToSettingsDialog(deniedPermissions, title, confirm, cancel);
    }

    /**
     * Same shape as onCameraPermissionResult, but a full grant opens the gallery picker with
     * requestCodeAlbum.
     */
    public static final void onAlbumPermissionResult(AvatarPickerActivity picker, boolean allGranted, List grantedList, List deniedPermissions) {
        Intrinsics.checkNotNullParameter(picker, "this$0");
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedPermissions, "deniedList");
        if (allGranted) {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            picker.startActivityForResult(intent, picker.requestCodeAlbum);
        } else {
            ((LuaAvatarUploadActivity) picker).finishIfNotFinishing();
        }
        CommonKt.dismissSafely(picker.getPermissionDialog());
    }

    /**
     * Finishes the activity when the source dialog goes away without a choice, because then
     * nothing was started that would return a result.
     */
    public final void onAvatarDialogDismiss(DialogInterface dialogInterface) {
        AvatarPickerActivity picker = this;
        if (!picker.pickerOpened) {
            ((LuaAvatarUploadActivity) picker).finishIfNotFinishing();
        }
    }

    /**
     * Builds a File but does not create it. The file sits in the app's external "crop" directory,
     * which is made if missing, and is named IMG_<yyyyMMdd_HHmmss>.jpg, with _CROP before .jpg
     * when crop is true. Any exception yields null, and two calls in the same second give the same
     * name.
     */
    public final File createImageFile(boolean crop) {
        File imageFile = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            Intrinsics.checkNotNullExpressionValue(timeStamp, "SimpleDateFormat(\"yyyyMMdd_HHmmss\").format(Date())");
            String fileName = crop ? "IMG_" + timeStamp + "_CROP.jpg" : "IMG_" + timeStamp + ".jpg";
            File directoryFile = new File(String.valueOf(getExternalFilesDir("crop")));
            if (!directoryFile.exists()) {
                directoryFile.mkdirs();
            }
            imageFile = new File(directoryFile.getAbsolutePath() + File.separator + fileName);
        } catch (Exception ignored) {
        }
        return imageFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other result, such as the user backing out of the camera,
        // the gallery or the cropper, ends the activity.
        if (resultCode != -1) {
            if (!isFinishing()) {
                finish();
                return;
            }
            return;
        }
        if (requestCode == this.requestCodeCamera) {
            processPickedImage(true);
        } else if (requestCode == 69) {
            // cropped image returned by UCrop
            Uri uri = this.cropUri;
            // cropUri is a file URI from createImageFile, so getPath gives the local file path. If
            // cropUri or its path is missing, nothing happens and the activity stays open.
            if (uri != null) {
                String path = uri.getPath();
                if (path == null) {
                    return;
                }
                LuaAvatarUploadActivity activity = (LuaAvatarUploadActivity) this;
                Intrinsics.checkNotNullParameter(path, "path");
                Dialog dialog = activity.loadingDialog;
                // The loading dialog is shown only if it exists and is not already showing.
                if (dialog != null && !dialog.isShowing()) {
                    Dialog loadingDialog = activity.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }
                AvatarViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    // viewModel must be set before a crop result can be handled; otherwise this
                    // throws.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(path, "avatarPath");
                File file = new File(path);
                // The upload runs on the IO dispatcher in GlobalScope, so it is not cancelled with
                // this activity. Its Job is kept in uploadJob on the view model.
                viewModel.uploadJob = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> UploadImageCoroutineKt.uploadImage(viewModel, file, continuation));
                return;
            }
        } else if (requestCode == this.requestCodeAlbum) {
            // The gallery returns the chosen image URI as the result Intent's data. Missing data
            // leaves imageUri null, and processPickedImage then stops before cropping.
            this.imageUri = data == null ? null : data.getData();
            processPickedImage(false);
        }
    }

    public final PermissionDialog getPermissionDialog() {
        return (PermissionDialog) this.permissionDialog.getValue();
    }

    /**
     * Points the camera at avatar/_avatar.jpg under the internal files dir through a FileProvider
     * URI, since another app must write the file. The authority string must match the provider
     * declared for the app.
     */
    public final void openCamera() {
        this.avatarFile = new File(getFilesDir(), "avatar");
        boolean missing = true;
        // avatarFile was just assigned, so this reduces to creating the directory only when it
        // does not exist yet.
        if (this.avatarFile == null || this.avatarFile.exists()) {
            missing = false;
        }
        if (missing) {
            File file = this.avatarFile;
            if (file != null) {
                file.mkdirs();
            }
        }
        this.imageUri = FileProvider.getUriForFile(this, "com.pelrotia.tietie.fileprovider", new File(this.avatarFile, "_avatar.jpg"));
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is MediaStore.EXTRA_OUTPUT, which asks the camera to write the full image to
        // imageUri instead of returning a thumbnail.
        intent.putExtra("output", this.imageUri);
        startActivityForResult(intent, this.requestCodeCamera);
    }

    /**
     * Checks and crops the image at imageUri; fromCamera true skips the size check.
     */
    public final void processPickedImage(boolean fromCamera) {
        try {
            // only an image picked from the album is checked for its minimum size
            if (!fromCamera) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds fills only outWidth and outHeight, without allocating the
                // bitmap.
                options.inJustDecodeBounds = true;
                Uri uri = this.imageUri;
                String scheme = uri == null ? null : uri.getScheme();
                // Only content and file URIs are opened; any other scheme or a null URI leaves
                // both sizes at 0.
                if (Intrinsics.areEqual("content", scheme) || Intrinsics.areEqual("file", scheme)) {
                    InputStream inputStream = null;
                    try {
                        Uri imageUri = this.imageUri;
                        if (imageUri != null) {
                            inputStream = getContentResolver().openInputStream(imageUri);
                        }
                        BitmapFactory.decodeStream(inputStream, null, options);
                    } catch (Exception ignored) {
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }
                int height = options.outHeight;
                int width = options.outWidth;
                boolean sizeOk;
                // A size of 0 means the bounds could not be read, and the image is let through.
                // Otherwise 80x300 fails, because 80 < 100, which shows a toast and finishes.
                if (height == 0 || width == 0) {
                    sizeOk = true;
                } else {
                    int minSize = this.minImageSize;
                    if (height < minSize || width < minSize) {
                        ToastUtil.show("图片过小，请重新选择", 0);
                        sizeOk = false;
                    } else {
                        sizeOk = true;
                    }
                }
                if (!sizeOk) {
                    finish();
                    return;
                }
            }
            // A fresh crop target is made on every call, even when imageUri turns out to be null.
            Uri newCropUri = Uri.fromFile(createImageFile(true));
            this.cropUri = newCropUri;
            if (this.imageUri == null || newCropUri == null) {
                return;
            }
            // The crop is square at 1:1 and capped at 600x600 pixels, with bottom controls hidden
            // and bar colours taken from app resources. start(this) returns the result to
            // onActivityResult.
            UCrop.Options cropOptions = new UCrop.Options();
            cropOptions.setHideBottomControls(true);
            cropOptions.setToolbarWidgetColor(UIUtils.getColor(R.color.white));
            cropOptions.setStatusBarColor(UIUtils.getColor(R.color.bg));
            cropOptions.setToolbarColor(UIUtils.getColor(R.color.bg));
            cropOptions.setMaxScaleMultiplier(150.0f);
            Uri source = this.imageUri;
            Intrinsics.checkNotNull(source);
            Uri destination = this.cropUri;
            Intrinsics.checkNotNull(destination);
            UCrop.of(source, destination).withOptions(cropOptions).withAspectRatio(1.0f, 1.0f).withMaxResultSize(600, 600).start(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // as it is. The RuntimeException return type only lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}
