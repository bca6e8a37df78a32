package app.feed.share;

import android.graphics.Bitmap;

import c.d.a.t.j.i_2;
import com.bumptech.glide.request.transition.Transition;

import app.common.coroutine.AppDispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the image Glide loaded for MediaSaver.saveImage and passes it on for saving with the
 * same flag and callback.
 */
public final class ImageSaveTarget extends i_2 {
    public final Function1<SaveResult, Unit> callback;
    public final boolean keepOriginal;
    public final MediaSaver saver;

    public ImageSaveTarget(boolean keepOriginal, MediaSaver saver, Function1<? super SaveResult, Unit> callback) {
        this.keepOriginal = keepOriginal;
        this.saver = saver;
        this.callback = (Function1<SaveResult, Unit>) callback;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        // Saves a mutable ARGB_8888 copy instead of the bitmap Glide delivered.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        com.xiaomi.push.service.o_2.a.c0(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(AppDispatchers.dispatcher()), null, null,
                new SaveImageJob(this.keepOriginal, copy, this.saver, this.callback, null), 3, null);
    }
}
