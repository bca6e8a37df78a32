/*
 * Handles a cancel tap on the single-camera screen. In capture mode 2 it does nothing. In any
 * other mode it clears the current pet binding when a pending prop exists; otherwise it logs a
 * cancel_activity event and clears the pending prop value.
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

public final class CancelClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SingleCameraFragment fragment;
    public CancelClickListener(SingleCameraFragment fragment) {super(1); this.fragment = fragment;}
    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        int captureMode = fragment.captureMode;
        SingleCameraFragment.getModeMagic();
        // Only the literal 2 decides here, because the getModeMagic result is not used.
        if (captureMode != 2) {
            if (fragment.pendingProp != null) {
                fragment.clearCurrentPetBinding();
            } else {
                Intrinsics.checkNotNullParameter("cancel_activity", "type");
                try {
                    // A tracking failure is caught and wrapped, so the pending prop value below is
                    // still cleared.
                    EventTracker.track(EventTracker.instance, "cancel_activity", null, false, 4);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                fragment.clearPendingPropValue();
            }
        }
        return Unit.INSTANCE;
    }
}
