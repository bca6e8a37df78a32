package app.lua.image;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

/**
 * Shows a loaded resource in the ImageView and keeps a handle to it while it is Animatable, so
 * onStart and onStop can resume or pause playback.
 */
public class AnimatableImageTarget extends ViewTarget<ImageView, Object> {
    public Animatable animatable;

    public AnimatableImageTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void onResourceReady(Object resource, Transition<? super Object> transition) {
        updateResource(resource);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        updateResource(null);
        ImageView view = (ImageView) getView();
        if (view != null) {
            view.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        updateResource((Drawable) null);
        ImageView view = (ImageView) getView();
        if (view != null) {
            view.setImageDrawable(errorDrawable);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        this.sizeDeterminer.clearCallbacks();

        // Stop before updateResource(null) clears the field, or the old animation keeps running
        // with no handle left to stop it.
        if (animatable != null) {
            animatable.stop();
        }

        updateResource(null);
        ImageView view = (ImageView) getView();
        if (view != null) {
            view.setImageDrawable(placeholder);
        }
    }

    public final void updateResource(Object resource) {
        Drawable drawable = (Drawable) resource;
        ImageView view = (ImageView) getView();
        if (view != null) {
            view.setImageDrawable(drawable);
        }
        setResource(resource);
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    // Starts playback when the resource is animated.
    public final void setResource(Object resource) {
        // A null or non-animatable resource clears the handle, so onStart and onStop then do nothing.
        if (resource instanceof Animatable) {
            Animatable animatable = (Animatable) resource;
            this.animatable = animatable;
            animatable.start();
        } else {
            this.animatable = null;
        }
    }
}
