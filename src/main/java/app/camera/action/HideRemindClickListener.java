/*
 * A one-argument Kotlin function used as a click handler that hides the llRemind view of a
 * single-camera fragment's binding by setting it GONE.
 */
package app.camera.action;

import android.view.View;

import app.ui.binding.EditorBinding;

import com.pelrotia.tietie.camera.SingleCameraFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HideRemindClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final SingleCameraFragment fragment;

    public HideRemindClickListener(SingleCameraFragment singleCameraFragment) {
        super(1);
        this.fragment = singleCameraFragment;
    }

    @Override
    public Unit invoke(View view) {
        // The clicked view argument is ignored, and the binding is read at click time.
        View llRemind = ((EditorBinding) this.fragment.getViewBinding()).llRemind;
        llRemind.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
