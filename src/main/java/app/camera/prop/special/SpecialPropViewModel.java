/*
 * Exposes one mutable live data of integer state events, starting with no value.
 */
package app.camera.prop.special;

import app.base.BaseViewModel;

import androidx.lifecycle.MutableLiveData;

public final class SpecialPropViewModel extends BaseViewModel {
    public final MutableLiveData<Integer> stateEvent = new MutableLiveData<>();
}
