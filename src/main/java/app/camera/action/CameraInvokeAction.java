/*
 * Wraps a camera fragment in a no-argument Kotlin function that, when invoked, makes the fragment
 * show its text-input fragment and returns Unit.
 */
package app.camera.action;

import com.pelrotia.tietie.camera.CameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CameraInvokeAction extends Lambda<Unit> implements Function0<Unit> {
    public final CameraFragment fragment;

    public CameraInvokeAction(CameraFragment cameraFragment) {
        // The arity passed to Lambda is zero, matching Function0.
        super(0);
        this.fragment = cameraFragment;
    }

    @Override
    public Unit invoke() {
        this.fragment.showInputTextFragment();
        return Unit.INSTANCE;
    }
}
