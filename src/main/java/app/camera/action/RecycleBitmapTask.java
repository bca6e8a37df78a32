/*
 * A Runnable that, once the fragment is no longer being removed, hides the loading indicator,
 * recycles the bitmap and then calls the optional callback. The bitmap and callback may each be
 * null and are then skipped.
 */
package app.camera.action;

import kotlin.ResultKt;
import android.graphics.Bitmap;

import com.pelrotia.tietie.camera.SingleCameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecycleBitmapTask implements Runnable {
    public final Bitmap bitmap;
    public final SingleCameraFragment fragment;
    public final Function0<Unit> callback;

    @Override
    public void run() {

        // While the fragment is being removed nothing happens: the indicator is not hidden, the
        // bitmap is not recycled and the callback is not called.
        if(!this.fragment.isRemoving()) {
            Bitmap bitmap = this.bitmap;
            Function0<Unit> callback = RecycleBitmapTask.this.callback;
            // The bitmap is recycled before the callback, so the callback must not use it. A throw
            // stops the remaining steps and goes to ResultKt.createFailure.
            try {
                // The indicator is hidden first, so it is gone even if recycling or the callback
                // later throws.
                RecycleBitmapTask.this.fragment.setLoadingVisible(false);
                if (bitmap!=null) {
                    bitmap.recycle();
                }
                if (callback != null) {
                    callback.invoke();
                }
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
        }
    }

    public RecycleBitmapTask(SingleCameraFragment singleCameraFragment, Bitmap bitmap, Function0<Unit> callback) {
        this.fragment = singleCameraFragment;
        this.bitmap = bitmap;
        this.callback = callback;
    }
}
