/*
 * A one-argument click handler for the locked preview. It records a tracking event for the click
 * and then starts the preview. A failed tracking call is caught and dropped, so it never stops the
 * preview from starting.
 */
package app.camera.action;

import kotlin.ResultKt;
import android.view.View;

import app.util2.EventTracker;

import com.pelrotia.tietie.camera.SingleCameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PreviewLockedClickAction extends Lambda implements Function1 {
    public final SingleCameraFragment fragment;

    @Override
    public Object invoke(Object o) {
        // The View argument is only checked for null; it is not used after that.
        Intrinsics.checkNotNullParameter((View) o, "it");
        String type="album_photo_preview_locked_click";
        Intrinsics.checkNotNullParameter(type, "type");
        try {
            EventTracker.track$default(EventTracker.instance, type,null,false,4);
        } catch (Throwable th) {
            // The failure result is built and dropped, so nothing is reported and the next line
            // still runs.
            ResultKt.createFailure(th);
        }
        // Runs after the tracking attempt whether tracking worked or not.
        this.fragment.onStartPreview();
        return Unit.INSTANCE;
    }

    public PreviewLockedClickAction(SingleCameraFragment singleCameraFragment) {
        super(1);
        this.fragment = singleCameraFragment;
    }
}
