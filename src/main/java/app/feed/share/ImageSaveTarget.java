/*
 * Glide target that receives the loaded bitmap for MediaSaver.saveImage. It passes the bitmap to a
 * SaveImageJob, launched on a coroutine scope built from AppDispatchers.dispatcher(), together
 * with keepOriginal, the saver and the caller's callback. On a failed load it closes the saver's
 * loading dialog instead.
 */
package app.feed.share;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.CustomTarget;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;

import app.common.coroutine.AppDispatchers;
import common.toast.ToastUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSaveTarget extends CustomTarget<Bitmap> {
    public final Function1<SaveResult, Unit> callback;
    public final boolean keepOriginal;
    public final MediaSaver saver;

    public ImageSaveTarget(boolean keepOriginal, MediaSaver saver, Function1<? super SaveResult, Unit> callback) {
        this.keepOriginal = keepOriginal;
        this.saver = saver;
        this.callback = (Function1<SaveResult, Unit>) callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition transition) {
        Bitmap bitmap = resource;
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        // Works on a mutable ARGB_8888 copy, so the job holds its own bitmap rather than the one
        // Glide manages.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(AppDispatchers.dispatcher()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveImageJob(this.keepOriginal, copy, this.saver, this.callback));
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // A failed load saves nothing: the loading dialog closes as after a failed save.
        this.saver.loadingDialog.dismissIfShowing();
        if (!this.saver.saveEnabled) ToastUtil.show("保存失败", 0);
    }

    /**
     * Nothing needs releasing here, because the job holds a copy and not Glide's bitmap.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
