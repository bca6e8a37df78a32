/*
 * View model holding two MutableLiveData fields, _propSelectEvent and _propLockEvent, each
 * carrying a PropModel paired with a Boolean, and no other state.
 */
package app.camera.prop;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import com.pelrotia.tietie.camera.prop.PropModel;

import kotlin.Pair;

public final class PropViewModel extends BaseViewModel {
    public final MutableLiveData<Pair<PropModel, Boolean>> _propSelectEvent = new MutableLiveData<>();
    public final MutableLiveData<Pair<PropModel, Boolean>> _propLockEvent = new MutableLiveData<>();

}
