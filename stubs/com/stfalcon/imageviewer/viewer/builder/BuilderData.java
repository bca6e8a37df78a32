// Stand-in for the StfalconImageViewer library (not served here): what the viewer shows and how.
package com.stfalcon.imageviewer.viewer.builder;

import android.view.View;

import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Unlike the library's BuilderData, it keeps no start position or background colour.
 */
public class BuilderData<T> {
    public final List<T> images;
    public final ImageLoader<T> imageLoader;
    public Function0<Unit> onDismissListener;
    public View overlayView;
    public boolean shouldStatusBarHide = true;
    public boolean isZoomingAllowed = true;
    public boolean isSwipeToDismissAllowed = true;
    public boolean isTransitionEnabled = true;

    public BuilderData(List<T> images, ImageLoader<T> imageLoader) {
        this.images = images;
        this.imageLoader = imageLoader;
    }
}
