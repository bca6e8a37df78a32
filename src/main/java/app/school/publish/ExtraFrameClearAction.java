/*
 * Zero-argument action that closes the extra frame on a SchoolPublishActivity. It removes whatever
 * fragment sits in flExtraFrame, hides that container, and then, if a camera fragment exists, has
 * it run onPreviewReady2.
 */
package app.school.publish;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.camera.action.FragmentTransactions;
import app.ui.binding.BottomDragBinding2;
import app.ui.binding.EditorBinding;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.camera.SingleCameraFragment;
import com.pelrotia.tietie.school.SchoolPublishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExtraFrameClearAction extends Lambda<Unit> implements Function0<Unit> {
    public final SchoolPublishActivity activity;

    public ExtraFrameClearAction(SchoolPublishActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        Fragment frame = this.activity.getSupportFragmentManager().findFragmentById(R.id.flExtraFrame);
        // The container may be empty, so removal happens only when a fragment is found; the view
        // is hidden either way.
        if (frame != null) {
            FragmentTransactions.removeFragment(this.activity, frame);
        }
        this.activity.getViewBinding().flExtraFrame.setVisibility(View.GONE);
        SingleCameraFragment cameraFragment = this.activity.cameraFragment;
        if (cameraFragment != null) {
            final SingleCameraFragment singleCameraFragment = cameraFragment;
            ((EditorBinding) singleCameraFragment.getViewBinding()).getRoot().post(() -> {
                SingleCameraFragment.onPreviewReady2(singleCameraFragment);
            });
        }
        return Unit.INSTANCE;
    }
}
