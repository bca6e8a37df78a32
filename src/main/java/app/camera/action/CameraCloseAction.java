/*
 * Zero-argument callback that asks the held CameraFragment to show its edit-text fragment when
 * invoked, then returns Unit.
 */
package app.camera.action;

import com.pelrotia.tietie.camera.CameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CameraCloseAction extends Lambda<Unit> implements Function0<Unit> {

    public final CameraFragment fragment;

    public CameraCloseAction(CameraFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        this.fragment.showEditTextFragment();
        return Unit.INSTANCE;
    }
}
