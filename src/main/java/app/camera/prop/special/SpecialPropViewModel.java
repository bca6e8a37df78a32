package app.camera.prop.special;

import app.base.BaseViewModel;

import support.lifecycle.LiveValue;

/**
 * Its one Integer event's values are not defined in this class.
 */
public final class SpecialPropViewModel extends BaseViewModel {
    public final LiveValue<Integer> stateEvent = new LiveValue<>();
}
