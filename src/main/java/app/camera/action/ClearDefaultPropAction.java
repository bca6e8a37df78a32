/*
 * A zero-argument function that turns recording off and then clears the selected prop, but only
 * when that prop is the default take prop; any other selection is kept.
 */
package app.camera.action;

import com.pelrotia.tietie.camera.SingleCameraFragment;
import com.pelrotia.tietie.camera.prop.PropModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearDefaultPropAction extends Lambda implements Function0 {

    public final SingleCameraFragment fragment;

    @Override
    public Object invoke() {
        // Recording is turned off every time, even when no prop is selected.
        this.fragment.setRecordEnabled(false);
        PropModel propModel = this.fragment.getPropViewModel().getSelectedPropLive().getValue();
        // A null selection counts as not default, so nothing is cleared.
        if ((propModel != null ? propModel.isDefaultTakeProp() : false)) {
            // setValue updates observers at once and, as a LiveData rule, must be called on the
            // main thread.
            this.fragment.getPropViewModel().getSelectedPropLive().setValue(null);
        }
        return Unit.INSTANCE;
    }

    public ClearDefaultPropAction(SingleCameraFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
