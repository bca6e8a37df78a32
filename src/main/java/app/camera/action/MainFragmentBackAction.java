/*
 * A zero-argument back handler. It hides the extra panel of the enclosing MainFragment, if one is
 * found, and then asks the single-camera fragment to redo its preview-ready step. The two steps do
 * not depend on each other: either one is skipped when its fragment is null.
 */
package app.camera.action;

import app.ui.binding.EditorBinding;

import com.pelrotia.tietie.camera.CameraFragment;
import com.pelrotia.tietie.camera.SingleCameraFragment;
import com.pelrotia.tietie.main.MainFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFragmentBackAction extends Lambda<Unit> implements Function0<Unit> {
    public final CameraFragment cameraFragment;

    @Override
    public Unit invoke() {
        MainFragment fragment = (MainFragment)this.cameraFragment.findFragment(this.cameraFragment, MainFragment.class);
        if(fragment!=null) {
            // Hiding happens in this call, before the preview step below is even queued.
            fragment.hideExtraFragment();
        }
        SingleCameraFragment singleCameraFragment = this.cameraFragment.singleCameraFragment;
        if(singleCameraFragment!=null) {
            ((EditorBinding)singleCameraFragment.getViewBinding()).root.post(() -> {
                SingleCameraFragment.onPreviewReady2(singleCameraFragment);
            });
        }
        return Unit.INSTANCE;
    }

    public MainFragmentBackAction(CameraFragment cameraFragment) {
        super(0);
        this.cameraFragment = cameraFragment;
    }
}
