package c.u.a.k.i5.propcontrol;

import app.base.BaseViewModel;
import app.feed.event.ValueHolder;

import com.pelrotia.tietie.camera.prop.PropModel;

import kotlin.Pair;

import support.lifecycle.LiveValue;

/**
 * Item binders post on selectEvent or unselectEvent a pair of the tapped prop's id and true.
 */
public final class PropViewModel extends BaseViewModel {
    public final LiveValue<ValueHolder<Pair<String, Boolean>>> selectEvent = new LiveValue<>();
    public final LiveValue<ValueHolder<Pair<String, Boolean>>> unselectEvent = new LiveValue<>();
    public final LiveValue<PropModel> selectedProp = new LiveValue<>();
    public final LiveValue<PropModel> pendingProp = new LiveValue<>();
}
