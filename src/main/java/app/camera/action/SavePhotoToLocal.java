/*
 * Coroutine body that decodes an image file and writes it to the media store as a new JPEG named
 * by the current time. It can first stamp a watermark on a mutable copy of the image. It shows a
 * saved toast on success and a retry toast if decoding, copying or saving throws, and recycles the
 * bitmaps it made once they have been saved. An empty path does nothing and returns Unit.
 */
package app.camera.action;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.mk.session.FileSaver;
import app.util2.BitmapWatermarkKt;
import app.util2.MediaStorage;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import common.toast.ToastUtil;

@DebugMetadata(c = "com.pelrotia.tietie.camera.SingleCameraFragment$savePhotoToLocal$1", f = "SingleCameraFragment.kt", l = {}, m = "invokeSuspend")
public final class SavePhotoToLocal extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $path;
    public final boolean $withWatermark;

    public SavePhotoToLocal(String path, boolean withWatermark, Continuation<? super SavePhotoToLocal> continuation) {
        super(2, (Continuation) continuation);
        this.$path = path;
        this.$withWatermark = withWatermark;
    }

    @Override
    public Object invoke(CoroutineScope obj, Continuation<? super Unit> continuation) {
        // invoke builds a fresh instance with the same path and flag and runs it immediately;
        // create builds one without running it.
        return new SavePhotoToLocal(this.$path, this.$withWatermark, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SavePhotoToLocal(this.$path, this.$withWatermark, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure passed in as the resume value before any work starts.
        ResultKt.throwOnFailure(obj);
        if (this.$path.length() > 0) {
            try {
                // decodeFile returns null for a missing or undecodable file. In the watermark
                // branch, the copy call then throws and the catch shows the retry toast.
                Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(this.$path);
                if (this.$withWatermark) {
                    // The decoded bitmap may be immutable, so the watermark is drawn on a mutable
                    // ARGB_8888 copy. The original is recycled right after the watermark is drawn,
                    // which frees it before the save.
                    Bitmap bitmapCopy = bitmapDecodeFile.copy(Bitmap.Config.ARGB_8888, true);
                    Intrinsics.checkNotNullExpressionValue(bitmapCopy, "tempBm");
                    BitmapWatermarkKt.addWatermark(bitmapCopy);
                    if (!bitmapDecodeFile.isRecycled()) {
                        bitmapDecodeFile.recycle();
                    }
                    // The file name is the current milliseconds plus .jpg, for example 12345.jpg.
                    // Two saves in the same millisecond would get the same name.
                    FileSaver.saveBitmap(MediaStorage.INSTANCE, System.currentTimeMillis() + ".jpg", bitmapCopy);
                    // The toast appears only after saveBitmap returns. If saveBitmap throws, the
                    // toast and the recycling are skipped, and the retry toast is shown instead.
                    ToastUtil.show("已保存至相册", 0);
                    if (bitmapCopy != null && !bitmapCopy.isRecycled()) {
                        bitmapCopy.recycle();
                    }
                } else {
                    // Without a watermark, the decoded bitmap is saved as is and recycled
                    // afterwards.
                    FileSaver.saveBitmap(MediaStorage.INSTANCE, System.currentTimeMillis() + ".jpg", bitmapDecodeFile);
                    ToastUtil.show("已保存至相册", 0);
                    if (bitmapDecodeFile != null && !bitmapDecodeFile.isRecycled()) {
                        bitmapDecodeFile.recycle();
                    }
                }
            } catch (Exception e2) {
                // Any exception anywhere in decoding, copying, watermarking or saving ends here
                // with a retry toast; the coroutine still completes normally.
                ToastUtil.show("请重试", 0);
            }
        }
        return Unit.INSTANCE;
    }
}
