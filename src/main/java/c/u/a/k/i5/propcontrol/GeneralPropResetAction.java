/*
 * Undoes the record-ring setup that a long press on a general prop leaves behind, when invoked as
 * a no-argument function. The hasLoaded flag gates the work, and clearing it first makes further
 * invocations do nothing until the long-press handler sets it true again. Scrolling is turned back
 * on and the ring reset before position 3 is posted.
 */
package c.u.a.k.i5.propcontrol;

import app.ui.binding.PropRecordBinding;
import app.camera.prop.PropViewModel2;

import com.pelrotia.tietie.camera.SingleCameraFragment;
import com.pelrotia.tietie.camera.prop.PropModel;
import com.pelrotia.tietie.camera.prop.child.GeneralPropFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.MutableLiveData;

public final class GeneralPropResetAction extends Lambda<Unit> implements Function0<Unit> {

    public final GeneralPropFragment propFragment;

    public GeneralPropResetAction(GeneralPropFragment propFragment) {
        super(0);
        this.propFragment = propFragment;
    }

    @Override
    public Unit invoke() {
        MutableLiveData<Integer> propPositionLive;
        if (propFragment.hasLoaded) {
            propFragment.hasLoaded = false;
            ((PropRecordBinding) this.propFragment.getViewBinding()).propRecycler.setScroll(true);
            ((PropRecordBinding) this.propFragment.getViewBinding()).recordView.resetRing();
            PropModel selectedProp = this.propFragment.selectedProp;
            // Touch state is reset only when the selected prop is the empty prop; a null selected
            // prop leaves it as it is.
            if (selectedProp != null && selectedProp.isEmptyProp()) {
                ((PropRecordBinding) this.propFragment.getViewBinding()).recordView.resetTouchState();
            }
            PropViewModel2 propViewModel2 = this.propFragment.propViewModel;
            if (propViewModel2 != null && (propPositionLive = propViewModel2.getPropPositionLive()) != null) {
                SingleCameraFragment.getModeMagic();
                // Nothing is posted when the prop view model or its position live data is null,
                // though the resets above have already happened.
                propPositionLive.postValue(3);
            }
        }
        return Unit.INSTANCE;
    }
}
