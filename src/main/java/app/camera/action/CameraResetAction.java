package app.camera.action;

import com.pelrotia.tietie.camera.SingleCameraFragment;

import p.Unit;
import p.w.b.Function0;
import p.w.c.Lambda;

/**
 * Zero-argument callback that runs the fragment's pending action through runPendingAction.
 */
public final class CameraResetAction extends Lambda implements Function0<Unit> {
    public final SingleCameraFragment this$0;

    public CameraResetAction(SingleCameraFragment singleCameraFragment) {
        super(0);
        this.this$0 = singleCameraFragment;
    }

    @Override // p.w.b.Function0
    public Unit invoke() {
        SingleCameraFragment.runPendingAction(this.this$0);
        return Unit.INSTANCE;
    }
}
