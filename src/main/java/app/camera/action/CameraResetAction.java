/*
 * No-argument callback that asks the held camera fragment to run its pending action and returns
 * Unit, so it can be used wherever a Function0 is expected.
 */
package app.camera.action;

import com.pelrotia.tietie.camera.SingleCameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CameraResetAction extends Lambda<Unit> implements Function0<Unit> {
    public final SingleCameraFragment this$0;

    public CameraResetAction(SingleCameraFragment singleCameraFragment) {
        super(0);
        this.this$0 = singleCameraFragment;
    }

    @Override
    public Unit invoke() {
        this.this$0.runPendingAction();
        return Unit.INSTANCE;
    }
}
