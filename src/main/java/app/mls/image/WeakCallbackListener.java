/*
 * Glide request listener that passes a load's outcome to an ImageCallback held through a weak
 * reference. It does not keep the callback reachable. If the callback has already been collected,
 * the outcome is dropped. Both methods return false, so Glide goes on to deliver the result or
 * error to the target in its usual way.
 */
package app.mls.image;

import android.graphics.drawable.Drawable;

import app.lua.view.image.ImageCallback;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class WeakCallbackListener implements RequestListener {
    public final WeakReference<ImageCallback> callbackRef;

    public WeakCallbackListener(WeakReference<ImageCallback> callbackRef) {
        this.callbackRef = callbackRef;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        // Rejects a null model or target by throwing before the callback is looked up.
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        ImageCallback imageCallback = this.callbackRef.get();
        if (imageCallback == null) {
            return false;
        }
        // A failure is reported as a null drawable together with the exception's message.
        imageCallback.onResult(null, glideException.getMessage());
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the request loads a Drawable; any other resource type throws
        // ClassCastException here.
        Drawable drawable = (Drawable) resource;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        ImageCallback imageCallback = this.callbackRef.get();
        if (imageCallback == null) {
            return false;
        }
        // Success is reported as the drawable with a null error.
        imageCallback.onResult(drawable, null);
        return false;
    }
}
