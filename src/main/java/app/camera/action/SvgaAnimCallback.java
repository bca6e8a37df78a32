/*
 * Animation listener whose overrides only call the superclass. The one difference is that
 * onLoadSuccess with a video item throws when that item is null.
 */
package app.camera.action;

import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;
import com.talvetra.svgaplayer.SVGAVideoEntity;

import kotlin.jvm.internal.Intrinsics;

public final class SvgaAnimCallback extends SVGAAnimListenerAdapter {

    @Override
    public void onLoadSuccess() {
        super.onLoadSuccess();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLoadSuccess(SVGAVideoEntity videoItem) {
        Intrinsics.checkNotNullParameter(videoItem, "videoItem");
        super.onLoadSuccess(videoItem);
    }
}
