/*
 * Saves images and videos for sharing once write-storage permission is held. Both saveImage and
 * saveVideo go through withStoragePermission. It answers at once when access is already granted;
 * otherwise, in a FragmentActivity, it shows the lazily built PermissionDialog and runs a
 * PermissionX request wired to the three static callbacks. A granted image save shows
 * loadingDialog and lets Glide load the bitmap into an ImageSaveTarget, while a granted video save
 * launches a SaveVideoJob for a cached file. ImageSaveTarget shares loadingDialog and saveEnabled
 * and reads them when a load fails.
 */
package app.feed.share;

import android.content.Context;
import android.net.Uri;

import app.util2.CommonKt;
import app.videodownload.VideoFileCache;

import com.bumptech.glide.Glide;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.util.LoadingDialog;
import com.pelrotia.tietie.view.PermissionDialog;

import app.common.coroutine.AppDispatchers;
import app.common2.AppUtilsKt;

import java.util.List;

import androidx.fragment.app.FragmentActivity;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MediaSaver {
    /**
     * Set at construction and mutable; ImageSaveTarget reads it after a failed load to decide
     * whether to show the failure toast.
     */
    public boolean saveEnabled;
    public final Context context;
    // Lazily created dialog shown while the storage permission is requested.
    public final Lazy permissionDialog$delegate;
    /**
     * Created with empty text in the constructor. saveImage shows it before loading, and
     * ImageSaveTarget dismisses it when a load fails.
     */
    public LoadingDialog loadingDialog;

    public MediaSaver(Context context, boolean saveEnabled) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.saveEnabled = saveEnabled;
        this.permissionDialog$delegate = kotlin.LazyKt.lazy(PermissionDialogFactory.instance);
        this.loadingDialog = new LoadingDialog(this.context, "", false);
    }

    /**
     * PermissionX calls this when a request needs explaining. It shows the reason dialog for the
     * denied permissions with the save-file reason text and the confirm and cancel labels.
     */
    public static final void onExplainReason(Context context, ExplainScope scope, List deniedList) {
        Intrinsics.checkNotNullParameter(context, "$it");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        String reason = context.getString(R.string.permission_save_file);
        Intrinsics.checkNotNullExpressionValue(reason, "it.getString(R.string.permission_save_file)");
        String confirm = context.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(confirm, "it.getString(R.string.confirm)");
        scope.showRequestReasonDialog(deniedList, reason, confirm, context.getString(R.string.cancel));
    }

    /**
     * PermissionX calls this when the denied permissions can only be granted from system settings.
     * It shows the dialog that forwards there, using the same texts as onExplainReason.
     */
    public static final void onForwardToSettings(Context context, ForwardScope scope, List deniedList) {
        Intrinsics.checkNotNullParameter(context, "$it");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        String reason = context.getString(R.string.permission_save_file);
        Intrinsics.checkNotNullExpressionValue(reason, "it.getString(R.string.permission_save_file)");
        String confirm = context.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(confirm, "it.getString(R.string.confirm)");
        scope.showForwardToSettingsDialog(deniedList, reason, confirm, context.getString(R.string.cancel));
    }

    /**
     * Reports the grant flag to the caller first, then dismisses the permission dialog that
     * withStoragePermission showed; the granted and denied lists are only null-checked.
     */
    public static final void onPermissionResult(Function1 result, MediaSaver this$0, boolean granted, List grantedList, List deniedList) {
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(grantedList, "$noName_1");
        Intrinsics.checkNotNullParameter(deniedList, "$noName_2");
        result.invoke(Boolean.valueOf(granted));
        CommonKt.dismissSafely((PermissionDialog) this$0.permissionDialog$delegate.getValue());
    }

    // Reports true at once if storage write access is granted; otherwise asks for it when the context is a FragmentActivity.
    public final void withStoragePermission(Context context, Function1<? super Boolean, Unit> result) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(result, "result");
        // If access is missing and the context is not a FragmentActivity, result is never invoked,
        // so saveImage and saveVideo do nothing and their callbacks never run.
        if (AppUtilsKt.isPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            result.invoke(Boolean.TRUE);
        } else if (context instanceof FragmentActivity) {
            // The first getValue builds the dialog; onPermissionResult later dismisses this same
            // instance.
            PermissionDialog permissionDialog = (PermissionDialog) this.permissionDialog$delegate.getValue();
            FragmentActivity activity = (FragmentActivity) context;
            String string = context.getString(R.string.permission_save_file);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.permission_save_file)");
            permissionDialog.showFromActivity(activity, string, "singlePhotoPermission");
            PermissionBuilder permissionBuilder = PermissionX.init(activity).permissions("android.permission.WRITE_EXTERNAL_STORAGE");
            permissionBuilder.onExplainRequestReason((scope, deniedList) -> onExplainReason(context, scope, deniedList));
            permissionBuilder.onForwardToSettings((scope, deniedList) -> onForwardToSettings(context, scope, deniedList));
            // The request starts last, after both dialog callbacks are registered on the builder.
            permissionBuilder.request((granted, grantedList, deniedList) -> onPermissionResult(result, this, granted, grantedList, deniedList));
        }
    }

    /**
     * When access is denied, callback is never called. When it is granted, the loading dialog is
     * shown before Glide starts, and callback is passed on to ImageSaveTarget and from there to
     * SaveImageJob.
     */
    public final void saveImage(String imgUrl, boolean keepOriginal, Function1<? super SaveResult, Unit> callback) {
        Intrinsics.checkNotNullParameter(imgUrl, "imgUrl");
        withStoragePermission(this.context, granted -> {
            if (granted) {
                this.loadingDialog.showWithContent("保存中");
                // Glide.with ties the load to this context's lifecycle, and asBitmap makes the
                // target receive a Bitmap.
                Glide.with(this.context).asBitmap().load(imgUrl).into(new ImageSaveTarget(keepOriginal, this, callback));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Saves only a video already held by VideoFileCache. A null cached path, like denied access,
     * launches nothing and never calls callback. Unlike saveImage, this shows no loading dialog,
     * and the saver itself is handed to SaveVideoJob.
     */
    public final void saveVideo(String videoUrl, boolean keepOriginal, Function1<? super Uri, Unit> callback) {
        Intrinsics.checkNotNullParameter(videoUrl, "videoUrl");
        withStoragePermission(this.context, granted -> {
            if (granted) {
                String path = VideoFileCache.instance.getCachedPath(videoUrl);
                if (path != null) {
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(AppDispatchers.dispatcher()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                            kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveVideoJob(path, keepOriginal, callback, this));
                }
            }
            return Unit.INSTANCE;
        });
    }
}
